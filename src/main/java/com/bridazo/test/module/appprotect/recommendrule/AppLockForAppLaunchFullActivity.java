/*
 * A full-screen app lock promotion, opened by start with a placement string that tags its
 * analytics. onCreate shows the number of apps from DimensionUtils.getAppList, fills four icon
 * views through AppIconPreview, shows aa1 only for five or more apps and starts button's flash.
 * button passes the placement to AppIconPreview.handleContentClick and closes the screen; a_6 only
 * closes it. onDestroy stops the flash that onCreate started.
 */
package com.bridazo.test.module.appprotect.recommendrule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.view.FlashButton;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AppIconPreview;
import com.mobile.security.antivirus.applock.wifi.DimensionUtils;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.List;

/**
 * The full-screen form of the app lock promotion shown when the app starts: the apps that could
 * be locked and a button to the app lock.
 */
public class AppLockForAppLaunchFullActivity extends HSAppCompatActivity {
    private static final String EXTRA_PLACEMENT = "EXTRA_PLACEMENT";
    private FlashButton button;

    /**
     * The placement extra is read back in onCreate; a null placement ends up in the events as
     * "null_AppLock".
     */
    public static void start(Activity activity, String placement) {
        activity.startActivity(new Intent(activity, AppLockForAppLaunchFullActivity.class).putExtra(EXTRA_PLACEMENT, placement));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me);
        final String placement = getIntent().getStringExtra(EXTRA_PLACEMENT);
        List<ApplicationInfo> apps = DimensionUtils.getAppList();
        ((TextView) findViewById(R.id.apw)).setText(getResources().getQuantityString(R.plurals.g, apps.size(), apps.size()));
        AppIconPreview.loadIcons(apps, new ImageView[]{(ImageView) findViewById(R.id.a_x), (ImageView) findViewById(R.id.a_y),
                (ImageView) findViewById(R.id.a_z), (ImageView) findViewById(R.id.aa0)});
        // With four icon views, 4 apps leave aa1 hidden and 5 or more show it.
        findViewById(R.id.aa1).setVisibility(apps.size() >= 5 ? View.VISIBLE : View.GONE);

        // Kept in a field so onDestroy can stop the flash started below.
        button = (FlashButton) findViewById(R.id.aa3);
        button.setRepeatCount(10);
        button.startFlash();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppIconPreview.handleContentClick(placement);
                // Uses the same placement + "_AppLock" value as the viewed event below, so clicks
                // and views of one placement pair up.
                Analytics.logEvent("Content_Clicked", "Placement_Content", placement + "_AppLock");
                finish();
            }
        });
        findViewById(R.id.a_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppIconPreview.onContentShown();
        // Logged after the screen is built, once for each onCreate.
        Analytics.logEvent("Content_Viewed", "Placement_Content", placement + "_AppLock");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        button.stopFlash();
    }
}
