/*
 * Drives the home screen shown after the splash. It has a toolbar with a navigation drawer, a
 * status area whose colours and texts follow the code from ClipboardUtils.getStatus(), tiles that
 * open the cleaning and boosting tools, and a floating promotion pendant. onCreate wires every
 * view and listener and then calls handleIntent; onNewIntent calls setIntent and then
 * handleIntent, so jump extras from notifications or shortcuts are routed to the matching screen.
 * onResume repaints the status and may show one promotion dialog, or else create a launcher
 * shortcut once. mHandler carries both the delayed pendant show and the back-press exit window,
 * and onStop clears both.
 */
package com.bridazo.test.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.RemoteException;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.AsyncLayoutInflater;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.AdError2;
import com.mobile.security.antivirus.applock.wifi.AdLoader;
import com.mobile.security.antivirus.applock.wifi.AppEntryManager;
import com.mobile.security.antivirus.applock.wifi.AppInitializer;
import com.mobile.security.antivirus.applock.wifi.AdActionDispatcher;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.CrossPromoteSource;
import com.mobile.security.antivirus.applock.wifi.CrossPromotion;
import com.mobile.security.antivirus.applock.wifi.ClipboardUtils;
import com.mobile.security.antivirus.applock.wifi.DrawerAdapter;
import com.mobile.security.antivirus.applock.wifi.ExitPromoteManager;
import com.mobile.security.antivirus.applock.wifi.ExternalNotificationHelper;
import com.mobile.security.antivirus.applock.wifi.InstallPromoChecker;
import com.mobile.security.antivirus.applock.wifi.InterstitialAd;
import com.mobile.security.antivirus.applock.wifi.LocaleHelper;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AppLockGuard;
import com.mobile.security.antivirus.applock.wifi.PendingPromoChecker;
import com.mobile.security.antivirus.applock.wifi.OrganizerPeriodHelper;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.PromotePrefs;
import com.mobile.security.antivirus.applock.wifi.PromotionManager;
import com.mobile.security.antivirus.applock.wifi.RemoteTopicConfig;
import com.mobile.security.antivirus.applock.wifi.RemoveAdsManager;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.ShortcutHelper;
import com.mobile.security.antivirus.applock.wifi.ShortcutNavigator;
import com.mobile.security.antivirus.applock.wifi.SideBarManager;
import com.mobile.security.antivirus.applock.wifi.StartupDialogManager;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.appprotect.AppLockHomeActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.appprotect.intruderselfie.IntruderSelfieActivity;
import com.bridazo.test.module.articlepromotion.ArticlePromotionActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityScanActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.view.CommonBackgroundView;
import com.bridazo.test.view.LottieView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 启动页之后的主页面
 */

public class MainActivity extends HSAppCompatActivity {
    /**
     * Both texts are rewritten by updateStatusText on every onResume, from the current status
     * code.
     */
    private TextView statusTitle, statusSubtitle;
    private DrawerLayout drawer;
    /**
     * Supplies the drawer items. reloadItems runs after ad-removal events, and handleItemClick
     * runs when the drawer finishes closing.
     */
    private SideBarManager drawerMenuModel;
    private DrawerAdapter drawerAdapter;
    /**
     * Position from the drawer ListView, where the header occupies position 0, so real items start
     * at 1.
     */
    private int selectedPosition;
    /**
     * Set by a drawer item click and consumed in onDrawerClosed, so the item's action runs only
     * after the drawer has closed.
     */
    private boolean pendingSelect;
    private CommonBackgroundView backgroundView;
    private ImageView backgroundImage;
    private ImageView appLockIcon;
    private LottieView pendantView;
    private View pendantClose;

    /**
     * Shared by showPendantTask and the runnable that ends the exit window; onStop removes
     * everything posted on it.
     */
    private Handler mHandler = new Handler();

    /**
     * True for up to 3000 ms after a first back press; a second press in that window takes the
     * exit path.
     */
    private boolean exitPending;

