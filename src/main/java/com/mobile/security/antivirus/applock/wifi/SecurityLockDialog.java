/*
 * Both dialogs go through show(). It closes any open dialog, then builds one with a numeric
 * password field. Its OK handler either compares the entry with the PIN saved in the
 * "optimizer_security_lock" Preferences or saves a new one. Each instance tracks a single dialog,
 * and every result reaches the same callback.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The PIN dialogs of the security lock. The callback gets whether the lock is on afterwards:
 * setup answers true once a PIN of four or more digits is saved, false when cancelled; verify
 * answers false when the right PIN is entered (the lock goes off), true otherwise.
 */
public class SecurityLockDialog {
    private static final String PREFS_NAME = "optimizer_security_lock";
    private static final String PREF_KEY_PIN = "PREF_KEY_PIN";

    public interface Callback {
        void onResult(boolean result);
    }

    private final Activity activity;
    private final Callback callback;
    private AlertDialog dialog;

    public SecurityLockDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showSetupDialog() {
        show(R.string.b_lock_setup_title, false);
    }

    public void showVerifyDialog() {
        show(R.string.b_lock_verify_title, true);
    }

    private void show(int titleRes, final boolean verify) {
        // Closing the previous dialog first keeps at most one open and keeps the dialog field
        // pointing at the visible one.
        dismiss();
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        final Preferences prefs = Preferences.get(activity, PREFS_NAME);
        // setCancelable(false) stops back presses and outside taps from closing it without a
        // result; only dismiss() closes it silently.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String pin = input.getText().toString();
                        if (verify) {
                            // This is an exact string comparison, so "0123" and "123" do not
                            // match.
                            boolean match = pin.equals(prefs.getString(PREF_KEY_PIN, ""));
                            if (!match) {
                                Toast.makeText(activity, R.string.b_lock_wrong_pin, Toast.LENGTH_SHORT).show();
                            }
                            callback.onResult(!match);
                        } else if (pin.length() >= 4) {
                            // Reached only with four or more characters. "12" instead falls to the
                            // else branch, which shows the short-PIN toast and reports false.
                            // Saving replaces any earlier PIN.
                            prefs.putString(PREF_KEY_PIN, pin);
                            callback.onResult(true);
                        } else {
                            Toast.makeText(activity, R.string.b_lock_short_pin, Toast.LENGTH_SHORT).show();
                            callback.onResult(false);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Cancel reports the verify flag itself: true means a cancelled check
                        // leaves the lock on, and false means setup did not happen.
                        callback.onResult(verify);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss, or a dismiss before any show, do
            // nothing.
            dialog = null;
        }
    }
}
