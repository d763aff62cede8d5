/*
 * Sets or confirms the app lock PIN, then turns app lock on. onCreate picks one of two modes from
 * isPasswordSet: with a stored PIN only the first field shows and it must match the stored hash;
 * without one a second field shows, and the PIN must be at least MIN_PIN_LENGTH characters and
 * equal to the confirmation before setPassword stores it. In either mode a passing click enables
 * app lock, opens AppLockHomeActivity and finishes this screen.
 */
package com.bridazo.test.module.appprotect.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.appprotect.AppLockHomeActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Turns app lock on. The first time the user picks a PIN and enters it twice; later the stored
 * PIN must be entered. Then the app lock home opens.
 */
public class GuideAppProtectedActivity extends UpNavigationActivity {

    /**
     * Only the length is checked, in characters; any characters count.
     */
    private static final int MIN_PIN_LENGTH = 4;

    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_lock_activity_guide);
        setUpTintedToolbar(R.string.f_lock_title);

        // Either extra name may carry the source; the first one wins, and when neither is present
        // the event logs "null".
        String source = getIntent().getStringExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE");
        if (source == null) {
            source = getIntent().getStringExtra("INTENT_EXTRA_ENTRANCE");
        }
        Analytics.logEvent("AppLock_Guide_Viewed", "Source", String.valueOf(source));

        // Captured once: a PIN stored elsewhere while this screen is open does not switch it to
        // the enter mode.
        final boolean setUp = AppLockProvider.isPasswordSet();
        passwordEdit = (EditText) findViewById(R.id.f_lock_password);
        confirmEdit = (EditText) findViewById(R.id.f_lock_confirm);
        confirmEdit.setVisibility(setUp ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.f_lock_description)).setText(setUp ? R.string.f_lock_guide_enter : R.string.f_lock_guide_new);
        findViewById(R.id.f_lock_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                if (setUp) {
                    // A wrong PIN only shows a message; the typed text stays in the field.
                    if (!AppLockProvider.checkPassword(password)) {
                        Toast.makeText(GuideAppProtectedActivity.this, R.string.f_lock_wrong_pin, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (password.length() < MIN_PIN_LENGTH) {
                    // With MIN_PIN_LENGTH 4, "123" stops here and the message gets 4 as its format
                    // argument, while "1234" goes on to the confirmation check.
                    Toast.makeText(GuideAppProtectedActivity.this, getString(R.string.f_lock_short_pin, MIN_PIN_LENGTH), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.equals(confirmEdit.getText().toString())) {
                    Toast.makeText(GuideAppProtectedActivity.this, R.string.f_lock_pin_mismatch, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Only the new-PIN path writes a hash; the enter path keeps the stored one.
                    AppLockProvider.setPassword(password);
                }
                // Reached only after one branch has passed, so app lock is never switched on
                // without a PIN stored.
                AppLockProvider.setAppLockEnabled(true);
                startActivity(new Intent(GuideAppProtectedActivity.this, AppLockHomeActivity.class));
                finish();
            }
        });
    }
}
