/*
 * Lists installed apps that are not yet ignored so the user can pick some to add to the ignore
 * list. loadAppList, run once from onCreate, filters and sorts the apps and hands them to an
 * AppSelectAdapter. The bottom button writes the adapter's selected packages through
 * IgnoreListManager and closes the screen, and BatterySaverIgnoreListActivity then rebuilds its
 * rows when it resumes.
 */
package com.bridazo.test.module.batterysaver.ignorelist;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.IgnoreListManager;
import com.mobile.security.antivirus.applock.wifi.AppSelectAdapter;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BatterySaverIgnoreListAddActivity extends HSAppCompatActivity {

    private ListView listView;
    private AppSelectAdapter adapter;

    @Override
    protected int getThemeRes() {
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.refresh();
        return R.style.mv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.an);

        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(getString(R.string.bf));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        listView = (ListView)findViewById(R.id.hw);

        // Builds the adapter that the button's click handler reads.
        loadAppList();

        final Button button = (Button) findViewById(R.id.hx);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection writes nothing; the screen closes either way.
                if (!adapter.getSelectedPackages().isEmpty()) {
                    IgnoreListManager.addToIgnoreList(adapter.getSelectedPackages());
                }
                finish();
            }
        });
    }

    private void loadAppList() {
        ArrayList<String> ignoreList = IgnoreListManager.getIgnoreList();

        List<AppSelectAdapter.AppSelectItem> data = new ArrayList<>();
        List<ApplicationInfo> appList = AppNameResolver.getInstance().getInstalledApps();

        Iterator<ApplicationInfo> iterator = appList.iterator();
        ScanConfig.ExclusionFilter filter = ScanConfig.getExclusionFilter();
        // Drops null entries, apps with no label and apps the ScanConfig exclusion filter rejects,
        // removing them from appList in place.
        while (iterator.hasNext()) {
            ApplicationInfo info = iterator.next();
            if (info == null) {
                iterator.remove();
            } else if (AppNameResolver.getInstance().getAppLabel(info) == null) {
                iterator.remove();
            } else if (filter.isExcluded(info)) {
                iterator.remove();
            }
        }
        // Sorted case-insensitively by label; every remaining entry has a non-null label from the
        // loop above.
        if (appList.size() >= 2) {
            Collections.sort(appList, new Comparator<ApplicationInfo>() {
                @Override
                public int compare(ApplicationInfo lhs, ApplicationInfo rhs) {
                    String lhsLabel = AppNameResolver.getInstance().getAppLabel(lhs);
                    String rhsLabel = AppNameResolver.getInstance().getAppLabel(rhs);
                    return lhsLabel.compareToIgnoreCase(rhsLabel);
                }
            });
        }
        for (ApplicationInfo app : appList) {
            // Skips packages already on the ignore list and this app's own package, which is
            // compared case-insensitively.
            if (!ignoreList.contains(app.packageName) && !this.getPackageName().equalsIgnoreCase(app.packageName)) {
                String label = AppNameResolver.getInstance().getAppLabel(app);
                data.add(new AppSelectAdapter.AppSelectItem(label, app.packageName));
            }
        }

        adapter = new AppSelectAdapter(this, data);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
