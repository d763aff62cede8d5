/*
 * Shows a single-choice list of apps, each row a label with the app's icon, and passes the tapped
 * app to the listener. The constructor copies the given apps, then loadApps keeps only those the
 * PackageManager still finds, filling shownApps and labels index for index. The adapter takes row
 * text from labels and icons from shownApps, and the click handler maps the tapped position back
 * through shownApps. refresh repeats that filtering and closes an open dialog once nothing is
 * left.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ihs.device.common.HSAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists apps by icon and name; tapping one picks it and closes the list.
 */
public class AppPickerDialog {

    public interface AppPickerListener {
        void onSelectionChanged(int selectNumber);

        void onAppSelected(HSAppInfo selectedApp);

        void onAppDeselected(HSAppInfo deselectedApp);
    }

    private final Activity activity;
    private final List<HSAppInfo> allApps;
    /**
     * Parallel to labels: shownApps.get(i) is the app whose label is labels.get(i), so both lists
     * must always change together.
     */
    private final List<HSAppInfo> shownApps = new ArrayList<>();
    /**
     * The adapter wraps this very list, so clearing or filling it changes the rows after
     * notifyDataSetChanged.
     */
    private final List<String> labels = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final AlertDialog dialog;

    public AppPickerDialog(Activity activity, List<HSAppInfo> apps, final AppPickerListener listener) {
        this.activity = activity;
        this.allApps = new ArrayList<>(apps);
        final int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.e_picker_icon);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Drawable icon = AppIconLoader.loadIcon(shownApps.get(position).getPackageName());
                if (icon != null) {
                    // mutate gives this row its own drawable state, so setBounds does not resize a
                    // drawable shared with other users of the icon.
                    icon = icon.mutate();
                    icon.setBounds(0, 0, iconSize, iconSize);
                }
                row.setCompoundDrawables(icon, null, null, null);
                // The padding is a third of the icon edge, e.g. a 48 px icon gets 16 px.
                row.setCompoundDrawablePadding(iconSize / 3);
                return row;
            }
        };
        // Fills the lists the adapter already wraps, before the dialog is built on it.
        loadApps();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.e_picker_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // A tap always reports exactly one selected app, then the app at that
                        // position; the alert dialog closes itself after a list tap.
                        listener.onSelectionChanged(1);
                        listener.onAppSelected(shownApps.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Apps that are no longer installed are left out. */
    private void loadApps() {
        PackageManager packageManager = activity.getPackageManager();
        shownApps.clear();
        labels.clear();
        for (HSAppInfo app : allApps) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(app.getPackageName(), 0);
                // The app is added only once its info is found, and its label right after, keeping
                // both lists the same length.
                shownApps.add(app);
                labels.add(packageManager.getApplicationLabel(info).toString());
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled meanwhile.
            }
        }
    }

    public void show() {
        // Skips showing once the activity is finishing, when its window can no longer host a
        // dialog.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /** Re-reads the apps, for example after returning from another screen. */
    public void refresh() {
        loadApps();
        adapter.notifyDataSetChanged();
        // With every app uninstalled, an open dialog would be an empty list, so it is dismissed.
        if (shownApps.isEmpty() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
