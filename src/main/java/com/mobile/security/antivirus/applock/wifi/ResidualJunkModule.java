/*
 * Decides, for one package name, whether a residual-junk alert is shown, and reports the answer
 * through the placement callback. check stops first when the uninstall alert setting is off or
 * external content is disabled. Otherwise it puts up a placeholder view and runs a scan whose
 * results are filtered to that package. If junk remains, a ResidualJunkView takes over the
 * placeholder and shows it. If not, the placeholder is dismissed and a full-screen overlay that
 * suggests another cleaning feature may appear, limited by config values and by times and the next
 * feature kept in JunkCleanUtils.prefs.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.junkclean.residualjunk.ResidualJunkPlaceHandleView;
import com.bridazo.test.module.junkclean.residualjunk.ResidualJunkView;
import com.bridazo.test.module.setting.SettingProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * ResidualJunk Module Content Handler.
 */
public class ResidualJunkModule implements AppPlacementHandler {
    /**
     * showNoJunkAlert resets this to false at the start of each call and sets it true only after
     * its overlay is added; onSucceeded reads it right after that call returns.
     */
    private boolean noJunkAlertShown;

    @Override
    public String getName() {
        return "ResidualJunk";
    }

    @Override
    public void check(final String packageName, final PlacementListener.PlacementCallback callback) {
        if(!SettingProvider.isAppUninstallAlertEnabled(HSApplication.c())||CrossPromoteSource.isExternalContentDisabled()){
            // App Uninstalled Setting has been closed, or alerts are restricted, block alert
            callback.onResult(false);
            // Returning here skips both the placeholder view and the scan.
            return;
        }
        // Each outcome below either dismisses this placeholder or hands it to the ResidualJunkView
        // that is shown.
        final ResidualJunkPlaceHandleView placeHandleView = new ResidualJunkPlaceHandleView(HSApplication.c());
        ResidualJunkScanner.getInstance().startScan(new ResidualJunkScanner.ScanCallback() {
            @Override
            public void onSucceeded(List<HSAppJunkCache> junkList, long totalSize) {
                Logger.debug("ResidualJunkContent", "ResidualJunkContent onSucceeded");
                // External content is checked again when results arrive, so a block that began
                // during the scan still stops the alert.
                if (ExternalControlUtils.isExternalContentBlocked()) {
                    placeHandleView.dismiss();
                    callback.onResult(false);
                    return;
                }
                final ArrayList<HSAppJunkCache> hsJunkList = new ArrayList<>();
                for (HSAppJunkCache hsAppJunkCache : junkList) {
                    // Only entries of the checked package with a size above zero count; a package
                    // whose sole entry has size 0 takes the no-junk branch.
                    if (TextUtils.equals(hsAppJunkCache.getPackageName(), packageName) && hsAppJunkCache.getSize() > 0) {
                        hsJunkList.add(hsAppJunkCache);
                    }
                }
                if (!hsJunkList.isEmpty()) { //There are residual junks for current package name, show ResidualJunkCard
                    ResidualJunkView residualJunkView = (ResidualJunkView) LayoutInflater.from(HSApplication.c()).inflate(R.layout.ux, null);
                    residualJunkView.setPlaceHandleView(placeHandleView);
                    residualJunkView.setAppJunkCache(hsJunkList);
                    // The callback gets whatever show() returns, so a false from show() is
                    // reported as false.
                    callback.onResult(residualJunkView.show());
                }else{  //There is no residual junk for current package name
                    placeHandleView.dismiss();
                    if (shouldShowNoJunkAlert()) {
                        showNoJunkAlert(packageName);
                        // Reports true only when the overlay was actually added to the window
                        // manager.
                        callback.onResult(noJunkAlertShown);
                    }else{
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.debug("ResidualJunkContent","ResidualJunkContent onFailed");
                if (placeHandleView != null) {
                    placeHandleView.dismiss();
                }
                callback.onResult(false);
            }
        });
    }

    /**
     * Applies three checks in order: the NoJunkWhetherShow config flag (default false), the time
     * since the last overlay, and a daily cap. Once the interval check passes, the stored list of
     * display times is rewritten to keep only today's entries, even when the cap then returns
     * false.
     */
    private boolean shouldShowNoJunkAlert() {
        // check if no junk alert is valid
        if (!ConfigReader.getBoolean(false, new String[]{"Application", "Modules",
                "ResidualAlert", "NoJunkWhetherShow"})) {
            Logger.info("ResidualJunkContent", "No junk alert is not valid, reason: if_show_noresidual_alert = false");
            // If show no junk alert == false, display no junk alert = false
            return false;
        } else {
            // check if the interval since the last no junk alert has passed
            int intervalHour = ConfigReader.getInt(30, new String[]{"Application", "Modules",
                    "ResidualAlert", "NoJunkAlertIntervalTime"});
            // The default of 30 gives 30 * 60 * 1000 = 1,800,000 ms; with no stored time the saved
            // value is 0, so the first check passes.
            if (System.currentTimeMillis()
                    - JunkCleanUtils.prefs.getLong("PREF_LAST_SHOW_NO_JUNK_ALERT_TIME", 0L) < intervalHour * 60 * 1000) {
                Logger.info("ResidualJunkContent", "No junk alert is not valid, reason: IntervalTime");
                return false;
            } else {
                // Display times are stored as comma-separated millisecond timestamps, newest
                // first, as written by showNoJunkAlert.
                String noJunkDisplayedDays = JunkCleanUtils.prefs.getString("PREF_NO_JUNK_ALERT_DISPLAY_COUNT", "");
                // reset the stored display times, today's ones are stored again below
                JunkCleanUtils.prefs.putString("PREF_NO_JUNK_ALERT_DISPLAY_COUNT", "");
                int todayDisplayCount = 0;
                if (!TextUtils.isEmpty(noJunkDisplayedDays)) {
                    // A trailing comma left by the writes does no harm, since split drops trailing
                    // empty strings. Example: stored "t3,t2,t1" with t3 and t2 today gives a count
                    // of 2 and a new value of "t2,t3,".
                    String[] noJunkTimeArr = noJunkDisplayedDays.split(",");
                    for (String noJunkTimeStr : noJunkTimeArr) {
                        if (DateUtils.isSameDay(System.currentTimeMillis(), Long.valueOf(noJunkTimeStr))) {
                            todayDisplayCount++;
                            JunkCleanUtils.prefs.putString("PREF_NO_JUNK_ALERT_DISPLAY_COUNT", noJunkTimeStr
                                    + "," + JunkCleanUtils.prefs.getString("PREF_NO_JUNK_ALERT_DISPLAY_COUNT", ""));
                        }
                    }
                }
                // check if NoJunkAlertMAXTimes achieved
                int noJunkMaxTimes = ConfigReader.getInt(5, new String[]{"Application", "Modules",
                        "ResidualAlert", "NoJunkAlertMAXTimes"});
                // Counts earlier displays today, so with the default cap of 5 a sixth overlay on
                // the same day is refused.
                if (todayDisplayCount >= noJunkMaxTimes) {
                    Logger.info("ResidualJunkContent", "No junk alert is not valid, reason: todayDisplayCount = " + todayDisplayCount);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Does nothing without overlay permission, leaving noJunkAlertShown false and the stored times
     * unchanged. Otherwise it builds the full-screen overlay, picks the feature to suggest, wires
     * both buttons to remove the overlay, adds it and records the display time.
     */
    private void showNoJunkAlert(final String packageName) {
        noJunkAlertShown = false;
        if (OverlayPermission.isGranted()) {
            final WindowManager windowManager = (WindowManager) HSApplication.c().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // -1 is MATCH_PARENT, so the overlay covers the whole screen.
            params.width = -1;
            params.height = -1;
            params.format = PixelFormat.TRANSLUCENT;
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY for such windows; older releases
            // take TYPE_PHONE.
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.gravity = Gravity.CENTER;
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            //set no limit flag to let the view fill the screen including status bar
            if (Build.VERSION.SDK_INT >= 21) {
                // FLAG_NOT_FOCUSABLE keeps key input with the window below, while the buttons
                // still receive touches.
                params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                // Below API 21 the same set is used without the translucent system-bar flags.
                params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }

            final View popupView = LayoutInflater.from(HSApplication.c()).inflate(R.layout.n4, null);
            // When no icon loads, the image from the layout is kept.
            Drawable drawable = AppIconLoader.loadIcon(packageName);
            if (drawable != null) {
                ImageView icon = (ImageView) popupView.findViewById(R.id.hz);
                icon.setImageDrawable(drawable);
            }

            // Set appName on title
            String appName = AppNameResolver.getInstance().getAppName(packageName);
            TextView titleText = (TextView) popupView.findViewById(R.id.a41);

            // Falls back to the package name when no app name is found.
            String title = appName != null ? appName : packageName;
            String alertText = HSApplication.c().getString(R.string.a64, title);

            // The colored span covers the first occurrence of the title; e.g. a title "Maps" found
            // at index 10 colors characters 10 to 13.
            int pos = alertText.indexOf(title);
            SpannableString sStr = new SpannableString(alertText);
            sStr.setSpan(new ForegroundColorSpan(ThemeManager.getPrimaryColor()), pos, pos + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(sStr);

            // find elements view
            TextView junkMessage = (TextView) popupView.findViewById(R.id.ays);
            Button closeButton = (Button) popupView.findViewById(R.id.p8);
            Button recommendButton = (Button) popupView.findViewById(R.id.a9x);

            final String extraKey;
            final String featureName;
            // Each case stores the type for the next overlay, giving the cycle default (junk) to 1
            // to 2 to 3 to 4 to 0. Any stored value other than 1 to 4 reaches the default branch,
            // unless the rule below maps 0 to 1. The new type is written before the overlay is
            // added, so it advances even if adding fails.
            int recommendType = JunkCleanUtils.prefs.getInt("PREF_SHOULD_RECOMMEND_TYPE", 0);
            // type 0 moves on to big files when junk is not to be recommended
            switch (recommendType == 0 && JunkCleanUtils.isRecentlyCleaned() ? 1 : recommendType) {
                case 1:
                    junkMessage.setText(BitmapUtils.getString(R.string.agg));
                    extraKey = "EXTRA_VALUE_BIG_FILES";
                    JunkCleanUtils.prefs.putInt("PREF_SHOULD_RECOMMEND_TYPE", 2);
                    featureName = "BigFiles";
                    break;
                case 2:
                    junkMessage.setText(BitmapUtils.getString(R.string.agd));
                    // Cases 1 and 4 leave the recommend button's text as set in the layout.
                    recommendButton.setText(BitmapUtils.getString(R.string.aac));
                    extraKey = "EXTRA_VALUE_DUPLICATE_PHOTOS";
                    JunkCleanUtils.prefs.putInt("PREF_SHOULD_RECOMMEND_TYPE", 3);
                    featureName = "DuplicatePhotos";
                    break;
                case 3:
                    junkMessage.setText(BitmapUtils.getString(R.string.agh));
                    recommendButton.setText(BitmapUtils.getString(R.string.a6c));
                    extraKey = "EXTRA_VALUE_APP_MANAGER";
                    JunkCleanUtils.prefs.putInt("PREF_SHOULD_RECOMMEND_TYPE", 4);
                    featureName = "AppManage";
                    break;
                case 4:
                    junkMessage.setText(BitmapUtils.getString(R.string.agf));
                    extraKey = "EXTRA_VALUE_CLEAN_WHATS_APP";
                    JunkCleanUtils.prefs.putInt("PREF_SHOULD_RECOMMEND_TYPE", 0);
                    featureName = "cleanWhatsApp";
                    break;
                default:
                    junkMessage.setText(BitmapUtils.getString(R.string.age));
                    extraKey = "EXTRA_VALUE_JUNK";
                    JunkCleanUtils.prefs.putInt("PREF_SHOULD_RECOMMEND_TYPE", 1);
                    featureName = "Junk";
                    break;
            }

            recommendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of its
                    // task instead of stacking a new one, and NO_ANIMATION skips the transition.
                    Intent intent = new Intent(HSApplication.c(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", extraKey);
                    HSApplication.c().startActivity(intent);

                    try {
                        windowManager.removeView(popupView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Analytics.logEvent("ResidualAlert_NoneJunk_CleanButton_Clicked", new String[]{"features", featureName});
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        windowManager.removeView(popupView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // addView can throw; the shown flag and the viewed event follow only a successful add.
            try {
                windowManager.addView(popupView, params);
                noJunkAlertShown = true;
                Analytics.logEvent("ResidualAlert_NoneJunk_Viewed", new String[]{"features", featureName});
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The time is recorded even when addView failed, so a failed attempt also counts
            // toward the interval and the daily cap; it is prepended, which keeps the list newest
            // first.
            JunkCleanUtils.prefs.putString("PREF_NO_JUNK_ALERT_DISPLAY_COUNT",
                    System.currentTimeMillis() + "," + JunkCleanUtils.prefs.getString("PREF_NO_JUNK_ALERT_DISPLAY_COUNT", ""));
            JunkCleanUtils.prefs.putLong("PREF_LAST_SHOW_NO_JUNK_ALERT_TIME", System.currentTimeMillis());
        }
    }
}
