/*
 * Shows a done-page screen that promotes the notification organizer. An entrance animation plays
 * first, and when it ends the promotion card is added and the view is logged. Tapping the card's
 * action sets the organizer flag. If notification listener access is already granted, it goes
 * straight to OrganizerBlockedActivity; otherwise it opens the system listener settings, pauses
 * the app lock for the settings package and starts polling through messageHandler. When polling
 * sees access, it relaunches this activity with EXTRA_IS_AUTHORIZATION_SUCCESS so onNewIntent
 * forwards to OrganizerBlockedActivity, and onResume forwards too whenever access is granted and
 * the flag is on.
 */
package com.bridazo.test.module.notificationorganizer.recommendrule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.CrossPromoteSource;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.DonePageContent;
import com.mobile.security.antivirus.applock.wifi.EntranceListener;
import com.mobile.security.antivirus.applock.wifi.DonePageEntrance;
import com.mobile.security.antivirus.applock.wifi.PermissionHintController;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.NotificationAccessChecker;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.RemoteTopicConfig;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.donepage.donepageresult.donepagecontent.contentview.ContentPhotoView;
import com.bridazo.test.module.donepage.donepageresult.donepagecontent.contentview.ContentStampView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceDrawTickView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceFlashCircleView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceHelloRobotView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceIconCircleView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceLineFireworkView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceSmileAnimationView;
import com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview.EntranceStaticView;
import com.bridazo.test.module.donepage.recommendrule.donepage.DonePageContentBaseActivity;
import com.bridazo.test.view.CustomGradientView;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;

public class PromoteOrganizerActivity extends DonePageContentBaseActivity {

    /**
     * Message codes for messageHandler: CHECK re-queues itself while access is missing, and CANCEL
     * removes any queued CHECK, which puts an upper bound on the polling.
     */
    private static final int MSG_WHAT_NOTIFICATION_LISTENING_CHECK = 100;
    private static final int MSG_WHAT_NOTIFICATION_LISTENING_CANCEL = 101;
    /**
     * Intent extra that marks a relaunch made after the handler detected access; onNewIntent reads
     * the same key.
     */
    private static final String EXTRA_IS_AUTHORIZATION_SUCCESS = "EXTRA_IS_AUTHORIZATION_SUCCESS";

