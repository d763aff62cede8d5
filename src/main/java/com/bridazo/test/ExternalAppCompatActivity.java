/*
 * Base activity that applies the app's chosen locale to its context, restarts itself when the
 * language preference changes, forwards origin extras to the activities it starts, and reports
 * start and stop to several trackers. onCreate registers a preference observer and a receiver that
 * finishes the screen; onDestroy removes both, so the two methods work as a pair. The observer
 * only raises languageChanged, and the restart happens in onResume, where recreate() runs
 * attachBaseContext again with the new locale. currentDialog holds at most one dialog, and showing
 * another dismisses the previous one first.
 */
package com.bridazo.test;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.mobile.security.antivirus.applock.wifi.AppOpenTracker;
import com.mobile.security.antivirus.applock.wifi.CrossPromoteSource;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.ExternalActivityTag;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SessionTracker;

@SuppressLint("Registered")
public class ExternalAppCompatActivity extends AppCompatActivity implements ExternalActivityTag {
    private boolean languageChanged;
    private ContentObserver languageObserver;
    private Dialog currentDialog;
    /**
     * Listens for the declined-data-permission action registered in onCreate; receiving it closes
     * this screen.
     */
    private BroadcastReceiver declinedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Moves both origin extras from srcIntent to destIntent and removes them from the source, so
     * each is forwarded once. If the current intent carries EXTRA_ORIGIN_NAME "push", the first
     * started activity gets "push" and a second one gets nothing. Null or empty values are skipped
     * and leave destIntent's own value in place.
     */
    private void copyOriginExtras(Intent srcIntent, Intent destIntent) {
        try {
            String source = srcIntent.getStringExtra("EXTRA_ORIGIN_NAME");
            if (!TextUtils.isEmpty(source)) {
                destIntent.putExtra("EXTRA_ORIGIN_NAME", source);
                srcIntent.removeExtra("EXTRA_ORIGIN_NAME");
            }
            String pushSource = srcIntent.getStringExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME");
            if (!TextUtils.isEmpty(pushSource)) {
                destIntent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", pushSource);
                srcIntent.removeExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false without showing anything when the activity is finishing or show() throws.
     * Otherwise it dismisses the previous dialog first, so onDestroy can close the one that is
     * tracked.
     */
    public boolean showDialog(final AlertDialog currentDialog) {
        boolean flag = false;
        try {
            if (!isFinishing()) {
                dismissDialog();
                this.currentDialog = currentDialog;
                this.currentDialog.show();
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Same steps as the AlertDialog overload, for any Dialog.
     */
    public boolean showDialog(final Dialog currentDialog) {
        boolean flag = false;
        try {
            if (!isFinishing()) {
                dismissDialog();
                this.currentDialog = currentDialog;
                this.currentDialog.show();
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    protected void attachBaseContext(final Context context) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        // From N onward setLocale is used; older releases assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(OptimizerApplication.getInstance().getLocale());
        } else {
            configuration.locale = OptimizerApplication.getInstance().getLocale();
        }
        // createConfigurationContext exists only from JELLY_BEAN_MR1, so earlier releases update
        // the resources in place and attach the original context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(context.createConfigurationContext(configuration));
        }
    }

    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Theme applied in onCreate; subclasses override this to pick another.
     */
    protected int getThemeRes() {
        return R.style.d9;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate; setRequestedOrientation checks the same condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DimenUtils.needsOrientationFix(this)) {
                DimenUtils.applyOrientationFix(this);
            }
        }
        super.onCreate(savedInstanceState);
        setTheme(getThemeRes());
        registerLanguageObserver();
        // Unregistered in onDestroy; without that the registration would outlive this activity.
        registerReceiver(declinedReceiver,
                new IntentFilter("com.mobile.security.antivirus.applock.wifi:ACTION_DECLINED_DATA_PERMISSION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (languageObserver != null) {
            Preferences.unregisterObserver(this, languageObserver);
        }
        unregisterReceiver(declinedReceiver);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Copying before setIntent keeps the origin: if the old intent has EXTRA_ORIGIN_NAME
            // "a" and the new one has "b", the new intent ends up with "a".
            copyOriginExtras(getIntent(), intent);
            setIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before recreate() so one preference change causes one restart.
        if (languageChanged) {
            languageChanged = false;
            recreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of a screen of this class, so moving between two such screens logs
        // App_Started and App_Opened again.
        SessionTracker.start();
        AdActionDispatcher.onAppStarted();
        Analytics.logEvent("App_Started", true);
        SessionTracker.logEvent("App_Opened");
        AppOpenTracker.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The session stays open while CrossPromoteSource suppresses external content.
        if (!CrossPromoteSource.isExternalContentDisabled()) {
            SessionTracker.stop();
        }
    }

    private void registerLanguageObserver() {
        // The Handler binds to the thread calling this (onCreate's main thread), so onChange runs
        // there and only sets the flag that onResume acts on.
        languageObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                languageChanged = true;
            }
        };
        Preferences.registerObserver(this, languageObserver, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
    }

    // On Android O+ orientation requests are ignored when the orientation fix applies
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !DimenUtils.needsOrientationFix(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
    @Override
    public void startActivity(Intent intent) {
        // Origin extras are removed from the current intent as they are copied, so only the first
        // launch through here carries them.
        copyOriginExtras(getIntent(), intent);
        super.startActivity(intent);
    }
}
