/*
 * Shows the notifications the organizer has blocked, read from BlockedNotificationProvider, as a
 * RecyclerView list. The list is either flat by time or grouped under one row per app. onResume
 * first checks that notification access is granted and the organizer is enabled, and otherwise
 * hands off to OrganizerGuideActivity. When both hold, onResume calls reloadBlockedList, which
 * queries the provider on a background executor and passes the result to showBlockedItems on the
 * main thread to rebuild the adapter. The same reload runs when a tab is clicked or a content
 * observer reports a provider change. Swiping a row or tapping the clear control deletes the
 * matching rows from the adapter and from the provider. A one-time setting guide overlay and a
 * native ad slot sit on top of the list.
 */
package com.bridazo.test.module.notificationorganizer.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.ExecutorProvider;
import com.mobile.security.antivirus.applock.wifi.AdError;
import com.mobile.security.antivirus.applock.wifi.InterstitialLoader;
import com.mobile.security.antivirus.applock.wifi.AdLoader;
import com.mobile.security.antivirus.applock.wifi.InterstitialAd;
import com.mobile.security.antivirus.applock.wifi.NativeAdLoader;
import com.mobile.security.antivirus.applock.wifi.AdManager;
import com.mobile.security.antivirus.applock.wifi.NativeAd;
import com.mobile.security.antivirus.applock.wifi.RemoveAdsManager;
import com.mobile.security.antivirus.applock.wifi.BlockedNotification;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.NotificationOrganizer;
import com.mobile.security.antivirus.applock.wifi.AppGroupItem;
import com.mobile.security.antivirus.applock.wifi.HeaderItem;
import com.mobile.security.antivirus.applock.wifi.NotificationItem;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.NativeAdViewHelper;
import com.mobile.security.antivirus.applock.wifi.NotificationAccessChecker;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ItemAdapter;
import com.mobile.security.antivirus.applock.wifi.FlexibleItem;
import com.mobile.security.antivirus.applock.wifi.InterstitialAnimation;
import com.mobile.security.antivirus.applock.wifi.InterstitialAdError;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerBarProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Show list of all blocked notifications
 */

public class OrganizerBlockedActivity extends HSAppCompatActivity implements ItemAdapter.ItemClickListener, ItemAdapter.ItemEventListener {

    // 0: list by time, 1: grouped by app
    public int groupMode;
    /**
     * Switch state per package for the app-group rows. It lives outside the adapter so that groups
     * rebuilt by a reload get their switch back. Clear-all wipes it, and a swipe that empties a
     * group drops that package's entry.
     */
    public Map<String, Boolean> switchStates = new HashMap<>();
    protected ItemAdapter<FlexibleItem> adapter;
    /**
     * The last list the provider returned. It stays null until the first reload delivers a
     * non-null result, and clear-all empties it.
     */
    private List<BlockedNotification> blockedItems;
    /**
     * Read only in onCreate; onNewIntent reuses this stored value rather than reading the extra
     * from the new intent.
     */
    private boolean fromNotificationClick;
    private View emptyView;
    private View listContainer;
    private ProgressBar loadingBar;
    private ViewGroup adContainer;
    /**
     * Non-null only while a native ad load is in flight. loadAd uses it as a guard against
     * starting a second load, and both load callbacks reset it to null.
     */
    private NativeAdLoader adLoader;
    /**
     * The native ad currently bound into adContainer. It is destroyed before a new ad replaces it
     * and again in onDestroy.
     */
    private NativeAd adData;
    /**
     * Non-null from the interstitial request until onInterstitialFinish. The 3-second timeout and
     * onDestroy only cancel it while it is set.
     */
    private InterstitialLoader interstitialLoader;
    private View guideView;
    /**
     * Created with the activity on the main thread, so the delayed clear-all step runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * When true, the next onResume starts a native ad load. An ad click sets it false because the
     * click already started a load, so the following resume skips one. onResume then sets it back
     * to true.
     */
    private boolean skipAdReload = true;
    /**
     * Makes the message-count analytics event fire only for the first reload that completes.
     */
    private boolean firstLoad = true;

