/*
 * Shows mobile data usage for three billing cycles, the current one and the two before it, each on
 * its own pager page with a matching tab. onCreate builds or recovers the three page fragments and
 * labels the tabs with month names. onResume calls requestUsageReload, which queues a UsageQuery
 * for month offset 0 on the handler. The handler asks AppUsageScanner for that range, merges,
 * sorts and trims the result, then in a progress callback hands it to the fragment at the same
 * index and queues the next offset, so months load one after another up to offset 2. onDestroy
 * sets destroyed and clears the handler so late callbacks stop touching the views.
 */
package com.bridazo.test.module.datamonitor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ihs.device.monitor.usage.HSAppMobileUsageInfo;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BillingCycleUtils;
import com.mobile.security.antivirus.applock.wifi.DataPlanPrefs;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

public class DataMonitorMainActivity extends HSAppCompatActivity {

    private static final String[] MONTH_LABELS = new String[] {
        "current month", "last month", "month before last"
    };

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Page fragments indexed by month offset 0 to 2; the pager adapter, the handler chain and the
     * tab titles all rely on that same index.
     */
    private List<DataMonitorDataUsageFragment> fragments;
    /**
     * Custom tab views in tab order, used to recolor and retitle tabs by position.
     */
    private List<View> tabViews;
    /**
     * Set in onDestroy and checked in posted runnables, because scanner callbacks can still arrive
     * after the screen has finished.
     */
    private boolean destroyed;

    public DataMonitorMainActivity() {
        fragments = new ArrayList<>();
        tabViews = new ArrayList<>();
    }

    /**
     * Gives the tab at checkedPos color kq and every other tab kr; it runs on each selection, so
     * only the chosen tab keeps kq.
     */
    private void setTabColors(int checkedPos) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabTitle = (TextView) tabViews.get(i).findViewById(R.id.pg);

