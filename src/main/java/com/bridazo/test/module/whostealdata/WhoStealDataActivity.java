/*
 * Lists per-app entries in an adapter, either taken from the EXTRA_DETAIL_DATA extra or queried
 * from AppUsageScanner for the 24 hours ending now. Both paths end in show, which folds every
 * entry with a() true into one extra row, drops other entries whose d() is not above zero, and
 * sorts what remains by d(), largest first. A tap on a row whose a() is false opens the system
 * details screen for the package given by b(). A page-view event is logged on each create, with
 * the origin extra or "Notification" when it is absent.
 */
package com.bridazo.test.module.whostealdata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridazo.test.UpNavigationActivity;
import com.ihs.device.monitor.usage.HSAppMobileUsageInfo;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.AppDataUsageAdapter;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Data thieves: the apps that used mobile data in the last 24 hours, biggest first, with the
 * system apps in one row. A caller may hand the entries in as EXTRA_DETAIL_DATA instead. Tapping
 * an app opens its system settings, where its data use can be restricted.
 */
public class WhoStealDataActivity extends UpNavigationActivity {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long suffix keeps the product in long arithmetic.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private AppDataUsageAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_who_steal_data_activity);
        setUpToolbar(R.string.g_who_steal_data_title);

        adapter = new AppDataUsageAdapter(this);
        listView = (ListView) findViewById(R.id.g_who_steal_data_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HSAppMobileUsageInfo info = adapter.getUsageInfo(position);
                // Rows whose a() is true open nothing.
                if (!info.a()) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", info.b(), null)));
                }
            }
        });

        String origin = getIntent().getStringExtra("EXTRA_ORIGIN_NAME");
        Analytics.logEvent("DataThieves_Page_Viewed", new String[]{"Origin", origin == null ? "Notification" : origin});

        final ArrayList<HSAppMobileUsageInfo> detail = getIntent().getParcelableArrayListExtra("EXTRA_DETAIL_DATA");
        // A supplied list wins and no query is made.
        if (detail != null) {
            show(detail);
            return;
        }
        long now = System.currentTimeMillis();
        // The Handler is created here on the main thread, bound to its looper, and passed along
        // with the callback.
        AppUsageScanner.getInstance().query(now - DAY_MILLIS, now, new AppUsageScanner.QueryCallback() {
            @Override
            public void onFailed(int errorCode, String message) {
                // A failure shows an empty list, which also makes the empty text appear.
                show(new ArrayList<HSAppMobileUsageInfo>());
            }

            @Override
            public void onSucceeded(List<HSAppMobileUsageInfo> usages, long totalBytes) {
                // Skips updating the views of a screen already closing.
                if (!isFinishing()) {
                    show(usages);
                }
            }
        }, new Handler());
    }

    /** Merges the system apps into one row, drops apps without usage and sorts by usage. */
    private void show(List<HSAppMobileUsageInfo> usage) {
        HSAppMobileUsageInfo systemApps = new HSAppMobileUsageInfo("WhoStealDataSystemApplications");
        systemApps.a(true);
        List<HSAppMobileUsageInfo> rows = new ArrayList<>();
        long total = 0;
        for (HSAppMobileUsageInfo info : usage) {
            // The total sums every entry, including those folded or dropped below, and is handed
            // to the adapter with the rows.
            total += info.d();
            if (info.a()) {
                systemApps.a(systemApps.d() + info.d());
            } else if (info.d() > 0) {
                rows.add(info);
            }
        }
        // Example: entries with a()/d() of false/5, true/3, true/4, false/0 give a total of 12 and
        // rows of 5 and the folded 7; sorted, the folded row comes first.
        if (systemApps.d() > 0) {
            rows.add(systemApps);
        }
        Collections.sort(rows, new Comparator<HSAppMobileUsageInfo>() {
            @Override
            public int compare(HSAppMobileUsageInfo lhs, HSAppMobileUsageInfo rhs) {
                // Arguments swapped for descending order; Long.compare avoids the overflow that
                // subtracting longs and narrowing to int could give.
                return Long.compare(rhs.d(), lhs.d());
            }
        });
        adapter.setData(rows, total);
        // Set only now, so the empty text does not show while the usage loads.
        listView.setEmptyView(findViewById(R.id.g_who_steal_data_empty));
    }
}