    /**
     * The observer's Handler is built on the main thread, so onChange runs there and can touch
     * views through reloadBlockedList. Every reported change rebuilds the whole list, unless the
     * activity is already finishing.
     */
    private ContentObserver notificationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!isFinishing()) {
                reloadBlockedList();
            }
        }
    };

    @Override
    protected int getThemeRes() {
        return R.style.oa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gr);

        Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "onCreate()");
        Toolbar toolbar = findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(R.string.x5);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));

        // The navigation icon is tinted white with SRC_ATOP. If the vector cannot be created, a
        // null icon is passed, which leaves the toolbar without a navigation icon.
        Drawable d = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        if (d != null) {
            d.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        toolbar.setNavigationIcon(d);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // True when the activity was opened by tapping the organizer's notification bar. It
        // controls closing the shade, the bar-click event and whether the guide expands the status
        // bar.
        fromNotificationClick = getIntent().getBooleanExtra("EXTRA_IS_START_FROM_NOTIFICATION_CLICK", false);

        emptyView = findViewById(R.id.amu);
        listContainer = findViewById(R.id.amg);
        loadingBar = findViewById(R.id.amo);
        adContainer = findViewById(R.id.amz);

        // The configured default (false when the key is absent) only picks the starting mode. The
        // header tabs can switch groupMode later.
        if (ConfigReader.getBoolean(false, new String[]{"Application", "Modules", "NotificationOrganizer", "ListByApp"})) {
            groupMode = 1;
            Analytics.logEvent("NotiOrganizer_DetailPage_Viewed", true, new String[]{"Type", "APP"});
        } else {
            groupMode = 0;
            Analytics.logEvent("NotiOrganizer_DetailPage_Viewed", true, new String[]{"Type", "Time"});
        }

        // The activity serves as both the click listener and the swipe/event listener. Items start
        // as null and are filled by showBlockedItems.
        adapter = new ItemAdapter<>(null, OrganizerBlockedActivity.this);
        adapter.setStickyHeaders(true);
        final RecyclerView recyclerView = findViewById(R.id.amp);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setSelectable(true)
                .setMultiSelect(true)
                .setAnimateAdded(true)
                .initialize();


        // The interstitial is requested only when a uniform draw in [0, 100) falls below
        // limitedNum.
        double randomNum = Math.random() * 100;
        final double limitedNum = 0.0;
        Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "randomNum ; " + randomNum + "  limitedNum : " + limitedNum);
        if (randomNum < limitedNum) {
            loadInterstitialAd();
        }

        ScreenReporter.report("NotificationOrganizer");

        // This view doubles as the clear-all control. A tap only acts while the adapter still
        // holds rows.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.isEmpty()) {
                    Analytics.logEvent("NotiOrganizer_DetailPage_BtnRemove_Clicked", new String[]{"Type", groupMode == 0 ? "Time" : "APP"});
                    // Disabled right away so a second tap during the 400 ms animation cannot start
                    // another clear.
                    emptyView.setClickable(false);

                    int childCount = recyclerView.getChildCount();
                    if (childCount > 0) {
                        // Children start one after another so the last one begins before 400 ms.
                        // For example, 5 visible rows give an 80 ms step, so rows start at 0, 80,
                        // 160, 240 and 320 ms and each slides out over 200 ms. With 3 rows,
                        // integer division gives a step of 133 ms.
                        long delay = 400 / childCount;
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View child = recyclerView.getChildAt(i);
                            child.animate().translationX(-child.getWidth()).setDuration(200).setStartDelay(i * delay).start();
                            child.animate().alpha(0f).setDuration(200).setStartDelay(i * delay).start();
                        }
                    }

                    // Runs after the slide-out. It drops the in-memory rows and switch states,
                    // calls NotificationOrganizer.clear, and closes the screen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            blockedItems.clear();
                            adapter.updateItems(null);
                            switchStates.clear();
                            NotificationOrganizer.clear(OrganizerBlockedActivity.this);
                            finish();
                        }
                    }, 400);

                    // The provider rows are deleted on the shared background executor, in parallel
                    // with the animation. An IllegalArgumentException from the delete is
                    // swallowed.
                    ExecutorProvider.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getContentResolver().delete(BlockedNotificationProvider.getUri(OrganizerBlockedActivity.this), null, null);
                            } catch (IllegalArgumentException ignored) {
                                // Ignored
                            }
                        }
                    });

                }

            }
        });


        // With notifyForDescendants set to true, changes to URIs below the notification URI also
        // trigger a reload. onDestroy unregisters the observer.
        getContentResolver().registerContentObserver(BlockedNotificationProvider.getNotificationUri(this), true, notificationObserver);

        if (fromNotificationClick) {
            // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade the user tapped from.
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Analytics.logEvent("Noti_NotiCenter_Bar_Clicked");
        }
        /*
         * Show the setting guide
         */
        if (BlockedNotificationProvider.isGuideNeeded()) {

            // A ViewStub can be inflated only once. After inflation its id no longer resolves,
            // which is fine because onCreate runs this block a single time.
            final View guide = ((ViewStub)findViewById(R.id.a66)).inflate();
            StatusBarUtils.setStatusBarColor(OrganizerBlockedActivity.this, ContextCompat.getColor(this, R.color.p6));

            guideView = findViewById(R.id.amq);
            guideView.setVisibility(View.VISIBLE);
            guideView.setBackgroundColor(ContextCompat.getColor(this, R.color.p5));

            final View guideImage = findViewById(R.id.a65);
            // Any touch on the overlay hides it, marks the guide through setGuideShown(false) and
            // restores the normal status bar color, wherever the touch lands.
            guideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    guideView.setVisibility(View.GONE);
                    BlockedNotificationProvider.setGuideShown(false);
                    StatusBarUtils.setStatusBarColor(OrganizerBlockedActivity.this, ContextCompat.getColor(OrganizerBlockedActivity.this, R.color.pm));
                    int x = (int) event.getX(), y= (int) event.getY();
                    // consume the touch only when it falls outside the guide image
                    return x < guideImage.getLeft() || x > guideImage.getRight() || y < guideImage.getTop() || y > guideImage.getBottom();
                }
            });

            // The inflated guide swallows every touch, so nothing reaches the list underneath it.
            guide.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });


            final View guideTabBar = findViewById(R.id.amn);
            // Tapping the tab bar dismisses the guide in the same way as a touch on the overlay or
            // the back key.
            guideTabBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                    BlockedNotificationProvider.setGuideShown(false);
                    StatusBarUtils.setStatusBarColor(OrganizerBlockedActivity.this, ContextCompat.getColor(OrganizerBlockedActivity.this, R.color.pm));
                }
            });

            // The status bar is pulled down and the organizer bar shown only when the activity was
            // not opened from that bar.
            if (!fromNotificationClick) {
                expandStatusBar();
                NotificationOrganizerBarProvider.show();
            }
            Analytics.logEvent("Noti_SettingGuide_Viewed");
        }
    }

    /**
     * Does nothing when the package has no launch intent. FLAG_ACTIVITY_NEW_TASK is required
     * because the activity is started from the application context.
     */
    private void launchApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Runs on the main thread from onPostExecute. A null result hides the spinner but keeps the
     * previous rows and blockedItems.
     */
    private void showBlockedItems(final List<BlockedNotification> data) {
        loadingBar.setVisibility(View.GONE);
        if (data == null) {
            return;
        }

        blockedItems = data;

        // Layout of items: the header sits at index 0 whenever there is at least one blocked
        // entry, and rows or app groups follow it. The grouping loop below relies on this order.
        List<FlexibleItem> items = new ArrayList<>();
        HeaderItem header = new HeaderItem();
        header.setCount(blockedItems.size());
        header.setMode(groupMode);
        // Each tab sets groupMode and reloads from the provider, even when the tab is already
        // active. A repeated click is only logged differently.
        header.setListener(new HeaderItem.HeaderListener() {
            @Override
            public void onTimeTabClicked() {
                if (groupMode == 0) {
                    Analytics.logEvent("NotiOrganizer_TagBtn_Clicked", new String[]{"Type", "RepeatedClick"});
                } else {
                    Analytics.logEvent("NotiOrganizer_TagBtn_Clicked", new String[]{"Type", "Time"});
                }
                groupMode = 0;
                reloadBlockedList();
            }

            @Override
            public void onAppTabClicked() {
                if (groupMode == 1) {
                    Analytics.logEvent("NotiOrganizer_TagBtn_Clicked", new String[]{"Type", "RepeatedClick"});
                } else {
                    Analytics.logEvent("NotiOrganizer_TagBtn_Clicked", new String[]{"Type", "APP"});
                }
                groupMode = 1;
                reloadBlockedList();
            }
        });
        if (!blockedItems.isEmpty()) {
            items.add(header);
        }

        // The installed-package list is fetched once per rebuild. Entries whose package is no
        // longer installed are skipped and not counted.
        List<PackageInfo> pkgInfo = getPackageManager().getInstalledPackages(0);
        int listed = 0;
        for (final BlockedNotification notification : blockedItems) {
            boolean inDevice = false;
            for (PackageInfo info : pkgInfo) {
                if (TextUtils.equals(notification.packageName, info.packageName)) {
                    inDevice = true;
                    break;
                }
            }
            if (!inDevice) {
                continue;
            }
            listed++;
            if (groupMode == 0) {
                items.add(new NotificationItem(notification, 0));
            } else if (groupMode == 1) {
                AppGroupItem parent = null;
                boolean hasGroup = false;
                // The scan starts at 1 to skip the header. In group mode every later entry is an
                // AppGroupItem, so the cast holds. The scan is linear, so n entries across g apps
                // cost up to n·g comparisons.
                for (int i = 1; i < items.size(); i++) {
                    AppGroupItem item = (AppGroupItem) items.get(i);
                    if (TextUtils.equals(item.getPackageName(), notification.packageName)) {
                        hasGroup = true;
                        parent = item;
                        break;
                    }
                }
                if (!hasGroup) {
                    parent = new AppGroupItem(notification);
                    parent.setListener(new AppGroupItem.AppGroupListener() {
                        @Override
                        public void onSwitchOn(String packageName) {
                            switchStates.put(packageName, true);
                        }

                        @Override
                        public void onSwitchOff(String packageName) {
                            switchStates.put(packageName, false);
                        }
                    });
                    // A package with no stored state, or with a null Boolean, starts with its
                    // switch off.
                    parent.setSwitchState(switchStates.get(notification.packageName) != null && switchStates.get(notification.packageName));
                    items.add(parent);
                }
                // Each notification becomes a child of the first group created for its package.
                // Groups therefore appear in the order their first notification appears in the
                // provider list.
                parent.addChild(new NotificationItem(notification, 1));
            }
        }
        // The header counts only the rows kept above, and goes when none is kept.
        header.setCount(listed);
        if (listed == 0) {
            items.remove(header);
        }
        adapter.updateItems(items);

        // listContainer is shown when nothing is listed and hidden otherwise. The emptyView
        // background follows the same test.
        listContainer.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items.isEmpty()) {
            emptyView.setBackgroundResource(R.color.p4);
        } else {
            emptyView.setBackgroundResource(R.drawable.yt);
        }
    }

    /**
     * Reaches the hidden StatusBarManager through the "statusbar" system service by reflection. It
     * calls expandNotificationsPanel on API 17 and up, and expand below that. Any failure is
     * printed and otherwise ignored.
     */
    private void expandStatusBar() {
        try {
            Object statusBarService = getSystemService("statusbar");
            Class<?> statusBarEx = Class.forName("android.app.StatusBarManager");
            Method expand = (Build.VERSION.SDK_INT >= 17) ? statusBarEx.getMethod("expandNotificationsPanel") : statusBarEx.getMethod("expand");
            expand.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        Logger.d("NotificationOrganizer", "updateAdvertisement()");
        // Nothing is loaded when ads are removed or a load is already running.
        if (RemoveAdsManager.getInstance().isAdsRemoved() || adLoader != null) {
            return;
        }

        Logger.d("NotificationOrganizer", "updateAdvertisement(), start load ad");

        AdManager.preloadNativeAd("OrganizerBlocked");

        adLoader = AdManager.createNativeAdLoader("OrganizerBlocked");
        adLoader.load(new NativeAdLoader.AdLoadListener() {
            @Override
            public void onAdReceived(List<NativeAd> list) {
                // Cleared before the empty-list check so that a later loadAd is never blocked by a
                // finished load.
                adLoader = null;
                if (list == null || list.isEmpty()) {
                    return;
                }
                Logger.d("NotificationOrganizer", "updateAdvertisement(), onAdReceived(), ad list size = " + list.size());
                if (adData != null) {
                    adData.destroy();
                }
                // Only the first ad of the batch is bound.
                adData = list.get(0);

                NativeAdViewHelper.AdBindCallback callback = new NativeAdViewHelper.AdBindCallback() {

                    @Override
                    public void onAdViewed() {
                        Analytics.logEvent("Noti_Ads_Viewed");
                    }

                    // The loader was already reset in onAdReceived, so this loadAd call starts a
                    // fresh request.
                    @Override
                    public void onAdClicked() {
                        skipAdReload = false;
                        loadAd();
                        Analytics.logEvent("Noti_Ads_Clicked");
                    }
                };
                NativeAdViewHelper.bindNativeAdToGroup(adData, adContainer, callback);
            }

            @Override
            public void onAdFinish(AdError hsError) {
                adLoader = null;
                Logger.d("NotificationOrganizer", "updateAdvertisement(), onAdFinish(), hsError = " + hsError);
            }
        });
    }

    /**
     * Asks for one interstitial and shows it as soon as it arrives, unless the activity is
     * finishing by then. A request still pending after 3 seconds is cancelled.
     */
    private void loadInterstitialAd() {

        AdLoader.preload("OrganizerBlocked");

        interstitialLoader = AdLoader.createInterstitialLoader("OrganizerBlocked");

        interstitialLoader.load(1, new InterstitialLoader.InterstitialLoadListener() {
            @Override
            public void onInterstitialReceived(List<InterstitialAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Ads that arrive after the activity started finishing are destroyed without
                    // being shown.
                    if (isFinishing()) {
                        for (InterstitialAd ad : list) {
                            ad.destroy();
                        }
                    } else {
                        final InterstitialAd ad = list.get(0);
                        try {
                            ad.setListener(new InterstitialAd.InterstitialAdListener() {
                                @Override
                                public void onAdDisplayed() {

                                }

                                @Override
                                public void onAdDisplayFailed(InterstitialAdError hsError) {
                                    // A failed display destroys the ad. The other callbacks do
                                    // nothing.
                                    ad.destroy();
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdClosed() {

                                }
                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        try {
                            ad.show(OrganizerBlockedActivity.this, InterstitialAnimation.Type.ANIM_NULL);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onInterstitialFinish() {
                interstitialLoader = null;
            }
        });

        // This Handler is built on the main thread. The cancel is skipped if the activity is
        // finishing or the load has already reported finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (interstitialLoader != null) {
                        interstitialLoader.cancel();
                    }
                }
            }
        }, 3000);
    }

    /**
     * Only NotificationItem rows can be removed. The position is the adapter's global position,
     * which counts the header and any group rows.
     */
    @Override
    public void onItemSwiped(int position, int direction) {
        final FlexibleItem remove = adapter.getItem(position);
        if (remove instanceof NotificationItem) {
            adapter.removeItem(position);
            if (groupMode == 1) {
                // In group mode the row is detached from its app group. A group left with no
                // children is removed together with its switch state, and otherwise the group row
                // is refreshed to show the new count.
                AppGroupItem group = (AppGroupItem) adapter.getParentOf(remove);
                group.removeChild((NotificationItem) remove);
                if (group.getCount() == 0) {
                    adapter.removeItem(adapter.getGlobalPosition(group));
                    switchStates.remove(group.getPackageName());
                } else {
                    adapter.updateItem(group, null);
                }
            }
            // A count of 1 means only the header is left, so it is dropped. Otherwise the header
            // count drops by one: a header over 3 notifications goes from 3 to 2 after one swipe.
            if (adapter.getItemCount() == 1) {
                adapter.removeItem(0);
            } else {
                HeaderItem count = (HeaderItem) adapter.getItem(0);
                count.setCount(count.getCount() - 1);
                adapter.notifyDataSetChanged();
            }

            // Removes only this notification's provider row, matched by id, off the main thread.
            ExecutorProvider.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    NotificationItem item = (NotificationItem) remove;
                    getContentResolver().delete(BlockedNotificationProvider.getUri(OrganizerBlockedActivity.this), "id=?", new String[]{String.valueOf(item.notification.id)});

                }
            });

            // Same empty-state handling as in showBlockedItems.
            listContainer.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            if (adapter.isEmpty()) {
                emptyView.setBackgroundResource(R.color.p4);
            } else {
                emptyView.setBackgroundResource(R.drawable.yt);
            }
            Analytics.logEvent("NotiOrganizer_DetailPage_Item_Slided", new String[]{"Type", groupMode == 0 ? "Time" : "APP"});
        }
    }

    @Override
    public void onItemReleased(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Fires the notification's own PendingIntent. If that intent is missing or cancelled, the code
     * falls back to opening the app's launcher activity. Clicks on header or group rows do
     * nothing.
     */
    @Override
    public boolean onItemClick(int position) {
        Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "onItemClick(), position = " + position);
        FlexibleItem item = adapter.getItem(position);
        if (item instanceof NotificationItem) {
            BlockedNotification notification = ((NotificationItem) item).getNotification();
            if (notification != null) {
                if (notification.pendingIntent != null) {
                    try {
                        notification.pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        launchApp(notification.packageName);
                    }
                } else {
                    launchApp(notification.packageName);
                }
                Analytics.logEvent("NotiOrganizer_DetailPage_Item_Clicked", new String[]{"Type", groupMode == 0 ? "Time" : "APP"});
            }
        }
        return false;
    }

    /**
     * Called from onResume, from the header tabs and from the content observer. The provider query
     * runs on the shared executor, and the list is rebuilt on the main thread in onPostExecute.
     */
    public void reloadBlockedList() {
        new AsyncTask<Void, Void, List<BlockedNotification>>() {
            @Override
            protected List<BlockedNotification> doInBackground(Void... params) {
                return BlockedNotificationProvider.getBlockedList(true);
            }

            @Override
            protected void onPostExecute(List<BlockedNotification> result) {
                showBlockedItems(result);
                if (firstLoad) {
                    // Bucket examples: 0 or null gives "0", 10 gives "1-10", 11 gives "10-100",
                    // 100 gives "10-100" and 101 gives "100+".
                    Analytics.logEvent("NotiOrganizer_DetailPage_Viewed", true, new String[]{"MessageNum",
                            result == null || result.size() == 0 ? "0"
                                    : result.size() <= 10 ? "1-10" : result.size() <= 100 ? "10-100" : "100+"});
                }
                firstLoad = false;
            }
        }.executeOnExecutor(ExecutorProvider.getInstance().getExecutor());
    }

    /**
     * While the guide is showing, back only dismisses it and does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
            BlockedNotificationProvider.setGuideShown(false);
            StatusBarUtils.setStatusBarColor(OrganizerBlockedActivity.this, ContextCompat.getColor(this, R.color.pm));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.p, menu);
        return true;
    }

    /**
     * Cancels any pending ad loads, releases the bound native ad and removes the observer so
     * provider changes no longer reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.cancel();
        }
        if (adData != null) {
            adData.destroy();
        }
        Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "onDestroy()");
        if (interstitialLoader != null) {
            interstitialLoader.cancel();
        }
        getContentResolver().unregisterContentObserver(notificationObserver);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the flag stored at creation to collapse the shade again when the running activity
        // is brought forward.
        if (fromNotificationClick) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity, and the settings item opens OrganizerSettingActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (id == R.id.ana) {
            Intent intent = new Intent(this, OrganizerSettingActivity.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "onResume(), start");
        // Runs on every return to the screen. If access was revoked or the organizer was switched
        // off, the user is sent to the guide and this activity closes. CLEAR_TOP with SINGLE_TOP
        // reuses a guide instance that is already on the stack.
        if (!NotificationAccessChecker.isAccessGranted(this) || !BlockedNotificationProvider.isOrganizerEnabled()) {
            Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "onResume(), access granted fail or switch off, start guide activity");
            Intent intent = new Intent(this, OrganizerGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // Otherwise a new ad is loaded (unless an ad click just started one) and the list is
            // rebuilt, so changes made elsewhere show up on every resume.
            if (skipAdReload) {
                loadAd();
            }
            skipAdReload = true;
            reloadBlockedList();
            Logger.d("BLOCKED_NOTIFICATION_LIST_ACTIVITY", "onResume(), end");
        }

    }
}
