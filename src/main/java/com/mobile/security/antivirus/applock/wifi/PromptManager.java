package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user what to do on a system settings screen the app sends them to. Each prompt has the
 * code of the permission request it follows.
 */
public class PromptManager {

    /** The call assistant's phone and contacts permissions, in the app's details page. */
    public static final int PROMPT_CALL_PERMISSIONS = 1006;

    private static final PromptManager INSTANCE = new PromptManager();

    public static PromptManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, int code) {
        int text;
        switch (code) {
            case PROMPT_CALL_PERMISSIONS:
                text = R.string.i7_prompt_call_permissions;
                break;
            default:
                return;
        }
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