    // Polls every second until notification listener access is granted; the cancel message ends the polling.
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_NOTIFICATION_LISTENING_CHECK: {
                    Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "MSG_WHAT_NOTIFICATION_LISTENING_CHECK");
                    // Until access shows up, the check re-posts itself with a 1000 ms delay.
                    // Together with the 120000 ms cancel posted in openNotificationSettings, this
                    // gives about 120 checks before polling stops.
                    if (!NotificationAccessChecker.isAccessGranted(PromoteOrganizerActivity.this)) {
                        Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "MSG_WHAT_NOTIFICATION_LISTENING_CHECK, continue check");
                        sendEmptyMessageDelayed(MSG_WHAT_NOTIFICATION_LISTENING_CHECK, 1000);
                    } else {
                        // Once access is granted, this activity is started again with the success
                        // extra. CLEAR_TOP with SINGLE_TOP lets a running instance receive it in
                        // onNewIntent instead of a second copy being created.
                        Intent intent = new Intent(PromoteOrganizerActivity.this, PromoteOrganizerActivity.class);
                        intent.putExtra(EXTRA_IS_AUTHORIZATION_SUCCESS, true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        PromoteOrganizerActivity.this.startActivity(intent);
                        // The hint tip created in openNotificationSettings is removed and the
                        // success is logged. No further CHECK is queued here, so polling ends.
                        PermissionHintController.getInstance().removePermissionHintTip();
                        Analytics.logEvent("NotiOrganizer_Enabled");
                    }
                    break;
                }
                case MSG_WHAT_NOTIFICATION_LISTENING_CANCEL: {
                    Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "MSG_WHAT_NOTIFICATION_LISTENING_CANCEL");
                    removeMessages(MSG_WHAT_NOTIFICATION_LISTENING_CHECK);
                    break;
                }
            }
        }
    };

    /**
     * Promotion card built in onCreate; it is added to the layout only when the entrance
     * animation's last phase ends.
     */
    private DonePageContent contentView;
    /**
     * Entrance animation view; its listener chains the two animation phases and then reveals
     * contentView.
     */
    private DonePageEntrance entranceView;
    /**
     * True only after this instance asked AppLockProvider to ignore the settings package, so
     * onDestroy lifts that exception exactly once.
     */
    private boolean settingsLockIgnored;

    /**
     * Handles a tap on the card's action. The organizer flag is set before the access check, so
     * onResume can forward to OrganizerBlockedActivity once the user grants access and comes back.
     */
    private void openNotificationSettings() {
        BlockedNotificationProvider.setOrganizerEnabled(true);

        if (NotificationAccessChecker.isAccessGranted(this)) {
            startActivity(new Intent(this, OrganizerBlockedActivity.class));
            finish();
        } else {
            // Without access, the app lock is told to skip the settings package while the user is
            // there, and cross-promotion is suppressed for 10000 ms.
            AppLockProvider.startIgnoringLock("com.android.settings");
            settingsLockIgnored = true;
            CrossPromoteSource.suppressFor(10000L);

            // If starting the settings intent throws, the failure is only logged, and the hint and
            // polling below still start.
            try {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            } catch (Exception exception) {
                Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "notification listener setting error");
            }

            Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "PermissionHintController.createPermissionHintTip()");
            // Shows a permission hint tip built from a formatted string; the polling handler
            // removes it once access is granted.
            PermissionHintController.getInstance().createPermissionHintTip(this, getString(R.string.a7o, getString(R.string.cm)), 1002);

            // Old CHECK and CANCEL messages are removed first, so repeated taps never run two
            // polling loops or keep an early cancel. The first check is then due in 1000 ms and
            // the cancel in 120000 ms (two minutes).
            messageHandler.removeMessages(MSG_WHAT_NOTIFICATION_LISTENING_CHECK);
            messageHandler.removeMessages(MSG_WHAT_NOTIFICATION_LISTENING_CANCEL);
            messageHandler.sendEmptyMessageDelayed(MSG_WHAT_NOTIFICATION_LISTENING_CHECK, 1000);
            messageHandler.sendEmptyMessageDelayed(MSG_WHAT_NOTIFICATION_LISTENING_CANCEL, 120000);
        }

        // Both branches log the click and notify the base class through onContentClicked.
        Analytics.logEvent("Content_Clicked", new String[]{"Placement_Content", "DonePage_NotificationOrganizer"});
        onContentClicked();
    }

    @Override
    protected void setupToolbarColor() {
        // On API 19 and above the status bar is made translucent, so the layout draws beneath it.
        // Adding the status bar height to the top padding of R.id.ald keeps its content below the
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);
            RelativeLayout content = findViewById(R.id.ald);
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    @Override
    protected int getThemeRes() {
        return R.style.n3;
    }

    @Override
    protected String getContentName() {
        // Content name reported in the DonePage_Viewed events below.
        return "FullNotification";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.h4);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // toolbarTitle, along with labelTitle, labelSubtitle, entrance and origin used below, is
        // not declared here and comes from DonePageContentBaseActivity.
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FrameLayout layoutEntrance = findViewById(R.id.aql);

        // The entrance style is fixed to 3 here.
        switch (3) {
            case 0:
                layoutEntrance.setBackgroundColor(Color.WHITE);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                toolbar.setBackgroundColor(Color.WHITE);
                entranceView = new EntranceIconCircleView(this);
                break;

            case 1:
                layoutEntrance.setBackgroundColor(ColorUtils.getColor(this, R.color.h1));
                entranceView = new EntranceDrawTickView(this);
                break;

            case 2:
                layoutEntrance.setBackgroundColor(ColorUtils.getColor(this, R.color.h1));
                entranceView = new EntranceStaticView(this);
                break;

            case 3:
                // The gradient view fills the entrance frame as its background, in place of the
                // solid colours the other cases set.
                CustomGradientView customGradientView = new CustomGradientView(this);
                layoutEntrance.addView(customGradientView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                entranceView = new EntranceStaticView(this);
                break;

            case 4:
                layoutEntrance.setBackgroundColor(ColorUtils.getColor(this, R.color.h1));
                entranceView = new EntranceHelloRobotView(this);
                break;

            case 5:
                layoutEntrance.setBackgroundColor(ColorUtils.getColor(this, R.color.h1));
                entranceView = new EntranceDrawTickView(this);
                break;

            case 6:
                layoutEntrance.setBackgroundColor(ColorUtils.getColor(this, R.color.h1));
                double animationTypeOfDonePage = RemoteTopicConfig.getDouble("DONEPAGE_ANIMATION_TOPIC_ID", "animation_type", 0D);
                if (animationTypeOfDonePage == 0) {
                    entranceView = new EntranceLineFireworkView(this);
                } else {
                    entranceView = new EntranceSmileAnimationView(this);
                }
                break;

            default:
                entranceView = new EntranceFlashCircleView(this);
                break;
        }

        // The content style is likewise fixed to 3, which selects ContentPhotoView.
        switch (3) {
            case 3:
                contentView = new ContentPhotoView(this);
                break;

            default:
                contentView = new ContentStampView(this);
                break;
        }

        // The card's images and texts come from resources; only the action click leads on, to
        // openNotificationSettings.
        contentView.getPrimaryView().setImageResource(R.drawable.wh);
        contentView.getIconView().setImageResource(R.drawable.wg);
        contentView.setContentTitle(getString(R.string.a7x));
        contentView.setContentBody(getString(R.string.a7w));
        contentView.setContentAction(getString(R.string.a0i));
        contentView.setActiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });

        // The card starts animating after its first layout. The listener removes itself first so
        // later layouts never restart the animation, and it uses removeGlobalOnLayoutListener
        // below JELLY_BEAN, where the newer method does not exist.
        contentView.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            contentView.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            contentView.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // The isFinishing checks here and below keep callbacks that arrive after
                        // finish() from starting animations or adding views on a closing screen.
                        if (!isFinishing()) {
                            contentView.startAnimation();
                        }
                    }
                });

        // With style 3, both entrance labels are set to empty strings, so the inherited labelTitle
        // and labelSubtitle are not shown.
        switch (3) {
            case 2:
            case 3:
                entranceView.setLabelTitle("");
                entranceView.setLabelSubtitle("");
                break;

            default:
                entranceView.setLabelTitle(labelTitle);
                entranceView.setLabelSubtitle(labelSubtitle);
                break;
        }

        // When the first phase ends, the entrance animation continues. When the last phase ends,
        // the card is added to R.id.aql after the gradient view and the view is logged.
        entranceView.setEntranceListener(new EntranceListener() {
            @Override
            public void onFirstAnimationEnd() {
                if (!isFinishing()) {
                    entranceView.continueAnimation();
                }
            }

            @Override
            public void onLastAnimationEnd() {
                if (!isFinishing()) {
                    ViewGroup root = findViewById(R.id.aql);
                    root.addView(contentView.getContentView());

                    Analytics.logEvent("DonePage_Viewed", new String[]{
                            "Entrance", entrance,
                            "Content", getContentName(),
                            "origin", origin,
                            "IsNetworkConnected", String.valueOf(DimenUtils.isNetworkConnected())});

                    // A second event is logged only when origin equals CardList; TextUtils.equals
                    // also accepts a null origin without throwing.
                    if (TextUtils.equals(origin, "CardList")) {
                        Analytics.logEvent("DonePage_Viewed_FromCardList", new String[]{
                                "Entrance", entrance,
                                "Content", getContentName(),
                                "origin", origin,
                                "IsNetworkConnected", String.valueOf(DimenUtils.isNetworkConnected())});
                    }

                    AdActionDispatcher.dispatch("donepage_viewed");
                }
            }
        });

        // The entrance animation likewise starts once, after the entrance view's first layout,
        // which happens only after the view is added to R.id.aqs below.
        entranceView.getEntranceView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            entranceView.getEntranceView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            entranceView.getEntranceView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        if (!isFinishing()) {
                            entranceView.startEntranceAnimation();
                        }
                    }
                });

        ViewGroup entranceGroup = findViewById(R.id.aqs);
        entranceGroup.addView(entranceView.getEntranceView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The lock exception is lifted only if this instance set it, and the flag is cleared so it
        // is never lifted twice.
        if (settingsLockIgnored) {
            settingsLockIgnored = false;
            Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "onDestroy(), stop ignore system settings lock");
            AppLockProvider.stopIgnoringLock("com.android.settings");
        }

        if (entranceView != null) {
            entranceView.release();
        }
        if (contentView != null) {
            contentView.release();
        }

        // Pending CHECK and CANCEL messages are removed, so the handler stops polling and cannot
        // relaunch this activity after it is destroyed.
        messageHandler.removeMessages(MSG_WHAT_NOTIFICATION_LISTENING_CANCEL);
        messageHandler.removeMessages(MSG_WHAT_NOTIFICATION_LISTENING_CHECK);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reached when the polling handler relaunches this activity; a missing or false extra does
        // nothing.
        if (intent != null && intent.getBooleanExtra(EXTRA_IS_AUTHORIZATION_SUCCESS, false)) {
            Intent newIntent = new Intent(this, OrganizerBlockedActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow logs the click and closes the screen; other items go to the
            // base class.
            case android.R.id.home:
                Analytics.logEvent("DonePage_BackBtn_Clicked");
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("PROMOTE_ORGANIZER_ACTIVITY", "onResume()");

        // Both conditions are needed: access alone does not forward unless the organizer flag, set
        // in openNotificationSettings, is also on. This also covers a user who returns from
        // settings after the 120000 ms polling window has passed.
        if (NotificationAccessChecker.isAccessGranted(this) && BlockedNotificationProvider.isOrganizerEnabled()) {
            Intent newIntent = new Intent(this, OrganizerBlockedActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
            finish();
        }
    }
}