    /**
     * Below KitKat the status bar cannot be made translucent, so the method returns without
     * changes.
     */
    @Override
    protected void setupToolbarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarAlpha(this, 44);
        // The root view is padded down by the status bar height so its content does not sit under
        // the translucent bar.
        findViewById(R.id.jo).setPadding(0,
                StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected int getThemeRes() {
        // ThemeManager is refreshed before the style id is returned, so its state is current when
        // the style is applied.
        ThemeManager.getInstance().refresh();
        return R.style.mx;
    }

    /**
     * Both callers pass the activity's current intent (onNewIntent calls setIntent first), so
     * getIntent() and i are the same object here. A null intent does nothing. A splash launch runs
     * the startup dialogs and skips any jump. Otherwise the jump key picks the target screen.
     */
    private void handleIntent(Intent i) {
        if (i == null) {
            return;
        }

        //是否从启动页过来
        if (getIntent().getBooleanExtra("EXTRA_IS_START_FROM_SPLASH", false)) {
            // The splash flag is removed so a later call on the same intent does not run the
            // startup dialogs again.
            getIntent().removeExtra("EXTRA_IS_START_FROM_SPLASH");

            // Records the call-assistant promote time before the startup dialogs are reset and
            // shown.
            markCallAssistantPromoteShown();
            StartupDialogManager.getInstance().reset();
            StartupDialogManager.getInstance().showIfNeeded(this);

            return;
        }


        String moduleName = i.getStringExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO");
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }

        // Overwriting the jump key with an empty string makes any later call on the same intent
        // return at the isEmpty check, so each jump is handled once.
        i.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "");

