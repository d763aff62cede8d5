/*
 * Shows a done-page screen that offers auto boost but first asks the user to pick a boost mode.
 * onCreate inflates the layout, installs the toolbar with an up arrow, may extend the content
 * text, wires the button and logs the view events. The button opens a choice dialog built by
 * ChoiceDialogFactory. Only a selection stores the mode in BoosterPrefs, enables auto boost
 * through SettingProvider and closes the screen. Cancelling the dialog leaves the settings as they
 * were and keeps the screen open. The up arrow closes the screen without changing anything.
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
import com.mobile.security.antivirus.applock.wifi.ChoiceDialogFactory;
import com.mobile.security.antivirus.applock.wifi.BoosterPrefs;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AdPlacementChecker;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ToastUtils;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.mobile.security.antivirus.applock.wifi.BaseDialog;
import com.bridazo.test.module.donepage.recommendrule.donepage.DonePageContentBaseActivity;
import com.bridazo.test.module.setting.SettingProvider;

public class PromoteNewAutoBoosterActivity extends DonePageContentBaseActivity {
    @Override
    protected void setupToolbarColor() {
        // The status bar calls and the padding change run only on KitKat and later; older devices
        // keep the inflated padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(PromoteNewAutoBoosterActivity.this);
            StatusBarUtils.setStatusBarAlpha(PromoteNewAutoBoosterActivity.this, 44);

            RelativeLayout container = (RelativeLayout) findViewById(R.id.ed);
            // Adds the status bar height to the container's top padding and keeps the other sides,
            // so content sits below the translucent status bar.
            container.setPadding(container.getPaddingLeft(),
                    container.getPaddingTop() + StatusBarUtils.getStatusBarHeight((Context) PromoteNewAutoBoosterActivity.this),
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
        return "FullAutoBooster";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses layout h3. findViewById returns null for these ids until the layout is set, so
        // this call must come first.
        setContentView(R.layout.h3);
        
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // When the AutoBooster placement check returns false, the a5p string is appended to the
        // content text. toString() turns styled text into a plain String before the append.
        if (!AdPlacementChecker.isEnabled("AutoBooster")) {
            TextView contentView = (TextView) findViewById(R.id.ab4);
            String contentString = contentView.getText().toString() + getString(R.string.a5p);
            contentView.setText(contentString);
        }
        findViewById(R.id.lw)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The callback runs later, when the user acts on the dialog. Its
                                // onSelected and onCancel are the only ways this click changes
                                // state.
                                BaseDialog chNewAutoBoostModeChoiceDialog =
                                        ChoiceDialogFactory.createChoiceDialog(PromoteNewAutoBoosterActivity.this, new ChoiceDialogFactory.Callback() {
                                            @Override
                                            public void onSelected(int index) {
                                                // Indexes 0 to 3 each show their own toast. Any
                                                // other index shows no toast but still goes on to
                                                // store the mode and enable auto boost.
                                                if (index == 0) {
                                                    ToastUtils.show(getString(R.string.wg));
                                                } else if (index == 1) {
                                                    ToastUtils.show(getString(R.string.wd));
                                                } else if (index == 2) {
                                                    ToastUtils.show(getString(R.string.wf));
                                                } else if (index == 3) {
                                                    ToastUtils.show(getString(R.string.we));
                                                }
                                                // The chosen index is stored as the mode before auto
                                                // boost is enabled. For example, picking index 2
                                                // shows the wf toast, saves mode 2, enables auto
                                                // boost and closes the screen.
                                                BoosterPrefs.setAutoBoostMode(index);
                                                SettingProvider.setAutoBoostEnabled(PromoteNewAutoBoosterActivity.this, true);
                                                finish();
                                            }

                                            // Cancelling does nothing. Auto boost stays as it was
                                            // and the screen stays open, so the user can tap the
                                            // button again.
                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                // The dialog is handed to the inherited showDialog rather than
                                // shown directly.
                                showDialog(chNewAutoBoostModeChoiceDialog);
                            }
                        }
                );

        // This runs on every onCreate, so a recreated activity logs the view again. The network
        // state is read as the array is built.
        Analytics.logEvent("DonePage_Viewed",
                new String[]{"Entrance", entrance, "Content", getContentName(), "origin", origin,
                        "IsNetworkConnected", String.valueOf(DimenUtils.isNetworkConnected())}
        );
        ScreenReporter.recordView();
        // TextUtils.equals gives false for a null origin, so only an origin equal to "CardList"
        // logs the extra event.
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
            // The up arrow logs the back click and finishes without touching the auto boost
            // setting. Returning true consumes the item, and all other items go to the superclass.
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
