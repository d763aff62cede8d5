/*
 * Offers app-lock promotion as a dialog or a full-screen page, gated by config values and counters
 * kept in a preferences file. isEligible runs the checks in a fixed order and logs the first one
 * that fails. shouldShow delegates to isEligible and ignores its placement. show and
 * showMainBackLauncher build the same dialog through createDialog and differ only in the placement
 * tag added to the logged view and click events. The dialog's flashing button is stopped whenever
 * the dialog is dismissed.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.recommendrule.AppLockForAppLaunchFullActivity;
import com.bridazo.test.view.FlashButton;

import java.util.List;

/**
 * 应用锁相关的内容，显示引导应用锁的内容
 */
public class AppLockContent implements ContentRule, RateAlertRule, PlacementRule {

    /**
     * Builds the dialog but does not show it. It fills the text from the app count and passes the
     * four image views to AppIconPreview.loadIcons. It also wires the action and close buttons.
     * AppIconPreview.onContentShown and the Content_Viewed event run here at build time, so they
     * happen before the caller shows the dialog.
     */
    private BaseDialog createDialog(HSAppCompatActivity activity, String placement) {

        View contentView = View.inflate(activity, R.layout.me, null);
        final BaseDialog dialog = new BaseDialog.Builder(activity).setView(contentView).create();

        List<ApplicationInfo> applicationInfoList = DimensionUtils.getAppList();
        // The same count feeds the plural text and the visibility of the overflow view below.
        int appCount = applicationInfoList.size();

        TextView textView = contentView.findViewById(R.id.apw);
        // The count is passed twice: once to pick the plural form and once as the format argument.
        textView.setText(HSApplication.getContext().getResources().getQuantityString(R.plurals.g, appCount, appCount));

        final FlashButton button = contentView.findViewById(R.id.aa3);
        // The flash repeats a bounded number of times; the dismiss listener below can stop it
        // earlier.
        button.setRepeatCount(10);
        button.startFlash();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("RR_CONTENT", "AppLockContent createDialogStyleSix() Button is clicked");
                // Calls AppIconPreview with a null argument, closes the dialog, then logs the
                // placement joined to getName(), for example DoneBackMain_AppLock.
                AppIconPreview.handleContentClick(null);
                dialog.dismiss();
                Analytics.logEvent("Content_Clicked", "Placement_Content", placement + "_" + getName());
            }
        });

        View closeButton = contentView.findViewById(R.id.a_6);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView image1 = contentView.findViewById(R.id.a_x);
        ImageView image2 = contentView.findViewById(R.id.a_y);
        ImageView image3 = contentView.findViewById(R.id.a_z);
        ImageView image4 = contentView.findViewById(R.id.aa0);

        // There are only four icon slots, however many apps the list holds.
        ImageView[] imageViews = new ImageView[] {image1, image2, image3, image4};

        AppIconPreview.loadIcons(applicationInfoList, imageViews);

        View morView = contentView.findViewById(R.id.aa1);
        // The extra view appears only once the apps outnumber the four slots: 7 apps shows it, 4
        // apps hides it.
        morView.setVisibility(appCount >= 5 ? View.VISIBLE : View.GONE);

        // Stopping the flash here covers the action button, the close button and any other way the
        // dialog is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                button.stopFlash();
            }
        });

        AppIconPreview.onContentShown();
        Analytics.logEvent("Content_Viewed", "Placement_Content", placement + "_" + getName());
        return dialog;
    }

    @Override
    public void showFullScreen(HSAppCompatActivity activity) {
        AppLockForAppLaunchFullActivity.start(activity, "AppLaunchFull");
    }

    @Override
    public boolean shouldShow(String placement) {
        return isEligible();
    }

    @Override
    public void show(HSAppCompatActivity activity) {
        // The tag DoneBackMain becomes the prefix of the logged event values.
        BaseDialog dialog = createDialog(activity, "DoneBackMain");
        activity.showDialog(dialog);
    }

    /**
     * Returns false at the first failed check. The checks are: the Enable flag (default false); a
     * promoted count below DisplayCountLimit (default 0, so with no config value every count
     * fails); enough time since the last promotion; a click count below ClickCountLimit (default
     * 2); and no app-lock password set. The counters are only read here.
     */
    @Override
    public boolean isEligible() {
        boolean isValid = false;
        if(!ConfigReader.getBoolean(false, "Application", "ContentRecommendRule", "Content", "AppLock", "Enable")) {
            Logger.log("RR_CONTENT", "AppLockContent isValid() It is not enabled in config,Return false!");
        } else {
            Preferences prefs = Preferences.get(HSApplication.getContext(), "optimizer_app_lock_content");
            int hasPromotedCount = prefs.getInt("APP_LOCK_HAS_PROMOTED_COUNT", 0);
            int maxDisplayCount = ConfigReader.getInt(0, "Application", "ContentRecommendRule", "Content", "AppLock", "DisplayCountLimit");
            if(hasPromotedCount >= maxDisplayCount) {
                Logger.log("RR_CONTENT", "AppLockContent isValid() Because of hasPromotedCount is more than maxDisplayCount,Return false!");
            } else {
                long lastPromotedTime = prefs.getLong("APP_LOCK_LAST_PROMOTED_TIME", 0L);
                float promotedIntervalInHour = ConfigReader.getFloat(8.0F, "Application", "ContentRecommendRule", "Content", "AppLock", "TimeIntervalInHour");
                // Hours are converted to milliseconds in float before the cast, so fractions work.
                // The default 8.0 gives 8 × 3,600,000 = 28,800,000 ms, and 0.5 gives 1,800,000 ms.
                long intervalInMills = (long) (promotedIntervalInHour * 60 * 60 * 1000);
                long currentTimeMills = System.currentTimeMillis();
                // A stored time of 0 means the content was never promoted. The difference is then
                // the whole current epoch time, which passes any shorter interval.
                if(currentTimeMills - lastPromotedTime < intervalInMills) {
                    Logger.log("RR_CONTENT", "AppLockContent isValid() Because of the Interval Time,Return false!");
                } else {
                    int hasClickedCount = prefs.getInt("APP_LOCK_CLICKED_COUNT", 0);
                    int maxClickCount = ConfigReader.getInt(2, "Application", "ContentRecommendRule", "Content", "AppLock", "ClickCountLimit");
                    if(hasClickedCount >= maxClickCount) {
                        Logger.log("RR_CONTENT", "AppLockContent isValid() Because of hasClickedCount is more than maxClickCount,Return false!");
                    } else {
                        if(AppLockProvider.isPasswordSet()) {
                            Logger.log("RR_CONTENT", "AppLockContent isValid() Because of the Password already set,Return false!");
                        } else {
                            Logger.log("RR_CONTENT", "AppLockContent isValid() Return true!");
                            isValid = true;
                        }
                    }
                }
            }
        }
        return isValid;
    }

    @Override
    public void showMainBackLauncher(HSAppCompatActivity activity) {
        // Same dialog as show, but events carry the MainBackLauncher tag.
        BaseDialog dialog = createDialog(activity, "MainBackLauncher");
        activity.showDialog(dialog);
    }

    @Override
    public String getName() {
        return "AppLock";
    }
}
