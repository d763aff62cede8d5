/*
 * Base activity that applies the app's chosen locale, restarts on language-preference changes,
 * finishes on the declined-data-permission broadcast, tracks a single dialog and tints the status
 * bar to match the toolbar. Each launch path here (startActivity, startActivityForResult and
 * launchActivity) copies EXTRA_ORIGIN_NAME and EXTRA_ORIGIN_EXTERNAL_PUSH_NAME into the new
 * intent. Only launchActivity called with false keeps these extras on getIntent() for later
 * launches. setContentView(int) calls setupToolbarColor after inflating, so the toolbar can be
 * found, and the session is opened in onStart and closed in every onStop.
 */
package com.bridazo.test;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.facebook.ads.R;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.SessionTracker;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;

@SuppressLint("Registered")
public class HSAppCompatActivity extends AppCompatActivity {
    protected boolean languageChanged;
    private ContentObserver languageObserver;
    private Dialog currentDialog;
    private BroadcastReceiver extraReceiver;
    /**
     * Registered in onCreate and removed in onDestroy; any matching broadcast finishes this
     * screen.
     */
    private BroadcastReceiver declinedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * With removeOldIntentExtra false, the current intent keeps its values, so if it holds
     * EXTRA_ORIGIN_NAME "push", launches A and B both receive "push"; with true, only A does. Null
     * or empty values are skipped and leave destIntent unchanged.
     */
    private void copyOriginExtras(Intent srcIntent, Intent destIntent, boolean removeOldIntentExtra) {
        try {
            String source = srcIntent.getStringExtra("EXTRA_ORIGIN_NAME");
            if (!TextUtils.isEmpty(source)) {
                destIntent.putExtra("EXTRA_ORIGIN_NAME", source);
                if (removeOldIntentExtra) {
                    srcIntent.removeExtra("EXTRA_ORIGIN_NAME");
                }
            }
            String pushSource = srcIntent.getStringExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME");
            if (!TextUtils.isEmpty(pushSource)) {
                destIntent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", pushSource);
                if (removeOldIntentExtra) {
                    srcIntent.removeExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A negative request code makes the platform treat this as a plain start with no result.
     * Calling super directly skips this class's startActivityForResult override, so the extras are
     * copied only once.
     */
    public void launchActivity(final Intent intent, boolean removeOldIntentExtra) {
        copyOriginExtras(getIntent(), intent, removeOldIntentExtra);
        super.startActivityForResult(intent, -1);
    }
    
    /**
     * Returns false when finishing or when show() throws; otherwise dismisses the tracked dialog
     * before replacing it.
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
        // From N onward setLocale is used; older releases set the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(OptimizerApplication.getInstance().getLocale());
        } else {
            configuration.locale = OptimizerApplication.getInstance().getLocale();
        }
        // Before JELLY_BEAN_MR1 createConfigurationContext is unavailable, so the resources are
        // updated in place instead.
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
     * Uses the toolbar id from the imported R class of another package.
     */
    protected void setupToolbarColor() {
        final Toolbar viewById = (Toolbar) findViewById(R.id.toolbar);
        // Only a solid color background can be read; no toolbar, or any other drawable, leaves the
        // status bar as it is.
        if (viewById != null && viewById.getBackground() instanceof ColorDrawable) {
            StatusBarUtils.setStatusBarColor(this, ((ColorDrawable) viewById.getBackground()).getColor());
        }
    }

    protected int getThemeRes() {
        // Fully qualified because the imported R class of another package is used for the toolbar
        // id.
        return com.mobile.security.antivirus.applock.wifi.R.style.d9;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate; setRequestedOrientation tests the same condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DimenUtils.needsOrientationFix(this)) {
                DimenUtils.applyOrientationFix(this);
            }
        }
        super.onCreate(savedInstanceState);
        setTheme(getThemeRes());
        registerLanguageObserver();
        // Paired with the unregister in onDestroy.
        registerReceiver(declinedReceiver,
                new IntentFilter("com.mobile.security.antivirus.applock.wifi:ACTION_DECLINED_DATA_PERMISSION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate; extraReceiver is unregistered only when it
        // has been set.
        dismissDialog();
        if (languageObserver != null) {
            Preferences.unregisterObserver(this, languageObserver);
        }
        if (extraReceiver != null) {
            unregisterReceiver(extraReceiver);
        }
        unregisterReceiver(declinedReceiver);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Values from the old intent override the new intent's own: old "a" and new "b" leave
            // "a" after the copy.
            copyOriginExtras(getIntent(), intent, true);
            setIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Protected, so subclasses can also set or read this flag; it is cleared first so that one
        // change causes one restart.
        if (languageChanged) {
            languageChanged = false;
            recreate();
        }
    }

    /** The app's own screens count towards its sessions too, as the external ones do. */
    @Override
    protected void onStart() {
        super.onStart();
        SessionTracker.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on every stop, matching the start in onStart.
        SessionTracker.stop();
    }

    private void registerLanguageObserver() {
        // The Handler binds to the calling thread's looper, so onChange runs on the main thread
        // and only marks the change for onResume.
        languageObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                languageChanged = true;
            }
        };
        Preferences.registerObserver(this, languageObserver, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
    }

    @Override
    public void setContentView(final int layoutResID) {
        // The toolbar exists only after inflation, so tinting must follow super.setContentView.
        super.setContentView(layoutResID);
        setupToolbarColor();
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
        // Extras are removed from the current intent, and the launch goes out with request code
        // -1.
        launchActivity(intent, true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The extras are copied and removed here before the result launch, so a later launch from
        // this screen carries none.
        copyOriginExtras(getIntent(), intent, true);
        super.startActivityForResult(intent, requestCode);
    }
}