            tabTitle.setTextColor(
                i == checkedPos ? getResources().getColor(R.color.kq) : getResources().getColor(R.color.kr)
            );
        }
    }

    /**
     * Replaces the text of the title view inside the custom tab at tabPosition; tabViews must
     * already hold an entry at that position.
     */
    private void setTabTitle(int tabPosition, String title) {
        TextView tabTitle = (TextView) tabViews.get(tabPosition).findViewById(R.id.pg);
        tabTitle.setText(title);
    }

    /**
     * One month's usage request and its result: the constructor fixes the time range, and the
     * handler's callbacks fill usageList and queryTime. startTime and startDay are carried along
     * so the next month's query is built from the same anchor and cycle day.
     */
    class UsageQuery {
        long queryTime;
        /**
         * Accumulator that is later added to usageList as one more row; entries for which a() is
         * true add their d() into it instead of getting rows of their own.
         */
        private final HSAppMobileUsageInfo totalUsage = new HSAppMobileUsageInfo("DataMonitorMainActivitySystemApplications");
        final long startTime;
        final int monthOffset; // 0 => current month, 1 => last month, 2 => month before last
        final int startDay;
        private final List<HSAppMobileUsageInfo> usageList;
        final long fromMillis;
        final long toMillis;

        /**
         * Resets the scanner singleton and takes the [from, to] range for this monthOffset from
         * BillingCycleUtils.getCycleRange. The fields are final, so each month needs a new
         * UsageQuery.
         */
        private UsageQuery(long startTime, int monthOffset, int startDay) {
            this.startTime = startTime;
            this.monthOffset = monthOffset;
            this.startDay = startDay;

            totalUsage.a(true);
            usageList = new ArrayList<>();
            AppUsageScanner.getInstance().reset();
            Pair<Long, Long> cycle = BillingCycleUtils.getCycleRange(startTime, monthOffset, startDay);
            fromMillis = cycle.first;
            toMillis = cycle.second;
        }

        /**
         * Queries are equal by month offset alone, so two requests for the same month match even
         * when their start times differ.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof UsageQuery && monthOffset == ((UsageQuery) o).monthOffset;
        }

        /**
         * Hashes on the same single field equals compares, keeping the two consistent.
         */
        @Override
        public int hashCode() {
            return monthOffset;
        }
    }

    /**
     * Handles messages with what == 2 that carry a UsageQuery; any other what value is only
     * logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.d("DataMonitorMainActivity", "handleMessage msg.what = " + msg.what);
            final UsageQuery usageQuery = (UsageQuery) msg.obj;

            switch (msg.what) {
                case 2:
                    // The scanner reports back through QueryCallback; this handler is passed as
                    // the last argument to the query.
                    AppUsageScanner.getInstance().query(usageQuery.fromMillis, usageQuery.toMillis, new AppUsageScanner.QueryCallback() {
                            @Override
                            public void onFailed(int errorCode, String message) {
                                Logger.d("DataMonitorMainActivity", "onFailed: " + message);
                                // A failed month shows no usage, and the next month is still
                                // queried.
                                onSucceeded(new ArrayList<HSAppMobileUsageInfo>(), 0);
                            }

                            @Override
                            public void onSucceeded(List<HSAppMobileUsageInfo> list, long timeCost) {
                                // Entries with a() true are summed into the single totalUsage row
                                // and the rest stay one per row; for example, two merged entries
                                // with d() of 4 and 6 add 10 to totalUsage.d().
                                for (HSAppMobileUsageInfo u : list) {
                                    if (u.a()) {
                                        usageQuery.totalUsage.a(usageQuery.totalUsage.d() + u.d());
                                    } else {
                                        usageQuery.usageList.add(u);
                                    }
                                }

                                Logger.d("DataMonitorMainActivity", "onSucceeded(): list.size() = " + usageQuery.usageList.size());
                                usageQuery.queryTime = timeCost;
                                // The merged row is added before sorting so it is ranked together
                                // with the per-entry rows.
                                usageQuery.usageList.add(usageQuery.totalUsage);
                                // Largest usage first
                                Collections.sort(usageQuery.usageList, new Comparator<HSAppMobileUsageInfo>() {
                                    @Override
                                    public int compare(HSAppMobileUsageInfo lhs, HSAppMobileUsageInfo rhs) {
                                        // Negating the ascending comparison of d() yields
                                        // descending order.
                                        return -Long.valueOf(lhs.d()).compareTo(rhs.d());
                                    }
                                });

                                // After the descending sort, rows with d() of 0 sit behind all
                                // positive ones, so trimming from the tail removes them; d()
                                // values 7, 0, 3 sort to 7, 3, 0 and the loop leaves 7, 3. The
                                // isEmpty check stops the loop when every row was zero.
                                while (!usageQuery.usageList.isEmpty() && usageQuery.usageList.get(usageQuery.usageList.size() - 1).d() == 0) {
                                    usageQuery.usageList.remove(usageQuery.usageList.get(usageQuery.usageList.size() - 1));
                                }

                                // The page update waits for a progress callback on the same range,
                                // and its work is posted to the handler so fragments and tabs
                                // change on the handler's thread.
                                AppUsageScanner.getInstance().queryProgress(usageQuery.fromMillis, usageQuery.toMillis, new AppUsageScanner.ProgressCallback() {
                                        @Override
                                        public void onProgress(long percentage) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A callback that arrives after onDestroy must not
                                                    // update the finished screen or queue further
                                                    // months.
                                                    if (destroyed) {
                                                        return;
                                                    }
                                                    // monthOffset doubles as the fragment index, so
                                                    // offset 0 fills the first page.
                                                    fragments.get(usageQuery.monthOffset).setUsageData(usageQuery.usageList, usageQuery.fromMillis, usageQuery.toMillis, usageQuery.queryTime);
                                                    GregorianCalendar calendar = new GregorianCalendar();
                                                    calendar.setTimeInMillis(usageQuery.fromMillis);
                                                    // The tab title becomes the month of fromMillis;
                                                    // Calendar.MONTH runs from 0 to 11, so array c needs
                                                    // at least 12 entries. Example: a range starting in
                                                    // March reads index 2.
                                                    setTabTitle(usageQuery.monthOffset, getResources().getStringArray(R.array.c)[calendar.get(Calendar.MONTH)]);
                                                    // Offsets 0 and 1 queue the following month with the
                                                    // same startTime and startDay, so one reload walks
                                                    // 0, 1, 2 and stops after the third page.
                                                    if (usageQuery.monthOffset < 2) {
                                                        obtainMessage(2, new UsageQuery(usageQuery.startTime, usageQuery.monthOffset + 1, usageQuery.startDay))
                                                            .sendToTarget();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                );
                            }
                        }, this
                    );
                    break;
            }
        }
    };

    @Override
    protected void setupToolbarColor() {
        // From API 19 the status bar is made translucent with alpha 44, and view gy is padded at
        // the top by the status bar height so its content starts below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);

            View statusBar = findViewById(R.id.gy);
            statusBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected int getThemeRes() {
        return R.style.fb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("DataMonitorMainActivity", "onCreate() begin");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(R.string.el);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.h0);
        // A limit of 2 with three pages keeps the views of all three pages attached, so
        // setUsageData can reach every fragment whichever page is showing.
        viewPager.setOffscreenPageLimit(2);
        // Tags under which the pager adapter stores its fragments
        DataMonitorDataUsageFragment fragment = (DataMonitorDataUsageFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.h0 + ":0");

        // After a recreation the FragmentManager still holds the pager's fragments under those
        // tags; reusing them keeps one fragment per page, and arguments are set only on new ones.
        // Page 0 gets string e9 as its empty-content text.
        if (fragment == null) {
            fragment = new DataMonitorDataUsageFragment();
            Bundle args = new Bundle();
            args.putString("EXTRA_EMPTY_CONTENT_TEXT", getString(R.string.e9));
            fragment.setArguments(args);
        }

        fragments.add(fragment);
        // Pages 1 and 2 use the same recover-or-create step but get string e8 as their
        // empty-content text.
        for (int i = 1; i < 3; i++) {
            fragment = (DataMonitorDataUsageFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.h0 + ":" + i);
            if (fragment == null) {
                fragment = new DataMonitorDataUsageFragment();
                Bundle args = new Bundle();
                args.putString("EXTRA_EMPTY_CONTENT_TEXT", getString(R.string.e8));
                fragment.setArguments(args);
            }
            fragments.add(fragment);
        }

        // The adapter serves the list built above, so getCount is 3 and position i maps to month
        // offset i.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        tabLayout = (TabLayout) findViewById(R.id.gz);
        // Tab taps move the pager, recolor the tabs and log the page number counted from 1, so
        // position 0 logs WhichPage "1".
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                setTabColors(position);
                Analytics.logEvent("DataMonitor_DetailPage_Viewed",
                new String[] { "WhichPage", String.valueOf(position + 1) });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // timeTicker steps back through one getPrevCycleStart call per tab, and each tab is titled
        // with the month of the value before that step.
        long timeTicker = BillingCycleUtils.getPrevCycleStart(System.currentTimeMillis(), DataPlanPrefs.getSettleDate());
        for (int i = 0; i < 3; i++) {
            int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            View tabView = LayoutInflater.from(this).inflate(R.layout.bt, null);
            TextView tabTitle = (TextView) tabView.findViewById(R.id.pg);
            // Each tab is one third of the display width and 48 dp high, so the three tabs fill
            // one row.
            tabView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3, BitmapUtils.dpToPx(48)));
            tabTitle.setTextColor(getResources().getColor(R.color.kr));
            tabTitle.setText(getResources().getStringArray(R.array.c)[0]);
            tabViews.add(tabView);

            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(timeTicker);
            setTabTitle(i, getResources().getStringArray(R.array.c)[calendar.get(Calendar.MONTH)]);
            timeTicker = BillingCycleUtils.getPrevCycleStart(timeTicker, DataPlanPrefs.getSettleDate());
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }

        viewPager.setAdapter(pagerAdapter);
        // Page swipes are forwarded to the TabLayout so the tab selection, and with it the
        // listener above, follows the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        // The first tab is colored directly so the highlight is right before any selection event
        // fires.
        setTabColors(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.b, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The flag is set first: removeCallbacksAndMessages(null) drops queued messages and posted
        // runnables, and the flag covers callbacks the scanner delivers later.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Back always finishes this screen and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                finish();
                break;

            // Opens the settings screen; when the user returns, onResume requests a new reload.
            case R.id.a1x:
                startActivity(new Intent(this, DataMonitorSettingsActivity.class));
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Starts a chain at month offset 0 from the current time and the saved cycle day; the
     * hasMessages check keeps a second start from being queued while one is already waiting.
     */
    private void requestUsageReload() {
        if (!handler.hasMessages(2)) {
            UsageQuery msgObj = new UsageQuery(System.currentTimeMillis(), 0, DataPlanPrefs.getSettleDate());
            handler.obtainMessage(2, msgObj).sendToTarget();
            Logger.d("DataMonitorMainActivity", "refresh(), from = " + BillingCycleUtils.formatDate(msgObj.fromMillis) + ", to = " + BillingCycleUtils.formatDate(msgObj.toMillis));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume requests a reload, so settings saved in the other screen are read again
        // through DataPlanPrefs.getSettleDate.
        requestUsageReload();
    }

}
