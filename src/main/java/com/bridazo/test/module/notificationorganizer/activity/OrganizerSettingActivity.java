/*
 * Shows the organizer's enabled switch and a multiple-choice list of launchable apps, where a
 * checked row means that app is blocked. The app list is built on a background thread and handed
 * to the main thread, which fills packages and the adapter in the same order, so a row position
 * indexes packages directly. Every change is written straight to BlockedNotificationProvider, and
 * nothing is saved when the screen closes.
 */
package com.bridazo.test.module.notificationorganizer.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.NotificationOrganizer;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Organizer settings: the on/off switch, and which apps get their notifications held back
 * (checked apps are blocked).
 */
public class OrganizerSettingActivity extends UpNavigationActivity {

    /**
     * Holds package names in list row order. It is written only on the main thread once loading
     * ends and is empty before that.
     */
    private final List<String> packages = new ArrayList<>();
    private ListView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_organizer_setting_activity);
        setUpToolbar(R.string.g_organizer_setting_title);

        SwitchCompat enabledSwitch = (SwitchCompat) findViewById(R.id.g_organizer_setting_switch);
        enabledSwitch.setChecked(BlockedNotificationProvider.isOrganizerEnabled());
        enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BlockedNotificationProvider.setOrganizerEnabled(isChecked);
                if (!isChecked) {
                    // Turning the organizer off also calls NotificationOrganizer.clear, while
                    // turning it on does nothing more.
                    NotificationOrganizer.clear(OrganizerSettingActivity.this);
                }
            }
        });

        appList = (ListView) findViewById(R.id.g_organizer_setting_list);
        appList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView toggles the row's checked state before calling this listener, so
                // isItemChecked already holds the new value.
                BlockedNotificationProvider.setAppBlocked(packages.get(position), appList.isItemChecked(position));
            }
        });
        // Querying and labelling every app can be slow, so this runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadApps();
            }
        }).start();
    }

    /** Lists the launchable apps by label, off the main thread, then shows them. */
    private void loadApps() {
        final PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<String[]> apps = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // An app with several launcher activities appears once, under the label of the first
            // one found, and this app itself is left out.
            if (!packageName.equals(getPackageName()) && !seen.contains(packageName)) {
                seen.add(packageName);
                apps.add(new String[]{packageName, info.loadLabel(pm).toString()});
            }
        }
        // Sorting is by label and ignores case: for example, "apple" sorts before "Bank".
        Collections.sort(apps, new Comparator<String[]>() {
            @Override
            public int compare(String[] lhs, String[] rhs) {
                return lhs[1].compareToIgnoreCase(rhs[1]);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> labels = new ArrayList<>();
                for (String[] app : apps) {
                    packages.add(app[0]);
                    labels.add(app[1]);
                }
                appList.setAdapter(new ArrayAdapter<>(OrganizerSettingActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, labels));
                // The initial check marks come from the stored blocked state and are set after the
                // adapter is attached.
                for (int i = 0; i < packages.size(); i++) {
                    appList.setItemChecked(i, BlockedNotificationProvider.isAppBlocked(packages.get(i)));
                }
            }
        });
    }
}
