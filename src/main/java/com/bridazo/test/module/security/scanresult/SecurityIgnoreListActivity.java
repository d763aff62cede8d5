/*
 * Lists everything in the three ignore lists so the user can restore items. reload builds rows
 * from SecurityProvider's ignored apps, files and issues, in that order, using
 * ScanResultActivity's Row and RowAdapter. The adapter hides the action button and labels the
 * second button restore; pressing it removes the key from the matching ignore list and reloads.
 */
package com.bridazo.test.module.security.scanresult;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.mobile.security.antivirus.applock.wifi.ClipboardUtils;
import com.mobile.security.antivirus.applock.wifi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The apps, files and issues the user ignored. Restoring one lets the scans report it again.
 */
public class SecurityIgnoreListActivity extends UpNavigationActivity {

    private final List<ScanResultActivity.Row> rows = new ArrayList<>();
    private ScanResultActivity.RowAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_sec_activity_ignore_list);
        setUpTintedToolbar(R.string.f_sec_ignore_list_title);

        emptyText = (TextView) findViewById(R.id.f_sec_ignore_empty);
        // The action button is hidden in this list, so onAction is left empty.
        adapter = new ScanResultActivity.RowAdapter(this, rows, R.string.f_sec_action_restore, false) {
            @Override
            void onIgnore(ScanResultActivity.Row row) {
                // Maps the row kind back to the key suffix that setIgnored expects.
                String kind = row.kind == ScanResultActivity.KIND_APP ? "APPS"
                        : row.kind == ScanResultActivity.KIND_FILE ? "FILES" : "ISSUES";
                SecurityProvider.setIgnored(SecurityIgnoreListActivity.this, kind, row.key, false);
                reload();
            }

            @Override
            void onAction(ScanResultActivity.Row row) {
            }
        };
        ((ListView) findViewById(R.id.f_sec_ignore_list)).setAdapter(adapter);
        reload();
    }

    private void reload() {
        rows.clear();
        PackageManager pm = getPackageManager();
        for (String packageName : SecurityProvider.getIgnoredApps(this)) {
            // An app that is no longer installed keeps its package name as the label; the summary
            // shows the package name in both cases.
            String label = packageName;
            try {
                label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            rows.add(new ScanResultActivity.Row(ScanResultActivity.KIND_APP, packageName, label, packageName));
        }
        for (String path : SecurityProvider.getIgnoredFiles(this)) {
            rows.add(new ScanResultActivity.Row(ScanResultActivity.KIND_FILE, path, new File(path).getName(), path));
        }
        for (String issue : SecurityProvider.getIgnoredIssues(this)) {
            rows.add(new ScanResultActivity.Row(ScanResultActivity.KIND_ISSUE, issue,
                    ClipboardUtils.getIssueName(this, issue), getString(R.string.f_sec_issue_summary)));
        }
        // The empty text shows only when all three lists are empty.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
