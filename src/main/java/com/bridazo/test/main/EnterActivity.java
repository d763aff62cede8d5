/*
 * Entry screen that gates the app on data consent. If consent is already accepted, it forwards
 * straight to SplashActivity; otherwise it shows a dialog whose accept path forwards and enables
 * analytics, while decline only disables analytics. The activity closes when the
 * declined-data-permission broadcast arrives, through a receiver registered in onCreate and
 * unregistered in onDestroy. On API 26 and up, an orientation fix may be applied before
 * super.onCreate, and later orientation requests are dropped while it is needed.
 */
package com.bridazo.test.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobile.security.antivirus.applock.wifi.GdprManager;
import com.mobile.security.antivirus.applock.wifi.GdprService;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.R;

public class EnterActivity extends Activity {

    void goToSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (DimenUtils.needsOrientationFix(this)) {
                DimenUtils.applyOrientationFix(this);
            }
        }
        super.onCreate(savedInstanceState);
        if (GdprManager.isAccepted()) {
            goToSplash();
        } else {
            // The same string resource is loaded as the page address in PrivacyPolicyActivity.
            GdprManager.showGdprDialog(this, GdprService.DialogStyle.AGREE_STYLE, getString(R.string.a99), new GdprService.ConsentListener() {
                @Override
                public void onAccepted() {
                    goToSplash();
                    FirebaseAnalytics.getInstance(EnterActivity.this).setAnalyticsCollectionEnabled(true);
                }

                @Override
                public void onDeclined() {
                    FirebaseAnalytics.getInstance(EnterActivity.this).setAnalyticsCollectionEnabled(false);
                }
            });
        }

        // Registered even when goToSplash has already called finish(), so the unregister in
        // onDestroy always has a matching registration.
        registerReceiver(declineReceiver, new IntentFilter("com.mobile.security.antivirus.applock.wifi:ACTION_DECLINED_DATA_PERMISSION"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(declineReceiver);
    }

    /**
     * Closing here is the only shown path that ends this screen after a decline, since onDeclined
     * itself does not finish.
     */
    private BroadcastReceiver declineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Data permission declined, so finish self.
            finish();
        }
    };

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Drops the request only on API 26 and up when the fix is needed, the same check onCreate
        // uses before applying it.
        if (Build.VERSION.SDK_INT < 26 || !DimenUtils.needsOrientationFix(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
