package com.bridazo.test.outside;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mobile.security.antivirus.applock.wifi.BatterySaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the session broadcasts keep a recent battery save valid for a quick return. */
@RunWith(RobolectricTestRunner.class)
public class SessionReceiversTest {

    private static int sessionId = 100;

    /** The app's session broadcasts, as SessionTracker sends them. */
    private static void send(String action, int id) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra("hs.app.session.SESSION_ID", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void endAndStartSession() {
        send("hs.app.session.SESSION_END", sessionId);
        send("hs.app.session.SESSION_START", ++sessionId);
    }

    @Test
    public void cleanedSessionStaysValidOnQuickReturn() {
        send("hs.app.session.SESSION_START", ++sessionId);
        // What the battery saver records when it saves in this session.
        BatterySaverPrefs.getInstance().setBatterySaved(true);
        BatterySaverPrefs.getInstance().setOptimized(true);

        endAndStartSession();

        assertTrue(BatterySaverPrefs.getInstance().isCleanedRecently());
        assertFalse(BatterySaverPrefs.getInstance().isSessionActive());
    }

    @Test
    public void sessionWithoutCleanOrLateReturnIsNotValid() {
        send("hs.app.session.SESSION_START", ++sessionId);
        // No save in this session, and the last one ended long ago.
        BatterySaverPrefs.getInstance().setLastSessionEnd(System.currentTimeMillis() - 3 * 60000L);
        BatterySaverPrefs.getInstance().setOptimized(true);

        endAndStartSession();

        assertFalse(BatterySaverPrefs.getInstance().isCleanedRecently());
    }
}
