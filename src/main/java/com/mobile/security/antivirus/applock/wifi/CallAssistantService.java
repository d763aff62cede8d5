package com.mobile.security.antivirus.applock.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridazo.test.module.callassistant.callidlealert.CallIdleExternalActivity;
import com.bridazo.test.module.callassistant.callidlealert.CallIdlePromoteActivity;
import com.ihs.app.framework.HSApplication;

/**
 * Follows the call state from the phone-state broadcasts ({@link PhoneStateReceiver}, declared in
 * the manifest). A ringing or off-hook state that goes back to idle is the end of a call: with the
 * assistant on, the alert about the caller opens; with it off, the promotion may ask to turn it on.
 * A ringing call from a blocked number is ended. The state lives in "optimizer_call_idle", since
 * each broadcast reaches a new receiver. The service itself keeps the work process, where this
 * runs, alive while the assistant is on.
 */
public class CallAssistantService extends Service {

    private static final String PREF_FILE = "optimizer_call_idle";
    private static final String KEY_STATE = "PREF_KEY_LAST_CALL_STATE";
    private static final String KEY_NUMBER = "PREF_KEY_LAST_CALL_NUMBER";
    private static final String KEY_END_TIME = "PREF_KEY_LAST_CALL_END_TIME";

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

    /** android.intent.action.PHONE_STATE; the number comes with it when the app may read it. */
    public static class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                onCallStateChanged(context, intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                        intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            }
        }
    }

    static void onCallStateChanged(Context context, String state, String number) {
        if (state == null) {
            return;
        }
        Preferences prefs = Preferences.get(context, PREF_FILE);
        String lastState = prefs.getString(KEY_STATE, TelephonyManager.EXTRA_STATE_IDLE);
        prefs.putString(KEY_STATE, state);

        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            String callNumber = TextUtils.isEmpty(number) ? prefs.getString(KEY_NUMBER, null) : number;
            prefs.putString(KEY_NUMBER, null);
            if (!TelephonyManager.EXTRA_STATE_IDLE.equals(lastState)) {
                prefs.putLong(KEY_END_TIME, System.currentTimeMillis());
                onCallEnded(context, callNumber);
            }
            return;
        }
        if (!TextUtils.isEmpty(number)) {
            prefs.putString(KEY_NUMBER, number);
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) && CallAssistant.isEnabled() && isBlocked(number)) {
            endCall(context);
        }
    }

    private static void onCallEnded(Context context, String number) {
        Intent intent;
        if (CallAssistant.isEnabled()) {
            // The alert finishes at once without a number, so none is opened.
            if (TextUtils.isEmpty(number)) {
                return;
            }
            intent = new Intent(context, CallIdleExternalActivity.class)
                    .putExtra("EXTRA_KEY_NUMBER", number)
                    .putExtra("EXTRA_KEY_USER_NAME", CallAssistant.getContactName(number));
        } else if (CallAssistantHelper.shouldShowPromote()) {
            intent = new Intent(context, CallIdlePromoteActivity.class);
        } else {
            return;
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            Logger.error("CallAssistantService", "after-call screen not shown: " + e.getMessage());
        }
    }

    private static boolean isBlocked(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        for (String blocked : BlockListManager.getBlockedNumbers()) {
            if (PhoneNumberUtils.compare(blocked, number)) {
                return true;
            }
        }
        return false;
    }

    /** Ending a call needs ANSWER_PHONE_CALLS, from Android 9. */
    @SuppressLint("MissingPermission")
    private static void endCall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            Logger.info("CallAssistantService", "blocked number rings, but calls cannot be ended");
            return;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager != null) {
            telecomManager.endCall();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
