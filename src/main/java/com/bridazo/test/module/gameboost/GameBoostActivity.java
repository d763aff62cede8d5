/*
 * Runs the game boost screen: a grid of boosted games with a trailing add tile, a clean ball that
 * plays a boost animation, a home-screen shortcut whose icon merges the first game icons, and a
 * native ad. onCreate finds the views, starts a memory scan whose result fills the clean view and
 * prepares the title and count fades, and may add default top games in the background. onStart
 * reloads and sorts the games, then 700 ms later starts the automatic boost. The boost is a chain:
 * enterAnimator (or boostingAnimator on a tap) fades the header out, its header animator then
 * plays the clean and float-ball animators, the clean view's end callback starts resumeAnimator or
 * exitAnimator, and the exit header animator's end starts the title fade, which in turn starts the
 * count fade. The mode field switches between normal mode and an edit mode where long-pressed
 * games are selected for removal; the adapter keeps that selection and clears it on any
 * normal-mode bind.
 */
package com.bridazo.test.module.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ihs.device.clean.memory.HSAppMemory;
import com.ihs.device.common.HSAppInfo;
import com.mobile.security.antivirus.applock.wifi.AdError;
import com.mobile.security.antivirus.applock.wifi.AdManager;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AppIconLoader;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.AppPickerDialog;
import com.mobile.security.antivirus.applock.wifi.AdPlacementChecker;
import com.mobile.security.antivirus.applock.wifi.BitmapMerger;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.BoostInitializer;
import com.mobile.security.antivirus.applock.wifi.BoostManager;
import com.mobile.security.antivirus.applock.wifi.BoostedApp;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.ExecutorProvider;
import com.mobile.security.antivirus.applock.wifi.ImageLoader;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.NativeAd;
import com.mobile.security.antivirus.applock.wifi.NativeAdLoader;
import com.mobile.security.antivirus.applock.wifi.NativeAdViewHelper;
import com.mobile.security.antivirus.applock.wifi.DimenUtils;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.RemoveAdsManager;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.mobile.security.antivirus.applock.wifi.ScreenUtils;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ToastUtils;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.gameboost.data.TopGamesDBProvider;
import com.bridazo.test.module.gameboost.view.GameBoostCleanBackgroundView;
import com.bridazo.test.module.gameboost.view.GameBoostCleanView;
import com.bridazo.test.module.gameboost.view.GameBoostFloatBallView;
import com.bridazo.test.view.DetectScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GameBoostActivity extends HSAppCompatActivity {

    /**
     * Mode values; the toolbar navigation switch and onKeyDown both branch on them, MODE_MODIFY
     * being the edit state in which games are selected for removal.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_MODIFY = 2;
    private TextView titleText;
    private TextView countText;
    private TextView emptyText;
    private GameBoostActivity.GameListAdapter adapter;
    /**
     * Counts shortcut-button taps for this activity instance and is sent with each tap's analytics
     * event.
     */
    private int shortcutClickCount = 0;
    private AppCompatImageView rotatingIcon;
    private AppCompatImageView shortcutImage;
    private View addButton;
    private View shortcutButton;
    private View cancelButton;
    /**
     * Kept in step with mode by enterEditMode and exitEditMode; the clean view click reads this
     * flag rather than mode.
     */
    private boolean normalMode = true;
    private TextView statusText;
    private int mode = MODE_NORMAL;
    /**
     * Set by the delayed runnable in onStart and cleared when the exit header animation ends; if
     * it is set when the clean animation ends, resumeAnimator runs instead of exitAnimator.
     */
    private boolean autoBoostPending;

    private Handler handler;
    private AppCompatImageView headerIcon;
    private AppCompatImageView resultIcon;
    private GameBoostCleanBackgroundView cleanBackgroundView;
    private GameBoostCleanView cleanView;
    private Intent shortcutIntent;
    private Bitmap shortcutBitmap;
    private GameBoostFloatBallView floatBallView;
    /**
     * Taken from the clean and float-ball views in bindCleanAnimators and played together once the
     * header icon has faded out.
     */
    private Animator floatBallAnimator;
    private Animator cleanAnimator;
    /**
     * Filled once by buildEnterAnimations and buildExitAnimations; the sets share child animators,
     * so a listener on a shared child fires whichever set plays it.
     */
    private AnimatorSet enterAnimator = new AnimatorSet();
    private AnimatorSet resumeAnimator = new AnimatorSet();
    private AnimatorSet boostingAnimator = new AnimatorSet();
    private AnimatorSet exitAnimator = new AnimatorSet();
    /**
     * Filled by playTitleAnimation when the memory scan succeeds; the title fade starts at the end
     * of the exit animation, and its end starts the count fade.
     */
    private AnimationSet titleFadeAnimation = new AnimationSet(true);
    private AnimationSet countFadeAnimation = new AnimationSet(true);
    /**
     * True from the start of the header fade-out until the exit header fade-in ends, so neither a
     * tap nor the delayed auto start begins another boost meanwhile.
     */
    private boolean boosting;

    /**
     * Last scroll offset from the scroll view, kept so exitEditMode can restore the header alpha
     * for the current position.
     */
    private int scrollY;
    private View headerBackground;
    private View headerShadow;
    private NativeAdLoader adLoader;
    /**
     * Every ad received is kept here so onDestroy can destroy it, though only the first of each
     * batch is shown.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();

    private ViewGroup adContainer;
    private ActionBar supportActionBar;
    private View parallaxView;
    /**
     * Percentage text such as 32% picked when the count fade starts; the launch toast uses it and
     * falls back to 30% when it is still empty.
     */
    private String boostPercent;
    /**
     * Kept after showing so onResume can refresh it.
     */
    private AppPickerDialog appPicker;
    /**
     * Logs views and clicks for the ad that loadAd binds into the ad container.
     */
    private NativeAdViewHelper.AdBindCallback adCallback = new NativeAdViewHelper.AdBindCallback() {
        @Override
        public void onAdViewed() {
            Analytics.logEvent("App_ManyInOne_AdViewed", new String[]{"Content", "GameBoost"});
            Analytics.logEvent("GameBoost_GameAD_Viewed", new String[]{"From", "MainPage"});
        }

        @Override
        public void onAdClicked() {
            // Requests a fresh ad; loadAd does nothing while a previous load is still pending.
            loadAd();
            Analytics.logEvent("GameBoost_GameAD_Clicked", new String[]{"From", "MainPage"});
            Analytics.logEvent("GameBoost_MainPage_GameAD_Clicked", new String[]{"From", "MainPage", "AdType", "Native"});
        }

    };
    /**
     * Orders games by launches per millisecond since they were added, highest first, with a
     * case-insensitive name comparison only as a tiebreak; null entries sort before all others.
     */
    private Comparator<BoostedApp> appComparator = new Comparator<BoostedApp>() {
        @Override
        public int compare(BoostedApp app1, BoostedApp app2) {
            if (app1 == null && app2 == null) {
                return 0;
            } else if (app1 == null) {
                return -1;
            } else if (app2 == null) {
                return 1;
            } else if (app1.equals(app2)) {
                return 0;
            }

            // Example: 6 launches over 3,000,000 ms gives 0.000002, and 3 launches over the same
            // time gives half that, so the first app sorts ahead.
            float rate1 = 1f * app1.launchCount / (System.currentTimeMillis() - app1.addedTime);
            float rate2 = 1f * app2.launchCount / (System.currentTimeMillis() - app2.addedTime);
            int rateP = rate1 > rate2 ? -1 : (rate1 == rate2 ? 0 : 1);

            int namePriority = 0;
            if (app1.appName != null && app2.appName != null) {
                namePriority = app1.appName.compareToIgnoreCase(app2.appName) <= 0 ? -1 : 1;
            } else {
                namePriority = 0;
            }

            // The rate term is scaled by 10 so the name term, at most 1 in size, only decides when
            // rates are equal: rate1 higher but name1 later gives -10 + 1 = -9, still negative, so
            // app1 comes first.
            return rateP * 10 + namePriority;
        }
    };
    private AppCompatImageView glowIcon;

    /**
     * Adds to the two field sets: the title fades out over 200 ms while sliding 8 px left, and on
     * its end either the empty text shows, when the grid holds only the add tile, or the count
     * fades in while sliding from 8 px right back to its place.
     */
    private void playTitleAnimation(float ratio) {
        float width = 8.0F;
        float tx1 = 0.0F;
        float ty1 = 0.0F;
        AlphaAnimation aa1 = new AlphaAnimation(1.0F, 0.0F);
        aa1.setDuration(200L);
        aa1.setFillAfter(true);
        aa1.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                titleText.setVisibility(View.INVISIBLE);
                // An item count of 1 means the adapter holds only the trailing add tile and no
                // games.
                if (adapter.getItemCount() <= 1) {

                    emptyText.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.INVISIBLE);
                } else {
                    countText.startAnimation(countFadeAnimation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        TranslateAnimation ta1 = new TranslateAnimation(tx1, -width, ty1, ty1);
        ta1.setDuration(200L);
        this.titleFadeAnimation.addAnimation(aa1);
        this.titleFadeAnimation.addAnimation(ta1);


        AlphaAnimation aa2 = new AlphaAnimation(0.0F, 1.0F);
        aa2.setDuration(200L);
        aa2.setFillAfter(true);
        aa2.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // nextInt(10) yields 0 to 9 and the rounding and *10/10 leave that integer
                // unchanged, so the value is 25 to 34; a draw of 7 gives 32 and the text 32%.
                int boostProgress = (int) (25f + Math.round(new Random().nextInt(10) * 1.0f) * 10 / 10);
                boostPercent = boostProgress + "%";
                countText.setVisibility(View.VISIBLE);
                countText.setText(getResources().getString(R.string.a40, boostPercent));
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        float tx2 = width;
        TranslateAnimation ta2 = new TranslateAnimation(tx2, tx1, ty1, ty1);
        ta2.setDuration(200L);
        this.countFadeAnimation.addAnimation(aa2);
        this.countFadeAnimation.addAnimation(ta2);
    }

    /**
     * Fades the header background and shadow in over the second 37 dp of scrolling: transparent
     * below 37 dp, opaque above 74 dp, linear between. At a density of 2, 37 dp is 74 px, so a
     * scroll of 111 px gives (111 - 74) / 74 = 0.5.
     */
    private void updateHeaderAlpha(int scrollY) {
        if (scrollY < BitmapUtils.dpToPx(37)) {
            headerBackground.setAlpha(0f);
            headerShadow.setAlpha(0f);
        } else if (scrollY > BitmapUtils.dpToPx(74)) {
            headerBackground.setAlpha(1f);
            headerShadow.setAlpha(1f);
        } else {
            float alpha = (scrollY - BitmapUtils.dpToPx(37)) * 1f / BitmapUtils.dpToPx(37);
            headerBackground.setAlpha(alpha);
            headerShadow.setAlpha(alpha);
        }
    }

    @Override
    protected void setupToolbarColor() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.nv));
    }

    @Override
    protected int getThemeRes() {
        return R.style.mz;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoostInitializer.init();
        this.setContentView(R.layout.gb);
        // Clears the window background so only the layout draws behind the content.
        this.getWindow().setBackgroundDrawable((Drawable) null);
        Toolbar toolbar = (Toolbar) this.findViewById(com.facebook.ads.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.supportActionBar = this.getSupportActionBar();
        if (this.supportActionBar != null) {
            this.supportActionBar.setDisplayHomeAsUpEnabled(true);
            this.supportActionBar.setTitle(R.string.a4a);
        }

        // Up navigation leaves edit mode when in it and otherwise closes the screen; the case
        // values match MODE_NORMAL and MODE_MODIFY.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (mode) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        exitEditMode();
                        break;
                    default:
                        finish();
                }

            }
        });

        this.headerBackground = findViewById(R.id.ago);
        this.headerShadow = findViewById(R.id.agp);
        // The header starts transparent and only gains alpha through updateHeaderAlpha or edit
        // mode.
        this.headerBackground.setAlpha(0f);
        this.headerShadow.setAlpha(0f);
        this.adContainer = (ViewGroup) this.findViewById(R.id.ii);
        // Both ad containers start hidden; loadAd binds the ad into the main one.
        this.adContainer.setVisibility(View.GONE);
        ViewGroup adContainer_listTop = (ViewGroup) this.findViewById(R.id.a3f);
        adContainer_listTop.setVisibility(View.GONE);
        AdManager.initPlacement("GameBoost");
        // Ads load only when the config flag is on and ads have not been removed.
        if (ConfigReader.getBoolean(true, new String[]{"Application", "Modules", "GameBooster", "EnableAdsInApp"}) && !RemoveAdsManager.getInstance().isAdsRemoved()) {
            loadAd();
            Analytics.logEvent("App_ManyInOne_PlacementViewed", new String[]{"Content", "GameBoost"});
        }
        this.adapter = new GameBoostActivity.GameListAdapter();
        this.parallaxView = this.findViewById(R.id.agm);
        DetectScrollView gameBoostScrollView = (DetectScrollView) this.findViewById(R.id.ag7);
        gameBoostScrollView.setOnScrollChangedListener(new DetectScrollView.OnScrollChangedListener() {
            // Moves the parallax view up at a third of the scroll speed: t = 90 gives a top margin
            // of -30, and integer division makes t = 100 give -33.
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parallaxView.getLayoutParams();
                layoutParams.topMargin = t * -1 / 3;
                parallaxView.setLayoutParams(layoutParams);
                scrollY = t;
                // In edit mode the header stays opaque, so scrolling must not fade it.
                if (mode != MODE_MODIFY) {
                    updateHeaderAlpha(t);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.agg);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setHasFixedSize(true);
        // Three columns; vertical scrolling is turned off on the grid so the enclosing scroll view
        // scrolls the whole page.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setFocusable(false);
        // When launched from a notification, the provider is told which package it concerned, if
        // the extra carries one.
        boolean isFromNotificationSystem = getIntent().getBooleanExtra("INTENT_EXTRA_IS_FROM_NOTIFICATION_SYSTEM", false);
        if (isFromNotificationSystem) {
            String packageNameFromNotification = getIntent().getStringExtra("INTENT_EXTRA_FROM_NOTIFICATION_SYSTEM_CONTENT");
            Analytics.logEvent("GameBoost_Notification_Clicked");
            if (!TextUtils.isEmpty(packageNameFromNotification)) {
                GameBoostProvider.onNotificationClicked(packageNameFromNotification);
            }
        }

        // Adds the default top games while online, as long as the provider still asks for them
        if (DimenUtils.isNetworkConnected()) {
            if (GameBoostProvider.shouldAddDefaultGames()) {
                // The top-games lookup for the current locale runs on the shared executor; the
                // result is applied on the main thread in onPostExecute.
                new AsyncTask<Void, Void, ArrayList<String>>() {

                    protected void onPreExecute() {

                    }

                    protected ArrayList<String> doInBackground(Void[] params) {
                        ArrayList<String> packageNames = null;
                        String curLanguage = AppNameResolver.getInstance().getLocale();
                        packageNames = TopGamesDBProvider.getTopGames(curLanguage);

                        return packageNames;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<String> packageNames) {
                        List<BoostedApp> boostedApps = new ArrayList<>();
                        // Only packages that yield both an icon and a name become entries, each
                        // with zero launches and the current time as its added time.
                        for (String curPackageName : packageNames) {
                            Drawable drawable = AppIconLoader.loadIcon(curPackageName);
                            String appName = AppNameResolver.getInstance().getAppName(curPackageName);
                            if (drawable != null && appName != null) {
                                BoostedApp app = new BoostedApp(curPackageName, 0, System.currentTimeMillis(), appName);
                                boostedApps.add(app);
                            }
                        }
                        // setApps clears the list first, so the grid shows just these default
                        // games until the next reload.
                        adapter.setApps(boostedApps);
                        adapter.notifyDataSetChanged();
                        ArrayList<String> savedPackageNames = new ArrayList<>();
                        for (BoostedApp app : boostedApps) {
                            savedPackageNames.add(app.packageName);
                        }
                        // Persists the kept packages and clears the flag so the defaults are added
                        // only once.
                        GameBoostProvider.addGames(savedPackageNames);
                        GameBoostProvider.setShouldAddDefaultGames(false);
                        updateShortcutIcon();

                        // A shortcut is offered only when at least one default game was kept and a
                        // merged icon exists; handler is assigned later in onCreate, but
                        // onPostExecute runs on the main thread after onCreate returns, so it is
                        // set by then.
                        if (adapter.getApps().size() > 0) {
                            if (shortcutBitmap != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BoostManager.createShortcut(GameBoostActivity.this, shortcutIntent, shortcutBitmap, getString(R.string.a47));

                                        ToastUtils.show(getString(R.string.a43));
                                    }
                                }, 1000);
                            }
                        }
                    }
                }.executeOnExecutor(ExecutorProvider.getInstance().getExecutor());
            }
        }

        handler = new Handler();
        this.shortcutImage = (AppCompatImageView) findViewById(R.id.agj);
        shortcutButton = findViewById(R.id.ag5);
        statusText = (TextView) findViewById(R.id.ag6);
        this.cleanView = (GameBoostCleanView) this.findViewById(R.id.ag3);
        this.floatBallView = (GameBoostFloatBallView) this.findViewById(R.id.ag9);
        this.headerIcon = (AppCompatImageView) this.findViewById(R.id.agc);
        this.rotatingIcon = (AppCompatImageView) this.findViewById(R.id.agd);
        this.glowIcon = (AppCompatImageView) this.findViewById(R.id.agi);
        this.resultIcon = (AppCompatImageView) this.findViewById(R.id.ag8);
        this.resultIcon.setAlpha(0f);
        this.cleanBackgroundView = (GameBoostCleanBackgroundView) this.findViewById(R.id.ag4);
        this.cleanBackgroundView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.titleText = (TextView) this.findViewById(R.id.ag1);
        this.countText = (TextView) this.findViewById(R.id.ag0);
        this.emptyText = (TextView) this.findViewById(R.id.agb);
        this.cancelButton = findViewById(R.id.agq);
        addButton = findViewById(R.id.agh);
        // The scan result feeds the clean view and prepares the title and count fades.
        AppMemoryCleaner.getInstance().startScan(ScanConfig.createFilter(false));
        AppMemoryCleaner.getInstance().setScanListener(new AppMemoryCleaner.MemoryScanListener() {
            public void onProgress(int progress, String packageName) {
            }

            public void onSucceeded(List<HSAppMemory> result, long totalSize) {
                float ratio = 1.0F * (float) totalSize / ScreenUtils.getScreenWidth();
                cleanView.setHsAppMemories(result);
                playTitleAnimation(ratio);
                BoostManager.finishBoost();
            }
        });
        // These calls must come after the views are found, since each animator captures its target
        // view when it is built.
        this.bindCleanAnimators();
        this.buildEnterAnimations();
        this.buildExitAnimations();

        // Opens a picker listing the selected games; picking one removes just that game, reloads
        // and re-sorts the list, rebuilds the shortcut icon and leaves edit mode.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final List<HSAppInfo> appInfos = new ArrayList<>();
                for (String packageName : adapter.getSelectedPackages()) {
                    appInfos.add(new HSAppInfo(packageName));
                }
                appPicker = new AppPickerDialog(GameBoostActivity.this, appInfos, new AppPickerDialog.AppPickerListener() {
                    @Override
                    public void onSelectionChanged(int selectNumber) {
                    }

                    @Override
                    public void onAppSelected(HSAppInfo selectedApp) {
                        adapter.removeApp(selectedApp.getPackageName());
                        adapter.notifyDataSetChanged();
                        reloadBoostedApps();
                        updateShortcutIcon();
                        exitEditMode();
                    }

                    @Override
                    public void onAppDeselected(HSAppInfo deselectedApp) {
                    }
                });
                appPicker.show();
            }
        });
        // exitEditMode only notifies the adapter and RecyclerView rebinds later, so the selection
        // that a normal-mode bind clears is still intact when removeSelectedApps reads it.
        this.addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitEditMode();
                adapter.removeSelectedApps();
                adapter.notifyDataSetChanged();
                reloadBoostedApps();
                updateShortcutIcon();
            }
        });
        // Taps are ignored while editing or animating, refused with a toast while BoostManager
        // reports a boost, show the empty text when there are no games, and otherwise start
        // boostingAnimator.
        this.cleanView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!normalMode) {
                    Analytics.logEvent("GameBoost_MainPage_BoostBall_Clicked", new String[]{"Type", "EditState"});
                } else if (boosting) {
                    Analytics.logEvent("GameBoost_MainPage_BoostBall_Clicked", new String[]{"Type", "Boosting"});
                } else if (BoostManager.isBoosting()) {
                    Toast.makeText(GameBoostActivity.this.getApplicationContext(), R.string.a4c, Toast.LENGTH_SHORT).show();
                } else if (adapter.getItemCount() <= 1) {
                    titleText.setVisibility(View.INVISIBLE);
                    countText.setVisibility(View.INVISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.INVISIBLE);
                    emptyText.setVisibility(View.INVISIBLE);
                    resultIcon.setAlpha(0f);
                    // boostingAnimator shares the header animator with enterAnimator, so that
                    // animator's listener sets boosting and then plays the clean animators.
                    boostingAnimator.start();
                    BoostManager.finishBoost();
                    Analytics.logEvent("GameBoost_MainPage_BoostBall_Clicked", new String[]{"Type", "Boosted"});
                }
            }
        });
        this.shortcutImage = (AppCompatImageView) this.findViewById(R.id.agj);
        // The shortcut opens GameBoostPopActivity through a MAIN action intent; the same intent is
        // used to find and remove an earlier shortcut.
        shortcutIntent = new Intent("android.intent.action.MAIN");
        this.shortcutIntent.setClass(this, GameBoostPopActivity.class);
        this.shortcutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Logger.debug("GameBoostLog", "createShortcutView.onClick() shortCutBitmap = " + String.valueOf(shortcutBitmap));
                shortcutClickCount++;
                Analytics.logEvent("GameBoost_MainPage_CreateFolder_Clicked", new String[]{"Times", String.valueOf(shortcutClickCount)});
                // When no merged icon exists the tap is only counted and logged.
                if (shortcutBitmap != null) {
                    String shortCutName = getString(R.string.a47);
                    // An existing shortcut with the same name and intent is removed first so the
                    // new one replaces it with the current icons.
                    if (BoostManager.shortcutExists(GameBoostActivity.this, shortCutName, shortcutIntent)) {
                        Logger.debug("GameBoostLog", "createShortcutView.onClick() The shortCut is exist!");
                        BoostManager.removeShortcut(shortcutIntent, shortCutName);
                    }
                    BoostManager.createShortcut(GameBoostActivity.this, shortcutIntent, shortcutBitmap, shortCutName);
                    // The confirmation toast is shown only before Android O.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        ToastUtils.show(getString(R.string.a42));
                    }

                }

                Logger.debug("GameBoostLog", "createShortcutView.onClick() End!");

            }
        });

        // When the placement is disabled, the status text becomes two strings joined by a space.
        if (!AdPlacementChecker.isEnabled("GameBoost")) {
            String statusStr = getString(R.string.a49) + " " + getString(R.string.zh);
            statusText.setText(statusStr);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A pending ad load is cancelled and logged as cancelled.
        if (adLoader != null) {
            adLoader.cancel();
            Analytics.logEvent("App_ManyInOne_Status", new String[]{"Content", "GameBoost", "Action", "Load", "Result", "Cancel"});
        }

        // 销毁广告
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
    }

    /**
     * Fetches from BoostManager, sorts with appComparator so games launched most often for their
     * time come first, and replaces the adapter contents.
     */
    private void reloadBoostedApps() {
        List<BoostedApp> boostedApps = BoostManager.getBoostedApps();
        Collections.sort(boostedApps, appComparator);
        this.adapter.setApps(boostedApps);
        this.adapter.notifyDataSetChanged();
        Analytics.logEvent("GameBoost_MainPage_Viewed", new String[]{"Amount", String.valueOf(boostedApps.size())});
    }

    /**
     * The clean view's end callback picks the closing animation: resumeAnimator when the automatic
     * boost flag is set, exitAnimator otherwise; both sets hold the same child animators built in
     * buildExitAnimations.
     */
    private void bindCleanAnimators() {
        this.cleanView.setCleanAnimationListener(new GameBoostCleanView.CleanAnimationListener() {
            public void onCleanAnimationEnd(int countOfAppCleaned) {
                if (autoBoostPending) {
                    resumeAnimator.start();
                } else {
                    exitAnimator.start();
                }

            }
        });
        this.cleanAnimator = this.cleanView.getCleanAnimator();
        this.floatBallAnimator = this.floatBallView.getFloatBallAnimator();
    }

    /**
     * The enter set spins the rotating icon 60 degrees from a random start while fading it, the
     * glow and the header icon out, and runs the background's enter animation, all in 300 ms; the
     * boosting set reuses the fade, header and background animators without the spin and glow.
     */
    private void buildEnterAnimations() {
        float fromDegree = randomStartRotation();
        this.rotatingIcon.setRotation(fromDegree);
        ObjectAnimator rotatingAnimator = ObjectAnimator.ofFloat(this.rotatingIcon, "rotation", new float[]{fromDegree + 60.0F});
        rotatingAnimator.setDuration(300L);
        ObjectAnimator rotatingAlphaAnimator = ObjectAnimator.ofFloat(this.rotatingIcon, "alpha", new float[]{1.0F, 0.0F});
        rotatingAlphaAnimator.setDuration(300L);
        ObjectAnimator glowAnimator = ObjectAnimator.ofFloat(this.glowIcon, "alpha", new float[]{1.0F, 0.0F});
        glowAnimator.setDuration(300L);
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(this.headerIcon, "alpha", new float[]{1.0F, 0.0F});
        headerAnimator.setDuration(300L);
        // Start marks the screen as boosting; end plays the clean and float-ball animators
        // together, whose end reaches the clean view listener set in bindCleanAnimators.
        headerAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animationSet = new AnimatorSet();
                animationSet.playTogether(new Animator[]{cleanAnimator, floatBallAnimator});
                animationSet.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                animationSet.start();
            }

            public void onAnimationStart(Animator animation) {
                boosting = true;
            }
        });
        Animator backgroundAnimator = this.cleanBackgroundView.createEnterAnimator(300L);
        this.enterAnimator.playTogether(new Animator[]{rotatingAnimator, rotatingAlphaAnimator, glowAnimator, headerAnimator, backgroundAnimator});
        this.enterAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        this.boostingAnimator.playTogether(new Animator[]{rotatingAlphaAnimator, headerAnimator, backgroundAnimator});
        this.boostingAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * Fades the rotating, result and header icons in over 500 ms, spins the rotating icon through
     * the last 60 degrees to a random end angle over 600 ms, and runs the background exit
     * animation.
     */
    private void buildExitAnimations() {
        float toDegree = randomEndRotation();
        ObjectAnimator rotatingAnimator = ObjectAnimator.ofFloat(this.rotatingIcon, "rotation", new float[]{toDegree - 60.0F, toDegree});
        rotatingAnimator.setDuration(600L);
        ObjectAnimator rotatingAlphaAnimator = ObjectAnimator.ofFloat(this.rotatingIcon, "alpha", new float[]{0.0F, 1.0F});
        rotatingAlphaAnimator.setDuration(500L);
        ObjectAnimator resultAlphaAnimator = ObjectAnimator.ofFloat(this.resultIcon, "alpha", new float[]{0.0F, 1.0F});
        resultAlphaAnimator.setDuration(500L);
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(this.headerIcon, "alpha", new float[]{0.0F, 1.0F});
        headerAnimator.setDuration(500L);
        // Once the header is visible again the title fade starts, the boosting flag is released
        // and the automatic boost flag is cleared, so a later tap on the clean view ends with
        // exitAnimator.
        headerAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                titleText.startAnimation(titleFadeAnimation);
                boosting = false;
                if (autoBoostPending) {
                    autoBoostPending = false;
                }

            }
        });
        Animator backgroundAnimator = this.cleanBackgroundView.createExitAnimator(500L);
        this.resumeAnimator.playTogether(new Animator[]{rotatingAnimator, rotatingAlphaAnimator, resultAlphaAnimator, headerAnimator, backgroundAnimator});
        this.exitAnimator.playTogether(new Animator[]{rotatingAnimator, rotatingAlphaAnimator, resultAlphaAnimator, headerAnimator, backgroundAnimator});
    }

    /**
     * Handles only the back key, code 4, mirroring the toolbar navigation; returning true consumes
     * it so the default back handling does not also run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            switch (this.mode) {
                case MODE_NORMAL:
                    finish();
                    break;
                case MODE_MODIFY:
                    exitEditMode();
                    break;
                default:
                    finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Switches the status bar and header to the edit colors with the header fully opaque, clears
     * the title, shows the cancel and add buttons and rebinds the grid so check marks appear and
     * the add tile's icon and label are hidden.
     */
    private void enterEditMode() {
        StatusBarUtils.setStatusBarColor(GameBoostActivity.this, getResources().getColor(R.color.nr));
        this.mode = MODE_MODIFY;
        this.normalMode = false;
        headerBackground.setBackgroundColor(getResources().getColor(R.color.nu));
        headerBackground.setAlpha(1f);
        this.headerShadow.setAlpha(1f);
        this.supportActionBar.setTitle("");
        this.cancelButton.setVisibility(View.VISIBLE);
        this.addButton.setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Restores normal colors, recomputes header alpha from the saved scroll offset and rebinds the
     * grid; that rebind hides the check marks and, through onBindViewHolder, clears the selection.
     */
    private void exitEditMode() {
        StatusBarUtils.setStatusBarColor(GameBoostActivity.this, getResources().getColor(R.color.ns));
        this.mode = MODE_NORMAL;
        this.normalMode = true;
        headerBackground.setBackgroundColor(getResources().getColor(R.color.nv));

        updateHeaderAlpha(scrollY);

        this.supportActionBar.setTitle(R.string.a4a);
        this.cancelButton.setVisibility(View.INVISIBLE);
        this.addButton.setVisibility(View.INVISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns -190 minus 0 to 27 in steps of 3: a draw of 5 gives -190 - 15 = -205, and the enter
     * spin then ends at -145.
     */
    private float randomStartRotation() {
        return -190.0F + -30.0F * new Random().nextInt(10) / 10.0F;
    }

    /**
     * Returns 0 to -27 in steps of 3; the exit spin starts 60 degrees before it, so a draw of 4
     * gives -12 and a spin from -72 to -12.
     */
    private float randomEndRotation() {
        return -30.0F * new Random().nextInt(10) / 10.0F;
    }

    /**
     * Enables the shortcut button only when there is at least one game, merges the icons of the
     * first four games into a new bitmap and shows it; icons that fail to convert are skipped.
     */
    private void updateShortcutIcon() {

        List<BoostedApp> boostedApps = this.adapter.getApps();
        if (boostedApps.size() < 1) {
            this.shortcutButton.setClickable(false);
            this.shortcutButton.setBackgroundResource(R.drawable.zs);
        } else {
            this.shortcutButton.setClickable(true);
            this.shortcutButton.setBackgroundResource(R.drawable.z6);
        }

        List<Bitmap> icons = new ArrayList<>();
        for (int i = 0; i < Math.min(boostedApps.size(), 4); ++i) {
            Drawable icon = AppIconLoader.loadIcon(((BoostedApp) boostedApps.get(i)).packageName);
            Bitmap bmp = BitmapUtils.drawableToBitmap(icon);
            if (bmp != null) {
                icons.add(bmp);
            }
        }

        // The bitmap from the previous call is recycled before being replaced.
        if (shortcutBitmap != null && !shortcutBitmap.isRecycled()) {
            shortcutBitmap.recycle();
            System.gc();
        }

        shortcutBitmap = BitmapMerger.merge(this, icons);
        if (shortcutBitmap != null) {
            shortcutImage.setImageBitmap(shortcutBitmap);
        } else {
            // The image must not keep showing the bitmap recycled above.
            shortcutImage.setImageDrawable(null);
        }
    }


    /**
     * Starts a load only when none is pending; the loader field is cleared on success or failure,
     * which lets the next call load again. Each received batch is stored for destruction and its
     * first ad is bound into the ad container.
     */
    private void loadAd() {
        if (this.adLoader == null) {
            Logger.log("UPDATE_AD", "GameBoostActivity, start load ad");
            AdManager.preloadNativeAd("GameBoost");
            this.adLoader = AdManager.createNativeAdLoader("GameBoost");
            this.adLoader.load(new NativeAdLoader.AdLoadListener() {
                @Override
                public void onLoadFailed(AdError error) {
                    adLoader = null;
                }

                @Override
                public void onAdsLoaded(List<NativeAd> receivedAds) {
                    adLoader = null;

                    if (receivedAds != null && !receivedAds.isEmpty()) {
                        Analytics.logEvent("App_ManyInOne_Status", new String[]{"Content", "GameBoost", "Action", "Load", "Result", "Success"});
                        Logger.log("UPDATE_AD", "GameBoostActivity, ad received");
                        nativeAds.addAll(receivedAds);
                        NativeAdViewHelper.bindNativeAdToGroup(receivedAds.get(0), adContainer, adCallback);
                    }
                }
            });
        }
    }

    /**
     * Backs the grid: one item per game followed by a trailing add tile, plus the package names
     * selected in edit mode.
     */
    class GameListAdapter extends RecyclerView.Adapter {

        private final ArrayList<String> selectedPackages;
        private final List<BoostedApp> apps;

        private GameListAdapter() {
            this.selectedPackages = new ArrayList<>();
            this.apps = new ArrayList<>();
        }

        /**
         * Returns a copy, so callers can iterate it without touching the adapter's list.
         */
        List<BoostedApp> getApps() {
            return new ArrayList<>(this.apps);
        }

        /**
         * Removes the first game whose package matches ignoring case; the provider is told to
         * remove the package whether or not a game matched.
         */
        void removeApp(String packageName) {
            BoostedApp removed = null;
            Iterator appsIt = this.apps.iterator();

            while (appsIt.hasNext()) {
                BoostedApp app = (BoostedApp) appsIt.next();
                if (TextUtils.equals(packageName.toLowerCase(), app.packageName.toLowerCase())) {
                    removed = app;
                    break;
                }
            }

            this.apps.remove(removed);
            GameBoostProvider.removeGame(packageName);
        }

        /**
         * Clears first, so the given list replaces the contents; the caller must call
         * notifyDataSetChanged.
         */
        void setApps(List<BoostedApp> apps) {
            this.apps.clear();
            this.apps.addAll(apps);
        }

        /**
         * The add tile sits one past the last game: with three games it is position 3.
         */
        boolean isAddPosition(int position) {
            return position == this.apps.size();
        }

        /**
         * Matching here is exact, unlike removeApp; the selection is cleared afterwards, and the
         * caller must notify the adapter.
         */
        void removeSelectedApps() {
            List<BoostedApp> appsToRemove = new ArrayList<>();
            Iterator appsIt = this.apps.iterator();

            while (appsIt.hasNext()) {
                BoostedApp app = (BoostedApp) appsIt.next();
                if (this.selectedPackages.contains(app.packageName)) {
                    appsToRemove.add(app);
                }
            }

            this.apps.removeAll(appsToRemove);
            GameBoostProvider.removeGames(this.selectedPackages);
            this.selectedPackages.clear();
        }

        Set<String> getSelectedPackages() {
            return new HashSet<>(this.selectedPackages);
        }

        /**
         * One more than the game count for the add tile, so an empty list still yields 1.
         */
        public int getItemCount() {
            return this.apps.size() + 1;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameViewHolder(View.inflate(GameBoostActivity.this, R.layout.jt, (ViewGroup) null));
        }

        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final GameBoostActivity.GameListAdapter.GameViewHolder viewHolder = (GameViewHolder) holder;
            // The add tile never shows a check mark; in edit mode its icon and label are hidden,
            // otherwise tapping it opens the add-game screen.
            if (this.isAddPosition(holder.getAdapterPosition())) {
                viewHolder.checkView.setVisibility(View.INVISIBLE);
                if (mode == MODE_MODIFY) {
                    viewHolder.iconView.setVisibility(View.INVISIBLE);
                    viewHolder.nameView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    viewHolder.nameView.setVisibility(View.VISIBLE);
                    viewHolder.iconView.setImageDrawable(getResources().getDrawable(R.drawable.a7n));
                    viewHolder.nameView.setText(R.string.a3x);
                    viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent addGameIntent = new Intent(GameBoostActivity.this, GameBoostAddGameActivity.class);
                            GameBoostActivity.this.startActivityForResult(addGameIntent, 0);
                            Analytics.logEvent("GameBoost_AddGamePage_Viewed", new String[]{"From", "MainPage"});
                        }
                    });
                    // Drops any long-press listener left from when this holder showed a game.
                    viewHolder.iconView.setOnLongClickListener(null);
                }
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setVisibility(View.VISIBLE);
                // Icons load by package name through ImageLoader.
                ImageLoader.with(GameBoostActivity.this).load(this.apps.get(holder.getAdapterPosition()).packageName).into(viewHolder.iconView);
                viewHolder.nameView.setText(this.apps.get(holder.getAdapterPosition()).appName);
                viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // NO_POSITION means the holder is no longer bound to a position, so the
                        // click is ignored.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // In edit mode a tap toggles the selection and swaps the check icon
                            // directly; deselecting the last game leaves edit mode.
                            if (mode == MODE_MODIFY) {
                                if (selectedPackages.contains(GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName)) {
                                    viewHolder.checkView.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.a3m, null));
                                    selectedPackages.remove(GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName);
                                    if (selectedPackages.isEmpty()) {
                                        exitEditMode();
                                    }
                                } else {
                                    viewHolder.checkView.setImageDrawable(getResources().getDrawable(R.drawable.wp));
                                    selectedPackages.add(GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName);
                                }
                            } else {
                                // In normal mode a tap launches the game if it has a launch
                                // intent, with provider calls before and after the launch, and a
                                // toast 1 s later naming the game and the boost percent.
                                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName);
                                Analytics.logEvent("GameBoost_MainPage_GameIcon_Clicked");
                                if (launchIntent != null) {
                                    GameBoostProvider.prepareGameLaunch(GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName);
                                    GameBoostActivity.this.startActivity(launchIntent);
                                    GameBoostProvider.onGameLaunched(GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName);
                                    // The name is read now, before the delayed toast runs, when
                                    // the adapter position is still known to be valid.
                                    final String appName = apps.get(holder.getAdapterPosition()).appName;
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (TextUtils.isEmpty(boostPercent)) {
                                                boostPercent = "30%";
                                            }

                                            ToastUtils.show(getResources().getString(R.string.a44, appName, boostPercent));

                                        }
                                    }, 1000L);
                                }
                            }
                        }

                    }
                });
                // Long press selects the game, if not already selected, and enters edit mode,
                // whose rebind shows every check mark.
                viewHolder.iconView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            String packageName = GameBoostActivity.GameListAdapter.this.apps.get(holder.getAdapterPosition()).packageName;
                            if (!selectedPackages.contains(packageName)) {
                                selectedPackages.add(packageName);
                            }
                            enterEditMode();
                        }

                        return true;
                    }
                });
                // Binding any game in normal mode clears the selection, so every rebind after
                // leaving edit mode drops it.
                if (mode == MODE_MODIFY) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                    if (this.selectedPackages.contains(apps.get(holder.getAdapterPosition()).packageName)) {
                        viewHolder.checkView.setImageDrawable(getResources().getDrawable(R.drawable.wp));
                    } else {
                        viewHolder.checkView.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.a3m, null));
                    }
                } else {
                    viewHolder.checkView.setVisibility(View.INVISIBLE);
                    this.selectedPackages.clear();
                }
            }

        }

        /**
         * Holds the icon, name and check views of one grid cell.
         */
        class GameViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView iconView;
            TextView nameView;
            AppCompatImageView checkView;

            GameViewHolder(View itemView) {
                super(itemView);
                this.iconView = (AppCompatImageView) itemView.findViewById(R.id.ag_);
                this.nameView = (TextView) itemView.findViewById(R.id.aga);
                this.checkView = (AppCompatImageView) itemView.findViewById(R.id.ag2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("EXTRA_IS_FROM_GAME_PAGE_POPUP", false)) {
        }
        // Refreshes the picker, if one was opened, each time the activity resumes.
        if (appPicker != null) {
            appPicker.refresh();
        }
    }

    /**
     * Reloads and re-sorts the games and rebuilds the shortcut icon on every start, then 700 ms
     * later sets the automatic boost flag and, unless a boost is running, starts enterAnimator or
     * shows the empty text.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.reloadBoostedApps();
        this.updateShortcutIcon();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoBoostPending = true;
                if (!boosting) {
                    if (adapter.getItemCount() <= 1) {

                        titleText.setVisibility(View.INVISIBLE);
                        countText.setVisibility(View.INVISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setVisibility(View.VISIBLE);
                        countText.setVisibility(View.INVISIBLE);
                        emptyText.setVisibility(View.INVISIBLE);
                        resultIcon.setAlpha(0f);
                        enterAnimator.start();
                    }
                }
            }
        }, 700);

        // The ad view event is logged only if the ad container is visible at start.
        if (this.adContainer != null && this.adContainer.getVisibility() == View.VISIBLE) {
            Analytics.logEvent("GameBoost_GameAD_Viewed", new String[]{"From", "MainPage", "AdType", "Native"});
        }
    }
}
