/*
 * Fills a container with one row per entry from BlockedNotificationProvider.getBlockedList(true)
 * each time the view is attached, and shows an empty text when there are none. A row tap opens
 * that entry and reports onDismiss; the clear button deletes the entries through the content
 * resolver, empties the rows and reports onClear; settings and close only report to the listener.
 * The containers are looked up in onFinishInflate, so refresh and release need inflation done
 * first.
 */
package com.bridazo.test.module.smartlocker.locker.vitalnotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.BlockedNotification;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.VitalNotificationEventListener;

/**
 * The vital notifications, newest first: those the notification organizer kept back. A tap opens
 * one as its app would; "clear" drops them all.
 */
public class VitalNotificationListView extends LinearLayout {

    /**
     * Optional; every report checks it for null.
     */
    private VitalNotificationEventListener listener;
    private ViewGroup listContainer;
    private TextView emptyView;

    public VitalNotificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listContainer = (ViewGroup) findViewById(R.id.i7_vital_list);
        emptyView = (TextView) findViewById(R.id.i7_vital_empty);
        findViewById(R.id.i7_vital_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettings();
                }
            }
        });
        findViewById(R.id.i7_vital_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection and no arguments are passed, so what gets deleted is decided by the
                // provider for that URI alone.
                getContext().getContentResolver().delete(BlockedNotificationProvider.getUri(getContext()), null, null);
                // Clears the rows directly instead of reading the store again.
                release();
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
        findViewById(R.id.i7_vital_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds on every attach, so reopening the view picks up entries kept since it was last
        // shown.
        refresh();
    }

    public void setOnClickEventListener(VitalNotificationEventListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the rows. The kept notifications are few, so they are read here at once. */
    public void refresh() {
        // Old rows go first, so repeated refreshes never stack duplicates.
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final BlockedNotification notification : BlockedNotificationProvider.getBlockedList(true)) {
            // Inflated with the container as parent, for its layout params, but not attached;
            // addView below attaches it.
            View row = inflater.inflate(R.layout.i7_vital_row, listContainer, false);
            ((TextView) row.findViewById(R.id.i7_vital_row_app)).setText(AppNameResolver.getInstance().getAppName(notification.packageName)
                    + " · " + DateFormat.getTimeFormat(getContext()).format(notification.postTime));
            ((TextView) row.findViewById(R.id.i7_vital_row_title)).setText(notification.title);
            ((TextView) row.findViewById(R.id.i7_vital_row_text)).setText(notification.text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens before reporting, so the host may close the screen after the
                    // notification's own target has started.
                    open(notification);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            listContainer.addView(row);
        }
        // Counted from the rows actually added, so an empty list shows the empty text and any row
        // hides it.
        emptyView.setVisibility(listContainer.getChildCount() == 0 ? VISIBLE : GONE);
    }

    private void open(BlockedNotification notification) {
        try {
            // Without a stored PendingIntent, or when send throws CanceledException, control falls
            // through to the app's launch intent; if the package has no launch intent nothing
            // opens.
            if (notification.pendingIntent != null) {
                notification.pendingIntent.send();
                return;
            }
        } catch (PendingIntent.CanceledException e) {
            // The app withdrew it; open the app instead.
        }
        Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(notification.packageName);
        if (launch != null) {
            // NEW_TASK because the context of a view need not be an Activity.
            getContext().startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Drops the rows; refresh builds them again. */
    public void release() {
        // Leaves the empty text showing until the next refresh.
        listContainer.removeAllViews();
        emptyView.setVisibility(VISIBLE);
    }
}
