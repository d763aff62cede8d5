/*
 * End-to-end test of the call assistant, driven only by phone-state broadcasts. A call that ends
 * while the assistant is off brings up its promotion, and accepting the promotion turns the
 * assistant on. The next call from a known number then ends in an alert sheet that can block the
 * number or call it back. The callState helper is shared with the rules test.
 */
package com.bridazo.test.module.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bridazo.test.module.callassistant.callidlealert.CallIdleExternalActivity;
import com.bridazo.test.module.callassistant.callidlealert.CallIdlePromoteActivity;
import com.mobile.security.antivirus.applock.wifi.BlockListManager;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone-state broadcast of a call in the given state, with the caller's number or none. */
    static void callState(String state, String number) {
        // The broadcast carries the state and the number; a null number adds the extra with no
        // value.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling the main looper lets the receivers run before the caller checks for started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The promotion turns the assistant on; the next call's end shows the caller's alert. */
    @Test
    public void promotionTurnsOnTheAlertAfterACall() {
        // Grants the permissions the alert's number lookup and call-back use.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE);

        // An answered call that ends while the assistant is off leads to the promotion screen.
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent promote = shadowOf(app).getNextStartedActivity();
        assertEquals(CallIdlePromoteActivity.class.getName(), promote.getComponent().getClassName());
        CallIdlePromoteActivity promoteScreen = Robolectric.buildActivity(CallIdlePromoteActivity.class, promote).setup().get();
        // R.id.pv accepts the promotion: it enables the assistant and closes the screen.
        promoteScreen.findViewById(R.id.pv).performClick();
        assertTrue(CallAssistant.isEnabled());
        assertTrue(promoteScreen.isFinishing());

        // Ringing supplies the caller's number, which the alert shows once the call ends.
        callState(TelephonyManager.EXTRA_STATE_RINGING, "5550100");
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertNotNull(alert);
        assertEquals(CallIdleExternalActivity.class.getName(), alert.getComponent().getClassName());

        CallIdleExternalActivity alertScreen = Robolectric.buildActivity(CallIdleExternalActivity.class, alert).setup().get();
        // The alert's content sits in a dialog, so it is read through the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("5550100", ((TextView) sheet.findViewById(R.id.alc)).getText().toString());
        // R.id.a61 adds the caller's number to the block list.
        sheet.findViewById(R.id.a61).performClick();
        assertEquals("5550100", BlockListManager.getBlockedNumbers().get(0));

        // R.id.a7o calls back with ACTION_CALL on a tel: URI and closes the alert.
        sheet.findViewById(R.id.a7o).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        assertTrue(alertScreen.isFinishing());
    }
}
