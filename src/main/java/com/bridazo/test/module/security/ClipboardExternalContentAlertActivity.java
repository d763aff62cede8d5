/*
 * Shows a small alert-themed screen with a close button and an action button. The action logs a
 * click event tagged with the placement name from the launching intent. It then opens MainActivity
 * on its security screen with that name as its origin and closes the alert. Close only finishes,
 * without logging.
 */
package com.bridazo.test.module.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.main.MainActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * The alert form of the clipboard external content: a small dialog over the current app whose
 * button opens the security scan in the main screen.
 */
public class ClipboardExternalContentAlertActivity extends HSAppCompatActivity {

    @Override
    public int getThemeRes() {
        return R.style.B_AlertActivityTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_clipboard_alert);
        // Read once; every event and origin string below is built by appending a suffix to this
        // name.
        final String placementName = getIntent().getStringExtra("EXTRA_PLACEMENT_NAME");

        findViewById(R.id.b_clipboard_alert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.b_clipboard_alert_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("External_Content_Clicked", true,
                        "Placement_Content", placementName + "_SecurityExternalClipboard",
                        "Placement_Content_Controller", placementName + "_SecurityExternalClipboard_Alert");
                Intent intent = new Intent(ClipboardExternalContentAlertActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers this intent
                // to its onNewIntent instead of creating a new one, and NEW_TASK lets it start in
                // its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_SECURITY");
                intent.putExtra("EXTRA_ORIGIN_NAME", "ExternalPush");
                intent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", placementName + "_SecurityExternalClipboard");
                startActivity(intent);
                // Finishing after the launch keeps the alert from showing again when the user
                // presses back.
                finish();
            }
        });
    }
}
