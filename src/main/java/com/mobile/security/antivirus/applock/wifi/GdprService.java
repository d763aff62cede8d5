/*
 * Keeps the user's consent answer as a State name in the optimizer_gdpr_service preferences. The
 * answer reads as TO_BE_CONFIRMED until setGranted first writes ACCEPTED or DECLINED. setGranted
 * writes the new state first, then tells each registered StateListener about a change, from a copy
 * of the list taken under its lock. showConsentDialog only reports the tap to its ConsentListener
 * and stores nothing, so a caller that wants the answer kept passes it to setGranted. isGdprUser
 * ignores the stored state and decides the region anew from telephony and locale data on every
 * call.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bridazo.test.module.about.PrivacyPolicyActivity;
import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The user's data-collection consent under the GDPR: whether the user is in the EEA, the stored
 * consent state, listeners of its changes, and the consent dialog.
 */
public class GdprService {

    /**
     * Stored by name(), so getState depends on the stored text still naming a constant; valueOf
     * throws for any other name.
     */
    public enum State {
        TO_BE_CONFIRMED, ACCEPTED, DECLINED
    }

    /** The wording of the consent dialog's buttons. */
    public enum DialogStyle {
        AGREE_STYLE
    }

    public interface ConsentListener {
        void onAccepted();

        void onDeclined();
    }

    public interface StateListener {
        void onStateChanged(State oldState, State newState);
    }

    /** EEA and UK country codes. */
    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB"));

    /**
     * Guarded by its own monitor; setGranted reads it only through a copy.
     */
    private static final List<StateListener> LISTENERS = new ArrayList<>();

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), "optimizer_gdpr_service");
    }

    /** By the SIM country, else the network country, else the system locale. */
    public static boolean isGdprUser() {
        // With no telephony service both country lookups are skipped and only the locale decides.
        TelephonyManager manager = (TelephonyManager) HSApplication.c().getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        if (TextUtils.isEmpty(country) && manager != null) {
            country = manager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // ISO codes from telephony come in lower case, so "de" becomes "DE" here; Locale.US keeps
        // the upper-casing free of locale rules. An empty locale country gives "", which is not in
        // the set, so false.
        return GDPR_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    public static State getState() {
        return State.valueOf(prefs().getString("PREF_KEY_STATE", State.TO_BE_CONFIRMED.name()));
    }

    public static void setGranted(boolean granted) {
        // Read before the write so the change can be detected.
        State oldState = getState();
        State newState = granted ? State.ACCEPTED : State.DECLINED;
        prefs().putString("PREF_KEY_STATE", newState.name());
        // A repeated answer is written again but notifies nobody: TO_BE_CONFIRMED to DECLINED
        // calls each listener once, while ACCEPTED to ACCEPTED calls none.
        if (oldState != newState) {
            List<StateListener> listeners;
            synchronized (LISTENERS) {
                // Listeners run on the copy and outside the lock, so one may add another listener
                // during the callback without breaking the loop.
                listeners = new ArrayList<>(LISTENERS);
            }
            for (StateListener listener : listeners) {
                listener.onStateChanged(oldState, newState);
            }
        }
    }

    public static void addStateListener(StateListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    /**
     * Asks for consent; the user must choose (the dialog cannot be cancelled). The privacy policy
     * is a link in the message that opens PrivacyPolicyActivity, the page that shows privacyUrl.
     */
    public static void showConsentDialog(final Activity activity, DialogStyle style, String privacyUrl, final ConsentListener listener) {
        String policy = activity.getString(R.string.k5);
        SpannableString text = new SpannableString(activity.getString(R.string.gdpr_message, policy));
        // The link covers the last place the policy text appears. gdpr_message must use its format
        // argument; otherwise start is -1 and setSpan throws.
        int start = text.toString().lastIndexOf(policy);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            }
        }, start, start + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Not cancellable, so the two buttons are the only ways out shown here, and each reports
        // exactly one of onAccepted or onDeclined.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.gdpr_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAccepted();
                    }
                })
                .setNegativeButton(R.string.gdpr_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDeclined();
                    }
                })
                .create();
        // The message view exists only once the dialog has been shown, so the lookup must come
        // after show().
        dialog.show();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            // Without LinkMovementMethod the span is drawn but taps on it do nothing; a layout
            // with no message view simply gets no clickable link.
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