        String placementName = i.getStringExtra("EXTRA_PLACEMENT_NAME");
        String  contentname = i.getStringExtra("EXTRA_CONTENT_NAME");
        // External-notification tracking needs the flag plus non-empty placement and content
        // names. The organizer period jump is still logged but does not count as a clicked content
        // for ExternalNotificationHelper.
        if (i.getBooleanExtra("INTENT_EXTRA_IS_FROM_EXTERNAL_NOTIFICATION", false)
                && !TextUtils.isEmpty(placementName) && !TextUtils.isEmpty(contentname)) {

            if (!moduleName.equals("EXTRA_VALUE_ORGANIZER_SPECIFIC_PERIOD")) {
                ExternalNotificationHelper.onContentClicked();
            }

            // With placement "A" and content "B", both parameters carry "A_B" and the controller
            // value is "A_B_Notification".
            Analytics.logEvent("External_Content_Clicked", true,

                    "Placement_Content", placementName + "_" + contentname, "Placement_Content_Controller", placementName + "_" + contentname + "_Notification");
           AdActionDispatcher.dispatch("topic-1532002971953-463", "notification_click");

            // The tracking extras are dropped after logging, so the intent no longer carries them.
            i.removeExtra("INTENT_EXTRA_IS_FROM_EXTERNAL_NOTIFICATION");
            i.removeExtra("EXTRA_PLACEMENT_NAME");
            i.removeExtra("EXTRA_CONTENT_NAME");
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Names that match no case leave the screen as it is.
        switch (moduleName) {
            case "EXTRA_VALUE_SECURITY": {
                // Clears any notifications posted under these ids before the scan screen opens.
                notificationManager.cancel(803012);
                notificationManager.cancel(803014);
                notificationManager.cancel(803013);
                Intent intent = new Intent(this, SecurityScanActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
            break;
            case "EXTRA_VALUE_CPU": {
                ShortcutNavigator.openCpuCooler(this);
            }
            break;
            case "EXTRA_VALUE_MEMORY": {
                ShortcutNavigator.openPhoneBoost(this);
            }
            break;
            case "EXTRA_VALUE_JUNK": {
                ShortcutNavigator.openJunkClean(this);
            }
            break;
            case "EXTRA_VALUE_BATTERY_SAVE": {
                ShortcutNavigator.openBatterySaver(this);
            }
            break;
            case "EXTRA_VALUE_APP_LOCK": {
                notificationManager.cancel(803010);
                // With app lock on and not blocked, the jump locks the named package directly and
                // shows a toast with its label. If the package or label is missing, nothing opens
                // at all. Otherwise the app lock entry screen opens.
                if (AppLockProvider.isAppLockEnabled() && !AppLockGuard.isBlocked()) {
                    String pkgName = getIntent().getStringExtra("EXTRA_PACKAGE_NAME");
                    String pkgLabel = getIntent().getStringExtra("EXTRA_APP_LABEL");
                    if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(pkgLabel)) {
                        AppLockProvider.lockApp(pkgName);
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.sb, pkgLabel), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ShortcutNavigator.openAppLock(this);
                }
            }
            break;
            case "EXTRA_VALUE_DATA_THIEVES": {
                ShortcutNavigator.openWhoStealData(this, i);
            }
            break;
            case "EXTRA_VALUE_NOTIFICATION_ORGANIZER_DETAIL": {
                Intent intent = new Intent(this, OrganizerBlockedActivity.class);
                intent.putExtra("EXTRA_IS_START_FROM_NOTIFICATION_CLICK", true);
                startActivity(intent);
                // Passing 0 and 0 turns off the transition animation for the organizer screen.
                overridePendingTransition(0, 0);
            }
            break;
            case "EXTRA_VALUE_ORGANIZER_SPECIFIC_PERIOD": {
                notificationManager.cancel(803021);
                OrganizerPeriodHelper.open(this);
            }
            break;
            case "EXTRA_VALUE_DONE_PAGE": {
                // Any of these extras that is absent arrives as null and is passed on to
                // ScreenReporter.report as null.
                String moduleNameForDone = i.getStringExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_MODULE_NAME");
                String title =
                        i.getStringExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_TOOLBAR_TITLE");
                ScreenReporter.report(this, moduleNameForDone, title,
                        i.getCharSequenceExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_LABEL_TITLE"),
                        i.getCharSequenceExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_LABEL_SUBTITLE"));
            }
            break;
            case "EXTRA_VALUE_INTRUDER_SELFIE":
                Intent intruderIntent = new Intent(this, IntruderSelfieActivity.class);
                startActivity(intruderIntent);
                break;


        }
    }

    /**
     * Posted on mHandler by schedulePendantShow. onStop clears it, so it only runs while the
     * activity is started.
     */
    private Runnable showPendantTask = new Runnable() {
        @Override
        public void run() {
            // The pendant and its close button always appear together. The Lottie animation starts
            // at that point, and one show event is logged for each run.
            pendantView.setVisibility(View.VISIBLE);
            pendantClose.setVisibility(View.VISIBLE);
            pendantView.playAnimation();
            Analytics.logEvent("CrossPromotion_Pendant_Showed", "from", "Pendant_HomePage");
        }
    };


    /**
     * Both views are hidden first, so when CrossPromotion.shouldShowPendant() is false the pendant
     * stays hidden. Removing the pending task before posting keeps at most one show queued, even
     * when onStart runs several times; the show follows after 2000 ms.
     */
    private void schedulePendantShow() {
        pendantView.setVisibility(View.GONE);
        pendantClose.setVisibility(View.GONE);
        if (CrossPromotion.shouldShowPendant()) {
            mHandler.removeCallbacks(showPendantTask);
            mHandler.postDelayed(showPendantTask, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press, and no exit logic runs.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Second press inside the 3000 ms window. With the AppExitAd switch off, the press
            // goes straight to the default back handling.
            if (exitPending) {
                Analytics.logEvent("Toast_TapAgainExit_Viewed");
                boolean isAppExitAdSetOpen = ConfigReader.getBoolean(false, "Application", "Modules", "AppExitAd", "SetSwitch");
                Logger.log("appExitAd config switch = " + isAppExitAdSetOpen);
                if (ConfigReader.getBoolean(false, "Application", "Modules", "AppExitAd", "SetSwitch")) {
                    Analytics.logEvent("Toast_TapAgainExit_AdOpenUser_Viewed");
                    // The ad path is taken only when random, uniform in [0, 100), is below
                    // configCount (read as a percentage) and ads have not been removed.
                    double random = Math.random() * 100;
                    double configCount = 0.0;

                    Logger.log("appExitAd random = " + random + "  configCount = " + configCount);
                    // Case 0 has no break, so it falls into default and both run the same block.
                    switch ((int) configCount) {
                        case 0:

                        default:
                            if (random < configCount && !RemoveAdsManager.getInstance().isAdsRemoved()) {
                                //拉取广告
                                String placeMentName = "Main";
                                final InterstitialAd  interstitial;
                                // The placement is preloaded and then fetched. An empty result
                                // finishes the activity at once instead of waiting for an ad.
                                AdLoader.preload(placeMentName);
                                List<InterstitialAd> adsList = AdLoader.fetch(placeMentName);
                                Logger.log("appExitAd adsList Size = " + adsList.size());

                                if (adsList.isEmpty()) {
                                    finish();
                                    return;
                                }

                                // Only the first fetched ad is used. Its listener releases the ad
                                // and finishes the activity in onAdClosed, so the exit waits until
                                // the ad is dismissed.
                                interstitial = adsList.get(0);
                                try {
                                    interstitial.setListener(new InterstitialAd.Listener() {
                                        @Override
                                        public void onAdDisplayed() {

                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdDisplayFailed(AdError2 error) {
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            Logger.log("appExitAd onAdClosed");
                                            interstitial.release();
                                            MainActivity.this.finish();
                                        }
                                    });
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                Logger.log("appExitAd InterstitialAd show");
                                Analytics.logEvent("Toast_TapAgainExit_AdOpenUser_Ad_Viewed");
                                try {
                                    interstitial.show();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // No ad is shown, so the second press exits as without the switch.
                                super.onBackPressed();
                            }

                            break;
                    }
                } else {
                    super.onBackPressed();
                }
            } else if (!ExitPromoteManager.getInstance().showExitPromote(this)) {
                exitPending = true;
                Toast.makeText(this.getApplicationContext(), R.string.sa,
                        Toast.LENGTH_SHORT).show();
                // Closes the window after 3000 ms. onStop also clears this runnable and resets the
                // flag, so leaving the screen ends the window early.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            }
        }

    }

    /**
     * The model reloads before the adapter takes its items, so the adapter never renders a stale
     * list.
     */
    private void refreshDrawerItems() {
        drawerMenuModel.reloadItems();
        drawerAdapter.setItems(drawerMenuModel.getItems());
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Registered in onCreate and removed in onDestroy. It refreshes the drawer when a remove-ads
     * query or a purchase verification succeeds.
     */
    private RemoveAdsManager.RemoveAdsListener removeAdsListener = new RemoveAdsManager.SimpleRemoveAdsListener() {
        @Override
        public void onQuerySucceeded() {
            Logger.log("remove ads onQuerySucceeded");
            refreshDrawerItems();
        }

        @Override
        public void onVerifySucceeded(String sku, JSONObject json) {
            Logger.log("remove ads onVerifySucceeded");
            refreshDrawerItems();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);

        final Toolbar toolbar
                = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cm);
        toolbar.setTitleTextColor(
                Color.WHITE);
        // This listener only logs the click; opening the drawer is handled by the
        // ActionBarDrawerToggle created below.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("SlideBar_Entrance_Clicked");
            }
        });
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The pendant keeps its layout visibility until schedulePendantShow hides it and later
        // shows it.
        pendantView = (LottieView) findViewById(R.id.al3);
        pendantView.setLottiePath("lottie/article_promotion_pendant.json");
        pendantClose = findViewById(R.id.al2);
        // Tapping the close view hides the pendant and records the current cross-promote session
        // id. It then acts on the PromoteType config: 0 shows the pendant alert, 1 opens the
        // article promotion screen, and other values only hide it.
        pendantClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendantView.setVisibility(View.GONE);
                pendantClose.setVisibility(View.GONE);
                PromotePrefs.setArticlePromoteSessionId(CrossPromoteSource.getSessionId());
                int type = ConfigReader.getInt(0, "Application", "Modules", "CrossPromotion", "PromoteType");
                switch (type) {
                    case 0: {
                        CrossPromotion.showPendantAlert(MainActivity.this);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(MainActivity.this, ArticlePromotionActivity.class);
                        intent.putExtra("EXTRA_KEY_SOURCE_TYPE", "Pendant_HomePage");
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

        backgroundView = (CommonBackgroundView) findViewById(R.id.jn);
        backgroundImage = (ImageView) findViewById(R.id.background_image_view);

        drawerMenuModel = new SideBarManager(this);
        // The adapter starts empty; items are filled in once the drawer layout finishes inflating.
        drawerAdapter = new DrawerAdapter(this, new ArrayList<>());
        // The drawer content is inflated off the main thread. The callback runs on the main thread
        // after onCreate returns, fills the adapter, adds the header and attaches the view to
        // parent. Until then the drawer shows nothing.
        new AsyncLayoutInflater(this).inflate(R.layout.gp, (ViewGroup) findViewById(R.id.akl), new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resId, ViewGroup parent) {
                drawerAdapter.setItems(drawerMenuModel.getItems());

                ListView listView = (ListView) view.findViewById(R.id.kz);
                View header = LayoutInflater.from(MainActivity.this).inflate(R.layout.dk, listView, false);
                header.findViewById(R.id.u2).setBackgroundDrawable(
                        VectorDrawableCompat.create(getResources(), R.drawable.il, null));
                // In locales other than English, the header title is drawn in bold italic
                // sans-serif.
                if (!"en".equals(LocaleHelper.getLanguage())) {
                    ((TextView) header.findViewById(R.id.nz)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                }
                // The header is added as not selectable, which shifts every item's position up by
                // one.
                listView.addHeaderView(header, null, false);
                listView.setAdapter(drawerAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {


                        // Only records the position and closes the drawer; the item's action is
                        // deferred to onDrawerClosed.
                        Analytics.logEvent("SideBar_SetItems_Location_Clicked",
                                "Location Number", String.valueOf(position));
                        selectedPosition = position;
                        pendingSelect = true;

                        ((DrawerLayout) findViewById(R.id.jm)).closeDrawer(Gravity.START);
                    }
                });
                parent.addView(view);
            }
        });
        drawer = (DrawerLayout) findViewById(R.id.jm);
        // The toggle keeps the navigation icon in step with the drawer. The icon is then replaced
        // with a vector drawable after syncState.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.ii, R.string.ih
        );

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toolbar.setNavigationIcon(VectorDrawableCompat.create(getResources(), R.drawable.kr, null));

        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
                Analytics.logEvent("SideBar_Viewed");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Position 0 is the header, so the model index is position - 1; tapping the first
                // item gives position 1 and handleItemClick(0). A true result means the items
                // changed, so the adapter is refreshed.
                if (pendingSelect && selectedPosition != 0) {
                    if (drawerMenuModel.handleItemClick(selectedPosition - 1)) {
                        drawerAdapter.setItems(drawerMenuModel.getItems());
                        drawerAdapter.notifyDataSetChanged();
                    }
                    pendingSelect = false;
                }
            }
        });

        appLockIcon = (ImageView) findViewById(R.id.ju);
        // The icon variant records whether the app lock entry has ever been tapped, stored in the
        // "optimizer_main" preferences.
        if (Preferences.get(this, "optimizer_main").getBoolean("PREF_KEY_MAIN_APP_LOCK_ICON_CLICKED", false)) {
            appLockIcon.setImageDrawable(VectorDrawableCompat
                    .create(getResources(), R.drawable.ae, null));
        } else {
            appLockIcon.setImageDrawable(VectorDrawableCompat
                    .create(getResources(), R.drawable.af, null));
        }
        RelativeLayout appLockIconContainer = (RelativeLayout) findViewById(R.id.jt);
        appLockIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap stores the clicked flag and swaps to the same icon used on later
                // launches.
                if (!Preferences.get(MainActivity.this, "optimizer_main").getBoolean("PREF_KEY_MAIN_APP_LOCK_ICON_CLICKED", false)) {
                    Preferences.get(MainActivity.this, "optimizer_main").putBoolean("PREF_KEY_MAIN_APP_LOCK_ICON_CLICKED", true);
                    appLockIcon.setImageDrawable(VectorDrawableCompat
                            .create(getResources(), R.drawable.ae, null));
                }
                // With app lock enabled, its home screen opens; otherwise the guide opens with
                // "Resident entry" as its source type.
                if (AppLockProvider.isAppLockEnabled()) {
                    startActivity(new Intent(MainActivity.this, AppLockHomeActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, GuideAppProtectedActivity.class).putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE", "Resident entry"));
                }
                Analytics.logEvent("Main_BtnAppLock_Clicked");
            }
        });
        statusTitle = (TextView) findViewById(R.id.em);
        statusSubtitle = (TextView) findViewById(R.id.jx);

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.jw);

        ViewGroup junk = (ViewGroup) findViewById(R.id.k9);
        // Each of the four tiles writes EXTRA_ORIGIN_NAME into this activity's own intent, not
        // into a new one, and then opens its tool through ShortcutNavigator.
        junk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MainPage_Junk_Clicked");
                Intent i = MainActivity.this.getIntent();
                if (i != null) {
                    i.putExtra("EXTRA_ORIGIN_NAME", "MainPage");
                }
                ShortcutNavigator.openJunkClean(MainActivity.this);
            }
        });

        ViewGroup boost = (ViewGroup) findViewById(R.id.kc);
        boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MainPage_PhoneBoost_clicked");
                Intent i = MainActivity.this.getIntent();
                if (i != null) {
                    i.putExtra("EXTRA_ORIGIN_NAME", "MainPage");
                }
                ShortcutNavigator.openPhoneBoost(MainActivity.this);
            }
        });

        ViewGroup battery = (ViewGroup) findViewById(R.id.jz);
        battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Main_Battery_Clicked");
                Intent i = MainActivity.this.getIntent();
                if (i != null) {
                    i.putExtra("EXTRA_ORIGIN_NAME", "MainPage");
                }
                ShortcutNavigator.openBatterySaver(MainActivity.this);
            }
        });

        ViewGroup cpu = (ViewGroup) findViewById(R.id.k4);
        cpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("MainPage_CpuCooler_Clicked");
                Intent i = MainActivity.this.getIntent();
                if (i != null) {
                    i.putExtra("EXTRA_ORIGIN_NAME", "MainPage");
                }
                ShortcutNavigator.openCpuCooler(MainActivity.this);
            }
        });

        ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.fd));

        /**
         *  在此初始化其他数据
         * */
        AppInitializer.init();

        // The intent is handled after every view and listener is wired and after
        // AppInitializer.init().
        handleIntent(getIntent());

        //移除广告
        RemoveAdsManager.getInstance().addListener(removeAdsListener);

        RelativeLayout cleanBall = (RelativeLayout) findViewById(R.id.js);
        // Shrinks the ball to 90% on press and restores it on release. Returning false lets the
        // click listener below still fire.
        cleanBall.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setScaleX(0.9f);
                        v.setScaleY(0.9f);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        break;
                    }
                }
                return false;
            }
        });
        cleanBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 0, 10, 20 and 100 are logged as safe, update, issue and danger; any other
                // code logs nothing.
                switch (ClipboardUtils.getStatus()) {
                    case 0:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "safe");
                        break;
                    case 10:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "update");
                        break;
                    case 20:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "issue");
                        break;
                    case 100:
                        Analytics.logEvent("Main_Ball_Clicked", "Status", "danger");
                        break;
                }
                // If a scan has been done, zero issues opens the security done page and any issue
                // opens the result screen, flagged as a first scan when SecurityProvider reports
                // no earlier scan. Without a scan, the scan screen opens.
                if (SecurityProvider.isScanned(MainActivity.this)) {
                    if (ClipboardUtils.getIssueCount() <= 0) {
                        ScreenReporter.report(MainActivity.this, "Security", getString(R.string.n6),
                                getString(R.string.om), getString(R.string.ol));
                    } else {
                        Intent intent = new Intent(MainActivity.this, ScanResultActivity.class);
                        intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 0);
                        intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScannedBefore(MainActivity.this));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, SecurityScanActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreate, so the ads manager stops calling into this
        // destroyed activity.
        RemoveAdsManager.getInstance().removeListener(removeAdsListener);
    }

    /**
     * Sets both texts from the status code, and any other code leaves the previous texts. For code
     * 20, a count of 1 uses the singular string; 3 uses the plural string formatted with 3.
     */
    private void updateStatusText() {
        switch (ClipboardUtils.getStatus()) {
            case 0:
                statusTitle.setText(getString(
                        R.string.i_));
                statusSubtitle.setText(getString(
                        R.string.ia));
                break;
            case 10:
                statusTitle.setText(getString(R.string.rm));
                statusSubtitle.setText(ClipboardUtils.getOutdatedSummary(this));
                break;
            case 20:
                int unprotectedSize = ClipboardUtils.getIssueCount();

                if (unprotectedSize == 1) {
                    statusTitle.setText(getString(
                            R.string.i8));
                } else {
                    statusTitle.setText(getString(
                            R.string.i9, unprotectedSize));
                }
                statusSubtitle.setText(ClipboardUtils.getIssueSummary(this));
                break;
            case 100:
                statusTitle.setText(getString(
                        R.string.i6));
                statusSubtitle.setText(getString(
                        R.string.i7));
                break;
        }
    }

    /**
     * Reads three remote switches, each defaulting to true, and dispatches the matching true or
     * false event for each topic. It runs only from onResume, when an entrance promotion is due.
     */
    private void logAutopilotSwitches() {
        boolean s = RemoteTopicConfig.getBoolean("topic-1531991641772-451", "life_time_switch", true);

        Log.e("autopilot_test", "isLifeTimeSwitchOn:" + s);
        if (s) {
            Log.e("autopilot_test", "life_time_true");
            AdActionDispatcher.dispatch("topic-1531991641772-451","life_time_true");
        } else {
            Log.e("autopilot_test", "life_time_false");
            AdActionDispatcher.dispatch("topic-1531991641772-451","life_time_false");
        }


        boolean s2 = RemoteTopicConfig.getBoolean("topic-1531990733172-450", "one_day_switch", true);

        Log.e("autopilot_test", "isOneDaySwitchOn:" + s2);
        if (s2) {
             Log.e("autopilot_test", "one_day_true");
            AdActionDispatcher.dispatch("topic-1531990733172-450","one_day_true");
        } else {
            Log.e("autopilot_test", "one_day_false");
            AdActionDispatcher.dispatch("topic-1531990733172-450","one_day_false");
        }

        boolean s3 = RemoteTopicConfig.getBoolean("topic-1531991754724-452", "one_time_switch", true);

        Log.e("autopilot_test", "isOneTimeSwitchOn:" + s3);
        if (s3) {
            Log.e("autopilot_test", "one_time_true");
            AdActionDispatcher.dispatch("topic-1531991754724-452","one_time_true");
        } else {
            Log.e("autopilot_test", "one_time_false");
            AdActionDispatcher.dispatch("topic-1531991754724-452","one_time_false");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent() inside handleIntent returns this new intent.
        setIntent(intent);
        handleIntent(intent);

        if (intent.getBooleanExtra("INTENT_EXTRA_SECURITY_SCAN", false)) {
            // 在MainActivity上再开一个SecurityScanActivity
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    Intent scanIntent = new Intent(MainActivity.this, SecurityScanActivity.class);
                    scanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(scanIntent);
                    return false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Background colours, image and show event follow the same status codes as the status
        // text.
        switch (ClipboardUtils.getStatus()) {
            case 0:
                Analytics.logEvent("MainShow", "Status", "safe");
                backgroundView.setColors(getResources().getColor(R.color.o9),
                        getResources().getColor(R.color.o6));
                backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.u6));
                break;
            case 10:
                Analytics.logEvent("MainShow", "Status", "danger");
                backgroundView.setColors(getResources().getColor(R.color.o_),
                        getResources().getColor(R.color.o7));
                backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.u5));
                break;
            case 20:
                Analytics.logEvent("MainShow", "Status", "issue");
                backgroundView.setColors(getResources().getColor(R.color.oa),
                        getResources().getColor(R.color.o8));
                backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.u4));
                break;
            case 100:
                Analytics.logEvent("MainShow", "Status", "danger");
                backgroundView.setColors(getResources().getColor(R.color.oa),
                        getResources().getColor(R.color.o8));
                backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.u4));
                break;
        }

        // The promotion sources are tried in order and the first that applies wins, so at most one
        // is shown per resume.
        boolean hasPromotion = false;
        if (InstallPromoChecker.shouldShow()) {
            showDialog(InstallPromoChecker.createDialog(this));
            hasPromotion = true;
        } else if (PendingPromoChecker.shouldShow()) {
            showDialog(PendingPromoChecker.createDialog(this));
            hasPromotion = true;
        } else if (AppEntryManager.getInstance().shouldPromote()) {
            logAutopilotSwitches();
            hasPromotion = PromotionManager.getInstance().showPromotion(this, AppEntryManager.getInstance().getEntrance());
        }

        // The entrance state is reset on every resume, whether or not a promotion was shown.
        AppEntryManager.getInstance().reset();

        // The launcher shortcut is created only on a resume with no promotion, and only until the
        // flag is stored once.
        if (!hasPromotion && !Preferences.get(this, "optimizer_main").getBoolean("PREF_KEY_SHORTCUT_CREATED", false)) {
            ShortcutHelper.createShortcut(this, SplashActivity.class);
            Preferences.get(this, "optimizer_main").putBoolean("PREF_KEY_SHORTCUT_CREATED", true);
        }

        updateStatusText();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scheduling the pendant waits until the queue is idle, once per start, so it comes after
        // the first layout work.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                schedulePendantShow();
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every callback and message on mHandler, including the pending
        // pendant show and the exit-window reset. That is why exitPending is reset by hand.
        mHandler.removeCallbacksAndMessages(null);
        exitPending = false;
    }

    /**
     * Only when the call assistant is enabled. The time is written only if no entry exists yet, so
     * an earlier timestamp is kept.
     */
    private void markCallAssistantPromoteShown() {
        if (!CallAssistant.isEnabled()) {
            return;
        }

        if (!Preferences.get(this, "optimizer_call_assistant_promote_shown_info").contains("PREF_KEY_SHOW_CALL_ASSISTANT_PROMOTE_TIME")) {
            Preferences.get(this, "optimizer_call_assistant_promote_shown_info").putLong("PREF_KEY_SHOW_CALL_ASSISTANT_PROMOTE_TIME", System.currentTimeMillis());
        }
    }
}
