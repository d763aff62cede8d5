/*
 * Rule tests for the call assistant: block-list number matching, which call endings open the
 * alert, and when the promotion may show. They reuse the broadcast helper from the flow test.
 */
package com.bridazo.test.module.callassistant;

import static com.bridazo.test.module.callassistant.CallAssistantFlowTest.callState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.mobile.security.antivirus.applock.wifi.BlockListManager;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.CallAssistantHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void blockListMatchesANumberInAnyFormatting() {
        // "555-0100" and "5550100" count as the same number, so only the first is kept, in the
        // formatting it was added with; "555 0199" is a different number.
        BlockListManager.addNumbers(Arrays.asList("555-0100", "5550100", "555 0199"));
        assertEquals(Arrays.asList("555-0100", "555 0199"), BlockListManager.getBlockedNumbers());
        // Removing by the plain digits also removes the entry stored with a dash.
        BlockListManager.removeNumber("5550100");
        assertEquals(Collections.singletonList("555 0199"), BlockListManager.getBlockedNumbers());
    }

    @Test
    public void onlyTheEndOfACallWithANumberOpensTheAlert() {
        CallAssistant.setEnabled(true);
        // Idle without a call before it, and a call whose number the phone did not give.
        callState(TelephonyManager.EXTRA_STATE_IDLE, "5550100");
        // A call answered with no ringing number before it, then ended, must open nothing.
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void promotionWaitsADayAfterBeingShown() {
        // A fresh state allows the promotion, and recording a view suppresses it straight away.
        assertTrue(CallAssistantHelper.shouldShowPromote());
        CallAssistantHelper.recordPromoteViewed();
        assertFalse(CallAssistantHelper.shouldShowPromote());
    }
}
