package com.mobile.security.antivirus.applock.wifi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ihs.app.framework.HSApplication;

/**
 * Watches the call state while the call assistant is on and notes the end of each call (a ringing
 * or off-hook state going back to idle) in "optimizer_call_idle".
 */
public class CallAssistantService extends Service {

    public static void start() {
        try {
            HSApplication.c().startService(new Intent(HSApplication.c(), CallAssistantService.class));
        } catch (IllegalStateException | SecurityException e) {
            Logger.error("CallAssistantService", "not started: " + e.getMessage());
        }
    }

    public static void stop() {
        HSApplication.c().stopService(new Intent(HSApplication.c(), CallAssistantService.class));
    }

    private TelephonyManager telephonyManager;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE && lastState != TelephonyManager.CALL_STATE_IDLE) {
                Preferences.open(CallAssistantService.this, "optimizer_call_idle")
                        .putLong("PREF_KEY_LAST_CALL_END_TIME", System.currentTimeMillis());
            }
            lastState = state;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                // READ_PHONE_STATE not granted: nothing to watch.
                Logger.info("CallAssistantService", "call state not readable: " + e.getMessage());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
