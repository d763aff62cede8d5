/*
 * Shows a popup menu anchored to a view with two actions, for one activity. The first action
 * closes the popup and runs the app-list runnable directly. The second closes it and opens a
 * confirmation dialog, and the pending runnable runs only when the user confirms. Each instance
 * keeps at most one open popup, because a new showPopup call dismisses the one before.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridazo.test.HSAppCompatActivity;

public class SafeAppPopup {
    private HSAppCompatActivity activity;
    private PopupWindow popupWindow;

    public SafeAppPopup(HSAppCompatActivity activity) {
        this.activity = activity;
    }

    public void showPopup(View anchorView, final Runnable appAppListRunnable, final Runnable appPendingRunnable) {
        // Dismisses the earlier popup so that repeated taps on the anchor don't stack windows.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        View popupView = LayoutInflater.from(activity).inflate(R.layout.p3, null);
        // Measures the view before it is shown so that getMeasuredWidth below is known for the
        // horizontal offset.
        popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupView.findViewById(R.id.aic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By click time popupWindow refers to the window built below for this view, so
                // this dismisses the visible popup.
                popupWindow.dismiss();
                if (appAppListRunnable != null) {
                    appAppListRunnable.run();
                }
            }
        });
        final Runnable confirmRunnable = appPendingRunnable;
        popupView.findViewById(R.id.am_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showConfirmDialog(confirmRunnable);
            }
        });

        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.setElevation(BitmapUtils.dpToPx(6));
        }
        // The offset places the popup's right side near the anchor. With r0 = 8 px, qy = 16 px and
        // a measured width of 200 px, the offset is 8 + 16 - 200 = -176, so the popup starts 176
        // px left of the anchor's left edge.
        int horizontalOffset = activity.getResources().getDimensionPixelOffset(R.dimen.r0)
                + activity.getResources().getDimensionPixelOffset(R.dimen.qy)
                - popupView.getMeasuredWidth();
        // A negative offset raises the popup by r0 + qz pixels, so it overlaps the anchor's bottom
        // edge instead of sitting below it.
        int verticalOffset = -activity.getResources().getDimensionPixelOffset(R.dimen.r0)
                - activity.getResources().getDimensionPixelOffset(R.dimen.qz);
        popupWindow.showAsDropDown(anchorView, horizontalOffset, verticalOffset);
    }

    private void showConfirmDialog(final Runnable runnable) {
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        // The negative button only closes the dialog. The positive button closes it and then runs
        // the runnable if it is not null.
        builder.setMessage(activity.getString(R.string.a71))
                .setNegativeButton(activity.getString(R.string.cz),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(activity.getString(R.string.zd),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
        activity.showDialog(builder.create());
    }
}
