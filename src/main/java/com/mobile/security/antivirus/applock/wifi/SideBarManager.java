/*
 * Builds the entries of the navigation drawer and acts on taps. The constructor reads every title
 * once from the activity and builds the list. buildItems decides which entries appear from config,
 * purchase state, API level and feature switches, and reloadItems rebuilds the list when those
 * change. handleItemClick finds the tapped entry by position, clears its new and badge marks and
 * calls openFeature with the entry's feature id. openFeature logs an analytics event and starts
 * the matching screen, dialog or URL.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.about.AboutActivity;
import com.bridazo.test.module.datamonitor.DataMonitorGuideActivity;
import com.bridazo.test.module.datamonitor.DataMonitorMainActivity;
import com.bridazo.test.module.gameboost.GameBoostActivity;
import com.bridazo.test.module.setting.SettingActivity;
import com.bridazo.test.module.whostealdata.WhoStealDataActivity;

import java.util.ArrayList;
import java.util.List;

public class SideBarManager {

    /**
     * Current entries. Positions given to handleItemClick index into this list, so an adapter
     * filled from getItems must be refilled whenever reloadItems runs.
     */
    private List<DrawerAdapter.SideBarItem> items = new ArrayList<>();

    private HSAppCompatActivity activity;

    private String appLockTitle;

    private String scanFilesTitle;

    private String callAssistantTitle;

    private String dataMonitorTitle;

    private String dataThievesTitle;

    private String virusScanTitle;

    private String settingsTitle;

    private String feedbackTitle;

    private String aboutTitle;

    private String removeAdsTitle;

    private String notificationOrganizerTitle;

    private String gameBoostTitle;

    /**
     * Titles are read only here; reloadItems and buildItems reuse these strings rather than
     * reading them again.
     */
    public SideBarManager(HSAppCompatActivity activity) {
        this.activity = activity;

        appLockTitle = activity.getString(R.string.qf);
        scanFilesTitle = activity.getString(R.string.qp);
        callAssistantTitle = activity.getString(R.string.a6s);
        dataMonitorTitle = activity.getString(R.string.qj);
        dataThievesTitle = activity.getString(R.string.qk);
        virusScanTitle = activity.getString(R.string.qi);
        settingsTitle = activity.getString(R.string.qq);
        feedbackTitle = activity.getString(R.string.qm);
        aboutTitle = activity.getString(R.string.qe);
        removeAdsTitle = activity.getString(R.string.af5);
        notificationOrganizerTitle = activity.getString(R.string.qn);
        gameBoostTitle = activity.getString(R.string.a4a);

        items.addAll(buildItems());
    }

    /**
     * Feature ids are the values given to each entry in buildItems: 1 app lock, 2 scan files, 3
     * data monitor, 4 data thieves, 5 settings, 6 feedback, 7 about, 8 remove ads, 9 notification
     * organizer, 10 call assistant, 11 game boost. Any other id does nothing.
     */
    private void openFeature(int feature) {
        // For ids 1, 2 and 9 no new intent is built: the origin extra goes on the activity's own
        // intent, and is skipped if that is null, before the helper is called with the activity.
        Intent intent = activity.getIntent();
        switch (feature) {
            case 1:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "app locker"});
                if (intent != null) {
                    intent.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                }
                ShortcutNavigator.openAppLock(activity);
                break;
            case 2:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "scan files"});
                if (intent != null) {
                    intent.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                }
                ShortcutNavigator.openSecurityScan(activity);
                break;
            case 3:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "data monitor"});
                // A stored monthly plan above 0 opens the monitor screen directly; 0 or less opens
                // the guide instead.
                if (DataPlanPrefs.getMonthlyPlan() > 0) {
                    Intent intentDataMonitor = new Intent(activity, DataMonitorMainActivity.class);
                    intentDataMonitor.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                    activity.startActivity(intentDataMonitor);
                } else {
                    Intent intentDataMonitorGuide = new Intent(activity, DataMonitorGuideActivity.class);
                    intentDataMonitorGuide.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                    activity.startActivity(intentDataMonitorGuide);
                }
                break;
            case 4:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "data thieves"});
                Intent intentWhoStealData = new Intent(activity, WhoStealDataActivity.class);
                intentWhoStealData.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                activity.startActivity(intentWhoStealData);
                break;
            case 5:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "settings"});
                Intent intentSettings = new Intent(activity, SettingActivity.class);
                intentSettings.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                activity.startActivity(intentSettings);
                break;
            case 6:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "feedback"});
                // The feedback URL comes from config; when openUrl reports failure, a long toast
                // is shown instead.
                if (!DimenUtils.openUrl(activity, ConfigReader.getString("", "Application", "Modules", "FeedBackURL"))) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ij), Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "about"});
                Intent intentAbout = new Intent(activity, AboutActivity.class);
                intentAbout.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                activity.startActivity(intentAbout);
                break;
            case 8:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "remove ads"});
                activity.showDialog(new RemoveAdsFragment(activity));
                break;
            case 9:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "notification organizer"});
                // Same API 18 check as in buildItems, so this id does nothing on older systems
                // even if reached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (intent != null) {
                        intent.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                    }
                    NotificationOrganizer.open((Context) activity);
                }
                break;
            case 10:
                Analytics.logEvent("SideBar_SetItems_Feature_Clicked",
                        new String[]{"Feature Name", "Call Assistants"});
                CallAssistant.open(activity);
                break;
            // Unlike the other ids, game boost logs no analytics event.
            case 11:
                Intent intentGameBoost = new Intent(activity, GameBoostActivity.class);
                intentGameBoost.putExtra("EXTRA_ORIGIN_NAME", "Sidebar");
                activity.startActivity(intentGameBoost);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a copy, so callers can't add or remove entries, but the entry objects are shared:
     * marks cleared by handleItemClick also show in lists handed out earlier.
     */
    public List<DrawerAdapter.SideBarItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Returns true if a badge was cleared, otherwise true only if the new mark was cleared, and
     * false for a position outside the list. Example: isNew true and hasBadge false gives true;
     * both false gives false, yet the feature still opens.
     */
    public boolean handleItemClick(int position) {
        boolean result = true;
        if (position >= 0 && position < items.size()) {
            DrawerAdapter.SideBarItem item = items.get(position);

            boolean newCleared;
            if (item.isNew) {
                item.isNew = false;
                newCleared = true;
            } else {
                newCleared = false;
            }
            if (item.hasBadge) {
                item.hasBadge = false;
            } else {
                result = newCleared;
            }
            openFeature(item.featureId);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Refills the same list object; the old entry objects, with any marks cleared on them, are
     * dropped for new ones from buildItems.
     */
    public void reloadItems() {
        items.clear();
        items.addAll(buildItems());
    }

    /**
     * Builds a new list without touching items. Order: a no-argument entry; remove ads when IAP is
     * on in config, supported, the product is available and ads aren't yet removed; app lock;
     * notification organizer on API 18 and up; call assistant when enabled; scan files, game
     * boost, data monitor; data thieves below API 26; another no-argument entry; then feedback,
     * settings and about. Example: on API 26 with IAP off and call assistant disabled, the list
     * holds 10 entries.
     */
    public List<DrawerAdapter.SideBarItem> buildItems() {
        List<DrawerAdapter.SideBarItem> lists = new ArrayList<>();

        lists.add(new DrawerAdapter.SideBarItem());

        if (ConfigReader.getBoolean(false, new String[]{"Application", "Modules", "IAP", "IfOpen"})
                && RemoveAdsManager.getInstance().isIapSupported() && RemoveAdsManager.getInstance().isProductAvailable()
                && !RemoveAdsManager.getInstance().isAdsRemoved()) {
            lists.add(new DrawerAdapter.SideBarItem(
                    R.drawable.a6_,
                    removeAdsTitle,
                    8,
                    false, false));
        }

        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.ka,
                appLockTitle,
                1,
                false, false));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lists.add(new DrawerAdapter.SideBarItem(
                    R.drawable.a69,
                    notificationOrganizerTitle,
                    9,
                    false, false));
        }

        if(CallAssistant.isEnabled()) {
            lists.add(new DrawerAdapter.SideBarItem(
                    R.drawable.a66,
                    callAssistantTitle,
                    10,
                    false, false));
        }

        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.ke,
                scanFilesTitle,
                2,
                false, false));

        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.a68,
                gameBoostTitle,
                11,
                false, false));

        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.kb,
                dataMonitorTitle,
                3,
                false, false));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            lists.add(new DrawerAdapter.SideBarItem(
                    R.drawable.kc,
                    dataThievesTitle,
                    4,
                    false, false));
        }

        lists.add(new DrawerAdapter.SideBarItem());


        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.kd,
                feedbackTitle,
                6,
                false, false));

        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.kf,
                settingsTitle,
                5,
                false, false));

        lists.add(new DrawerAdapter.SideBarItem(
                R.drawable.k_,
                aboutTitle,
                7,
                false, false));

        return lists;
    }

}
