/*
 * Builds the rate alert dialog and shows it through the host activity, logging a view event for
 * the module first. "Later" only closes the dialog. "Rate now" logs a click, sets the rated flag
 * so RateAlertManager.isRateAlertDisabled answers true, and opens the app's store page.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.bridazo.test.HSAppCompatActivity;

/**
 * The rate alert: rating opens the app's store page and stops further alerts.
 */
public class RateAlertDialogs {

    public static void show(final HSAppCompatActivity activity, String title, String message, final String moduleName) {
        Analytics.logEvent("RateAlert_Viewed", "Module", moduleName);
        activity.showDialog(new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.b_rate_later, null)
                .setPositiveButton(R.string.b_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.logEvent("RateAlert_Rate_Clicked", "Module", moduleName);
                        // Recorded before leaving for the store, so the flag is committed whatever
                        // the store launch does.
                        RateAlertManager.markRated();
                        String packageName = activity.getPackageName();
                        try {
                            // The market: scheme needs a store app to handle it; without one
                            // ActivityNotFoundException is thrown and the web page for the same
                            // package id is opened instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                })
                .create());
    }
}
