/*
 * Builds and posts a notification with a custom layout that lists the apps waiting for review.
 * show builds the RemoteViews first, then wraps them in a notification whose tap opens
 * SecurityReportActivity with a copy of the app list. Dismissing the notification sends the cancel
 * broadcast that PendingAppQueue listens for to clear its list. Posting always uses one fixed id,
 * so each call replaces the earlier notification instead of adding another. Any exception during
 * building or posting is caught and printed, so callers are never interrupted.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.security.securityreport.SecurityReportActivity;

import java.util.ArrayList;
import java.util.List;

public class SecurityReportNotifier {
    private static final String TAG = SecurityReportNotifier.class.getName();

    // The first three slots show app icons, the fourth marks that there are more apps
    private static final int[] ICON_IDS = {R.id.auu, R.id.auv, R.id.auw, R.id.auy};

    private static Notification buildNotification(List<CharSequence> appList, RemoteViews customView) {
        Intent intent = new Intent(HSApplication.c(), SecurityReportActivity.class);

        // The list is copied into a new ArrayList, which the extra requires, so the intent holds a
        // copy that later queue changes or clears don't alter.
        intent.putCharSequenceArrayListExtra("EXTRA_KEY_APP_LIST", new ArrayList<CharSequence>(appList));
        // With CLEAR_TOP and SINGLE_TOP, an open report screen is reused and not stacked. NEW_TASK
        // is needed because the launch comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final int requestCode = 606;

        // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with the same request code, so a
        // tap delivers the newest app list. FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(HSApplication.c(),
                requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        return NotificationBuilder
                .create(HSApplication.c(), "Security")
                .setSmallIcon(R.drawable.a7r)
                .setContent(customView)
                .setWhen(0L)
                .setAutoCancel(true)
                .setDeleteIntent(PendingIntent.getBroadcast(HSApplication.c(),
                        202, new Intent("ACTION_CANCEL_SECURITY_REPORT_NOTIFICATION"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE))
                .setContentIntent(pendingIntent)

                .build();
    }

    public static void show(List<CharSequence> appList) {
        try {
            RemoteViews customView = buildRemoteViews(appList);
            Notification notification = buildNotification(appList, customView);

            if (notification != null) {

                // Assigning the field replaces any flags the builder set, leaving only
                // FLAG_AUTO_CANCEL.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager) HSApplication.c().getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 17081 means each show call updates the same notification instead of
                // posting a new one.
                notificationManager.notify(17081, notification);
                Analytics.logEvent("NotiSystem_Send", new String[]{"Type", "Install_SafeApp"});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static RemoteViews buildRemoteViews(List<CharSequence> appList) {
        RemoteViews customView = new RemoteViews(HSApplication.c().getPackageName(), R.layout.ot);

        customView.setImageViewBitmap(R.id.auz, BitmapUtils.drawableToBitmap(ColorUtils.getDrawable(HSApplication.c(), R.mipmap.ic_launcher)));
        // The title joins two plural strings, each chosen by the list size. With 5 apps both use
        // their plural form, and 5 fills each count placeholder.
        String title = HSApplication.c().getResources().getQuantityString(R.plurals.a, appList.size(), appList.size());
        title += HSApplication.c().getResources().getQuantityString(R.plurals.s, appList.size(), appList.size());

        customView.setTextViewText(R.id.aum, title);

        customView.setTextViewText(R.id.aut, HSApplication.c().getString(R.string.acc));
        // The fourth slot marks that there are more apps, and it becomes visible only above three.
        // For example, 5 apps show icons for the first three plus the fourth slot, while 2 apps
        // set only the first two slots and leave the rest as the layout defines them.
        if (appList.size() > 3) {
            customView.setViewVisibility(ICON_IDS[3], View.VISIBLE);
        }
        for (int i = 0; i < 3; i++) {
            if (i < appList.size()) {
                customView.setViewVisibility(ICON_IDS[i], View.VISIBLE);
                // The cast holds for names added through PendingAppQueue.addApp, which takes a
                // String.
                customView.setImageViewBitmap(ICON_IDS[i], BitmapUtils.toRoundedBitmap(AppIconLoader.loadIcon((String) appList.get(i))));
            }
        }

        return customView;
    }
}
