/*
 * Shows a done-page screen whose single button turns auto boost on. onCreate inflates the layout,
 * installs the toolbar with an up arrow, may extend the header text, wires the button and logs the
 * view events. setupToolbarColor, getThemeRes and getContentName are overrides that give the base
 * class this screen's look and the content name used in its analytics. Tapping the button enables
 * auto boost through SettingProvider, shows a toast, reports the click to the base class and
 * closes the screen. The up arrow closes the screen without changing any setting.
 */
package com.bridazo.test.module.autobooster.recommendrule;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AdPlacementChecker;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ToastUtils;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.bridazo.test.module.donepage.recommendrule.donepage.DonePageContentBaseActivity;
import com.bridazo.test.module.setting.SettingProvider;

public class PromoteAutoBoosterActivity extends DonePageContentBaseActivity {
    @Override
    protected void setupToolbarColor() {
        // The status bar calls and the padding change run only on KitKat and later; older devices
        // keep the layout padding as inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(PromoteAutoBoosterActivity.this);
            StatusBarUtils.setStatusBarAlpha(PromoteAutoBoosterActivity.this, 44);
            
            RelativeLayout container = (RelativeLayout) findViewById(R.id.ed);
            // The container's top padding grows by the status bar height while the other three
            // sides keep their values, so content starts below the translucent status bar instead
            // of under it.
            container.setPadding(container.getPaddingLeft(),
                                 container.getPaddingTop() + StatusBarUtils.getStatusBarHeight((Context) PromoteAutoBoosterActivity.this),
                                 container.getPaddingRight(),
                                 container.getPaddingBottom()
            );
        }
    }
    
    @Override
    protected int getThemeRes() {
        return R.style.n2;
    }
    
    @Override
    protected String getContentName() {
        // This name becomes the Content value in both DonePage_Viewed events logged in onCreate.
        return "FullAutoBooster";
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which return null until a
        // content view exists.
        setContentView(R.layout.b4);
        
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        // title, entrance and origin are not declared in this class; they are inherited fields.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        TextView headerView = (TextView) findViewById(R.id.aps);
        String headerText = (String) headerView.getText();
        // When the AutoBooster placement check returns false, the a5p string is appended to the
        // header's own text. Otherwise the header keeps the text from the layout.
        if (!AdPlacementChecker.isEnabled("AutoBooster")) {
            headerText = headerText + getString(R.string.a5p);
        }
        headerView.setText(headerText);
        findViewById(R.id.lw)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs the event, stores the enabled setting, shows the toast and
                                // calls onContentClicked, all before finish(), so each step runs
                                // while the activity is still alive.
                                Analytics.logEvent("AutoBoost_On", new String[]{"From", "DoneFull"});
                                SettingProvider.setAutoBoostEnabled(PromoteAutoBoosterActivity.this, true);
                                ToastUtils.show(getString(R.string.kh));
                                onContentClicked();
                                finish();
                            }
                        }
                );
        
        // This runs on every onCreate, so an activity that is recreated logs the view again.
        // Connectivity is read as the parameter array is built.
        Analytics.logEvent("DonePage_Viewed",
                    new String[]{"Entrance", entrance, "Content", getContentName(), "origin", origin,
                            "IsNetworkConnected", String.valueOf(DimenUtils.isNetworkConnected())}
        );
        ScreenReporter.recordView();
        // TextUtils.equals returns false when origin is null, so a screen with no origin logs only
        // the general view event.
        if (TextUtils.equals(origin, "CardList")) {
            Analytics.logEvent("DonePage_Viewed_FromCardList",
                        new String[]{"Entrance", entrance, "Content", getContentName(), "origin", origin,
                                "IsNetworkConnected", String.valueOf(DimenUtils.isNetworkConnected())}
            );
        }
        AdActionDispatcher.dispatch("donepage_viewed");
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        
        switch (item.getItemId()) {
            // The up arrow logs the back click and closes the screen without changing any setting.
            // Returning true marks the item as handled, and every other item goes to the
            // superclass.
            case android.R.id.home:
                Analytics.logEvent("DonePage_BackBtn_Clicked");
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        
        return result;
    }
}
