/*
 * request stores the two callbacks and the dialog settings in the singleton, then starts
 * RequestActivity in a new task. The activity reads those settings from INSTANCE, so a second
 * request before the answer replaces the first caller's callbacks and text. Whatever the user did,
 * finish checks PermissionUtils.hasRequiredPermission, ends the screen, and runs onGranted or
 * onDenied to match.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.ihs.app.framework.HSApplication;

/**
 * Asks for the storage access the junk clean needs, from a see-through screen of its own: first
 * an explanation (when asked for), then the system request, or the "all files access" setting
 * from Android 11 on. One of the two callbacks runs once the user has answered.
 */
public class PermissionRequester {
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    private Runnable onGranted;
    private Runnable onDenied;
    /**
     * These three fields are set by request before the activity starts and read in
     * RequestActivity.onCreate.
     */
    private boolean explain;
    private String title;
    private String message;

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    /** from names the module asking; it is logged. */
    public void request(Runnable onGranted, Runnable onDenied, boolean explain, String title, String message, String from) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        this.explain = explain;
        this.title = title;
        this.message = message;
        Analytics.logEvent("Permission_Storage_Requested", "From", from);
        HSApplication.c().startActivity(new Intent(HSApplication.c(), RequestActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void finish(Activity activity) {
        // The outcome comes from the actual permission state, not from which button or screen
        // ended the request.
        Runnable callback = PermissionUtils.hasRequiredPermission(activity) ? onGranted : onDenied;
        // Callbacks are cleared before running, so each runs at most once per request; a second
        // finish call finds both null and only closes the activity.
        onGranted = null;
        onDenied = null;
        activity.finish();
        if (callback != null) {
            callback.run();
        }
    }

    public static class RequestActivity extends Activity {
        /**
         * Results are not matched to this code; any result ends the request.
         */
        private static final int REQUEST_CODE = 1;
        private static final String KEY_ASKED = "asked";

        private boolean asked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated after asking: the result is still to come, so nothing is shown again. If
            // the request had not been sent yet, the dialog is shown afresh.
            if (savedInstanceState != null) {
                asked = savedInstanceState.getBoolean(KEY_ASKED);
                if (asked) {
                    return;
                }
            }
            // Without an explanation, the request starts at once.
            if (!INSTANCE.explain) {
                ask();
                return;
            }
            // The dialog is not cancelable, so only OK or Cancel ends it. Cancel still goes
            // through finish, which checks the permission, so a permission already granted gives
            // onGranted.
            new AlertDialog.Builder(this)
                    .setTitle(INSTANCE.title)
                    .setMessage(INSTANCE.message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            INSTANCE.finish(RequestActivity.this);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(KEY_ASKED, asked);
        }

        private void ask() {
            asked = true;
            // From API 30 this opens the all-files access setting for this package; earlier
            // versions request write and read storage at runtime.
            if (Build.VERSION.SDK_INT >= 30) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getPackageName())), REQUEST_CODE);
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // resultCode is ignored; finish checks the permission directly.
            INSTANCE.finish(this);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // grantResults are ignored for the same reason.
            INSTANCE.finish(this);
        }
    }
}
