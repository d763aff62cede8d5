package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.widget.Toast;

/**
 * A hint shown over the system settings screen the app sends the user to, telling what to switch
 * on there. One hint at a time; it can be taken away once the permission is granted.
 */
public class PermissionHintController {

    private static final PermissionHintController INSTANCE = new PermissionHintController();

    private Toast hint;

    public static PermissionHintController getInstance() {
        return INSTANCE;
    }

    /** type tells which permission the hint is about (1002: notification access). */
    public void createPermissionHintTip(Context context, String text, int type) {
        removePermissionHintTip();
        hint = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        hint.show();
    }

    public void removePermissionHintTip() {
        if (hint != null) {
            hint.cancel();
            hint = null;
        }
    }
}
