/*
 * Builds the dialog once in the constructor, and show and dismiss act on that same instance.
 * Cancel only closes it, while the positive button starts SecurityScanActivity.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.bridazo.test.module.security.SecurityScanActivity;

/**
 * Asks whether to run a security scan now and opens the scan screen when the user agrees.
 */
public class SecurityScanDialog {
    private final AlertDialog dialog;

    public SecurityScanDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.pq)
                .setMessage(R.string.b_scan_dialog_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.b_scan_dialog_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Starts the scan screen from the activity captured by the constructor,
                        // the same one the dialog belongs to.
                        activity.startActivity(new Intent(activity, SecurityScanActivity.class));
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
