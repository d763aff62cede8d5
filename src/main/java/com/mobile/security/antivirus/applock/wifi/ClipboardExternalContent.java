/*
 * Decides whether to promote the clipboard security feature from outside the app and, if so, shows
 * it as a notification, an in-app banner or an alert activity. checkContent runs isContentValid,
 * which checks the settings switch, remote config, an available external way, a non-empty
 * clipboard, a per-day display limit and a minimum gap in hours. As a side effect, isContentValid
 * stores the chosen way in externalWay. onUserPresentDelayed later reads that field to pick the
 * surface, so it relies on checkContent having run first. Each display appends a timestamp to a
 * comma-separated preference, which the next validity check prunes and counts.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.security.ClipboardExternalContentAlertActivity;
import com.bridazo.test.module.setting.SettingProvider;

public class ClipboardExternalContent implements ContentPlacement {
    /**
     * Way chosen by the last isContentValid call: 1 is notification, 2 is alert, 3 is banner and
     * -1 is none. It stays 0 until the first check, and 0 falls into the default branch of
     * onUserPresentDelayed, which shows nothing.
     */
    private int externalWay;

    private void postNotification(RemoteViews contentView, PendingIntent pendingIntent) {
        final Context context = HSApplication.c();
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        Notification notification = NotificationBuilder.create(context, "Security")
                .setSmallIcon(R.drawable.ox)
                .setContent(contentView)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(0L)
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Cancelling the fixed id first and then posting under the same id means a new
        // notification replaces the old one rather than stacking beside it.
        notificationManager.cancel(803013);
        notificationManager.notify(803013, notification);
        AdActionDispatcher.dispatch("external_content_sent");
    }

    private void openAlertActivity(String placementName) {
        final Context context = HSApplication.c();
        Intent intent = new Intent(context, ClipboardExternalContentAlertActivity.class);
        intent.putExtra("EXTRA_PLACEMENT_NAME", placementName);
        // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the
        // application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void recordDisplay(String placementName, String externalWayName) {
        // Logs the view with keys such as UserPresentDelayed_SecurityExternalClipboard and
        // UserPresentDelayed_SecurityExternalClipboard_Notification, then appends the current time
        // to the display history.
        Analytics.logEvent("External_Content_Viewed", true,
                "Placement_Content", placementName + "_" + getPlacementName(),
                "Placement_Content_Controller", placementName + "_" + getPlacementName() + "_" + externalWayName,
                "osversion", "" + Build.VERSION.SDK_INT);
        Preferences preferences = Preferences.get(HSApplication.c(), "optimizer_clipboard_external_content");

        String dayStr = preferences.getString("PREF_KEY_DISPLAYED_TIME", "");
        // Each entry ends in a comma, e.g. "1000,2000,". String.split drops the trailing empty
        // piece, so isContentValid sees [1000, 2000] and takes 2000 as the last display.
        dayStr += String.valueOf(System.currentTimeMillis() + ",");
        preferences.putString("PREF_KEY_DISPLAYED_TIME", dayStr);
    }

    private void buildNotification(String placementName) {
        final Context context = HSApplication.c();

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_SECURITY");
        intent.putExtra("EXTRA_PLACEMENT_NAME", placementName);
        intent.putExtra("EXTRA_CONTENT_NAME", "SecurityExternalClipboard");
        intent.putExtra("INTENT_EXTRA_IS_FROM_EXTERNAL_NOTIFICATION", true);
        intent.putExtra("EXTRA_ORIGIN_NAME", "ExternalPush");
        intent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", placementName + "_SecurityExternalClipboard");

        // Request code 803013 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so a later
        // notification updates the extras of the earlier intent instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 803013, intent, PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.nl);
        Bitmap iconBitmap = BitmapUtils.loadBitmap(context, R.drawable.a3_, BitmapUtils.dpToPx(40),
                BitmapUtils.dpToPx(40));
        view.setImageViewBitmap(R.id.c3, iconBitmap);
        view.setTextColor(R.id.ab1, Color.parseColor("#424242"));

        view.setTextViewText(R.id.ab1, context.getString(R.string.a2m));
        view.setTextViewText(R.id.a9x, context.getString(R.string.z9));
        // The button and the whole notification (through setContentIntent in postNotification)
        // both open the same MainActivity intent.
        view.setOnClickPendingIntent(R.id.a9x, pendingIntent);
        postNotification(view, pendingIntent);
    }

    private void showBanner(String placementName) {
        final Context context = HSApplication.c();
        View bannerView = LayoutInflater.from(context).inflate(R.layout.hr, null);
        ((ImageView) (bannerView.findViewById(R.id.c3))).setImageResource(R.drawable.a39);

        TextView contentTextView = (TextView) bannerView.findViewById(R.id.ab1);
        contentTextView.setTextColor(Color.parseColor("#424242"));
        contentTextView.setText(context.getString(R.string.a2m));

        // The close view only dismisses the controller's banner. The action button below also
        // calls ExternalBannerHelper.dismiss and records a click before opening MainActivity.
        bannerView.findViewById(R.id.p8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalContentController.getInstance().dismiss();
            }
        });

        Button button = (Button) bannerView.findViewById(R.id.a9x);
        button.setText(R.string.z9);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalContentController.getInstance().dismiss();
                ExternalBannerHelper.dismiss();
                Analytics.logEvent("External_Content_Clicked", true,
                        "Placement_Content", placementName + "_SecurityExternalClipboard",
                        "Placement_Content_Controller", placementName + "_SecurityExternalClipboard_Banner");
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_SECURITY");
                intent.putExtra("EXTRA_ORIGIN_NAME", "ExternalPush");
                intent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", placementName + "_SecurityExternalClipboard");
                context.startActivity(intent);
            }
        });

        ExternalContentController.getInstance().show(bannerView);
    }

    private boolean isContentValid() {
        if (!SettingProvider.isClipboardSwitchOn(HSApplication.c())) {
            Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() Setting switch is closed , result is false, Return");
            return false;
        }
        // Defaults to false, so a missing config entry disables this content.
        boolean enable = ConfigReader.getBoolean(false, "Application", "ContentRecommendRule", "ExternalContent", "Clipboard", "Enable");
        if (!enable) {
            Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() result = false. reason: is not enabled in config");
            return false;
        }

        Preferences preferences = Preferences.get(HSApplication.c(), "optimizer_clipboard_external_content");
        // Kept in the field so that onUserPresentDelayed later displays through the same way this
        // check approved.
        externalWay = ExternalControlUtils.fetchValidExternalWay();
        // -1 means no external way is available
        if (externalWay == -1) {
            Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() result = false. reason: ExternalControlUtils.fetchValidExternalWay() = NONE");
            return false;
        }
        // Defaults to 0 when unset, in which case the count check below fails even with no prior
        // displays.
        int maxDisplayCount = ConfigReader.getInt(0, "Application", "ContentRecommendRule", "ExternalContent", "Clipboard", "DisplayCountLimitPerDay");

        if (ClipboardUtils.isClipboardClean()) {
            Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() result = false. Clipboard is empty,Return! ");
            return false;
        }

        String dayStr;
        String[] timeArray;
        int displayCount = 0;
        long lastDisplayTime = 0;
        StringBuilder currentDisplayedTime;

        dayStr = preferences.getString("PREF_KEY_DISPLAYED_TIME", "");
        if (!TextUtils.isEmpty(dayStr)) {
            // Entries from earlier days are dropped and the trimmed list is written back, so each
            // check reduces the stored history to today's entries.
            timeArray = dayStr.split(",");
            currentDisplayedTime = new StringBuilder();
            // keep only today's display times and count them
            for (String timeStr : timeArray) {
                if (DateUtils.isSameDay(System.currentTimeMillis(), Long.valueOf(timeStr))) {
                    currentDisplayedTime.append(timeStr).append(",");
                    displayCount++;
                }
            }
            // Taken from the untrimmed array, so a display late yesterday still counts toward the
            // time gap even though it no longer counts toward today's limit.
            lastDisplayTime = Long.valueOf(timeArray[timeArray.length - 1]);
            preferences.putString("PREF_KEY_DISPLAYED_TIME", currentDisplayedTime.toString());
        }

        if (displayCount >= maxDisplayCount) {
            Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() result = false. displayCount >= maxDisplayCount,Return! ");
            return false;
        }

        int timeInterval = ConfigReader.getInt(0, "Application", "ContentRecommendRule", "ExternalContent", "Clipboard", "TimeIntervalInHour");
        // With no history, lastDisplayTime stays 0, so the gap is the full current epoch time and
        // passes. Example: a TimeIntervalInHour of 2 gives 7,200,000 ms, so a display 3,000,000 ms
        // ago is rejected, and an exact match is rejected too because of <=.
        if (System.currentTimeMillis() - lastDisplayTime <= timeInterval * 60 * 60 * 1000) {
            Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() result = false. limited by TimeIntervalInHour,Return! ");
            return false;
        }


        Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent isContentValid() result = true");
        return true;
    }

    @Override
    public void checkContent(ContentPlacement.ContentValidityCallback callback) {
        callback.onResult(isContentValid());
    }

    @Override
    public String getPlacementName() {
        return "SecurityExternalClipboard";
    }

    @Override
    public void onUserPresentDelayed() {
        Logger.log("EXTERNAL_RR_CONTENT", "ClipboardExternalContent actForUserPresentDelayed()");

        // Uses the externalWay set by the preceding checkContent call. Each branch marks that way
        // as shown, records the display, then shows the surface.
        switch (externalWay) {
            case 1: {
                ExternalNotificationHelper.markShown();
                recordDisplay("UserPresentDelayed", "Notification");
                buildNotification("UserPresentDelayed");
                break;
            }
            case 3: {
                ExternalBannerHelper.markShown();
                recordDisplay("UserPresentDelayed", "Banner");
                showBanner("UserPresentDelayed");
                break;
            }
            case 2: {
                ExternalAlertHelper.markShown();
                recordDisplay("UserPresentDelayed", "Alert");
                openAlertActivity("UserPresentDelayed");
                break;
            }
            default:
                break;
        }
    }
}
