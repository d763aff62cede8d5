/*
 * Fills a prompt with the icon, label and file size of a just-installed app and hands itself to
 * the handle view's window. Delete removes the file, logs whether that worked and closes the
 * window, and Ignore only closes it. setPlaceHandleView must be called before bindFileCache,
 * because bindFileCache uses the handle view right away and both buttons use it too.
 */
package com.bridazo.test.module.junkclean.installedapkfiledeletion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ihs.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;

import java.io.File;

/**
 * Offers to delete the installation package (APK file) of an app that has just been installed.
 * bindFileCache fills the view from the file and shows it in the handle view's window.
 */
public class InstalledApkFileDeletionView extends LinearLayout {
    private InstalledApkFileDeletionHandleView handleView;

    public InstalledApkFileDeletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceHandleView(InstalledApkFileDeletionHandleView handleView) {
        this.handleView = handleView;
    }

    public void bindFileCache(HSCommonFileCache fileCache) {
        // The path and the package name are taken through String.valueOf from fileCache.c() and
        // fileCache.a().a().
        final File apkFile = new File(String.valueOf(fileCache.c()));
        String packageName = String.valueOf(fileCache.a().a());
        PackageManager packageManager = getContext().getPackageManager();
        // Falls back to the package name, and to the system default icon, when the package is not
        // found.
        CharSequence appName = packageName;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            appName = packageManager.getApplicationLabel(info);
            ((ImageView) findViewById(R.id.b_apk_icon)).setImageDrawable(packageManager.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            ((ImageView) findViewById(R.id.b_apk_icon)).setImageResource(android.R.drawable.sym_def_app_icon);
        }
        ((TextView) findViewById(R.id.b_apk_title)).setText(getContext().getString(R.string.b_apk_title, appName));
        ((TextView) findViewById(R.id.b_apk_summary)).setText(getContext().getString(R.string.b_apk_summary,
                Formatter.formatFileSize(getContext(), apkFile.length())));

        findViewById(R.id.b_apk_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size shown is read at bind time, not at click time. delete() returns false
                // if the file is already gone, the result is logged as "true" or "false", and the
                // window closes either way.
                boolean deleted = apkFile.delete();
                Analytics.logEvent("App_Install_Windows_Delete_Clicked", "Deleted", String.valueOf(deleted));
                handleView.dismiss();
            }
        });
        findViewById(R.id.b_apk_ignore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleView.dismiss();
            }
        });
        // show posts to the main thread, so the view appears only after this method returns.
        handleView.show(this);
    }
}
