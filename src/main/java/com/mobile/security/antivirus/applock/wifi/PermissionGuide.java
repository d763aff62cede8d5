/*
 * showGuide stores the two runnables in the singleton and starts GuideActivity in a new task. The
 * activity shows the explanation dialog or asks at once, then reports through finishWith.
 * finishWith passes deliver the result of a fresh AppLockGuard.hasPermission check, not the
 * dialog's answer. A second showGuide call before the answer replaces the first caller's
 * runnables, and deliver clears them, so each runs at most once.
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
import android.support.v4.app.ActivityCompat;

import com.ihs.app.framework.HSApplication;

/**
 * Asks for storage access: explains why, then requests it (all-files access in Settings from
 * Android 11, the runtime permission before). One of the two runnables runs with the answer.
 */
public class PermissionGuide {

    /**
     * Created on first use under the class lock in getInstance.
     */
    private static PermissionGuide instance;

    /**
     * Runnables cannot travel in intent extras, so they wait here between showGuide and deliver.
     */
    private Runnable onGranted;
    private Runnable onDenied;

    public static synchronized PermissionGuide getInstance() {
        if (instance == null) {
            instance = new PermissionGuide();
        }
        return instance;
    }

    /**
     * With explain false the request starts at once, without the title and description.
     * source names the feature for the log.
     */
    public void showGuide(Runnable onGranted, Runnable onDenied, boolean explain, String title, String description, String source) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        Analytics.logEvent("Permission_Guide_Viewed", "Source", source);
        Intent intent = new Intent(HSApplication.c(), GuideActivity.class);
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_EXPLAIN", explain);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_DESCRIPTION", description);
        HSApplication.c().startActivity(intent);
    }

    private void deliver(boolean granted) {
        // Both fields are cleared before the runnable runs, so a runnable that calls showGuide
        // again keeps its new runnables.
        Runnable runnable = granted ? onGranted : onDenied;
        onGranted = null;
        onDenied = null;
        if (runnable != null) {
            runnable.run();
        }
    }

    /** A see-through screen that holds the dialog and the request. */
    public static class GuideActivity extends Activity {
        /**
         * Results are not matched against this code; any result ends the screen.
         */
        private static final int REQUEST_CODE = 1001;
        /**
         * Guards finishWith, so the result is delivered only once, for example when a cancel
         * follows a settings result.
         */
        private boolean delivered;
        /**
         * Saved across recreation so that a request already sent is not sent again.
         */
        private boolean requested;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated after a request was sent: it waits for that result instead of showing the
            // dialog or asking again.
            if (savedInstanceState != null && savedInstanceState.getBoolean("STATE_REQUESTED")) {
                requested = true;
                return;
            }
            // EXTRA_EXPLAIN defaults to true, so an intent without it gets the dialog.
            if (!getIntent().getBooleanExtra("EXTRA_EXPLAIN", true)) {
                request();
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle(getIntent().getStringExtra("EXTRA_TITLE"))
                    .setMessage(getIntent().getStringExtra("EXTRA_DESCRIPTION"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel counts as denied without asking the system.
                            finishWith(false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back or a touch outside the dialog also counts as denied.
                            finishWith(false);
                        }
                    })
                    .show();
        }

        private void request() {
            requested = true;
            // From Android 11 (API 30), all-files access is a settings screen for this package,
            // and the return arrives in onActivityResult.
            if (Build.VERSION.SDK_INT >= 30) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                try {
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (RuntimeException e) {
                    // If no screen handles the intent, the current permission state decides at
                    // once.
                    finishWith(AppLockGuard.hasPermission(this));
                }
            } else {
                // Before Android 11, read and write storage are requested at runtime, and the
                // answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("STATE_REQUESTED", requested);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // resultCode is ignored; the permission itself is checked again.
            finishWith(AppLockGuard.hasPermission(this));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // grantResults are ignored; hasPermission decides, so a partial grant counts as
            // whatever it reports.
            finishWith(AppLockGuard.hasPermission(this));
        }

        private void finishWith(boolean granted) {
            if (!delivered) {
                delivered = true;
                // The screen is finished before the runnable runs.
                finish();
                PermissionGuide.getInstance().deliver(granted);
            }
        }
    }
}
