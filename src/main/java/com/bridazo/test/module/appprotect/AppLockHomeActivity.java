/*
 * Lets the user switch app lock on and off and choose which launchable apps it guards. onCreate
 * asks for the camera permission when it is missing, ties the switch to AppLockProvider's enabled
 * flag, then fills apps with the launcher activities of other packages, sorted by display name,
 * and hands that list to a row adapter whose bind sets each row's icon, label and check box. Each
 * switch or box change is written to AppLockProvider at once, so nothing is saved on leaving the
 * screen.
 */
package com.bridazo.test.module.appprotect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.ListRowAdapter;
import com.mobile.security.antivirus.applock.wifi.PermissionUtils;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App lock's home: turns app lock on and off, and lists the launchable apps, each with a check
 * box that locks it.
 */
public class AppLockHomeActivity extends UpNavigationActivity {

    /**
     * Filled once in onCreate and then read by the adapter; an app with two launcher activities
     * shows up as two rows.
     */
    private final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_lock_activity_home);
        setUpTintedToolbar(R.string.f_lock_title);
        // A wrong PIN on the lock screen takes an intruder selfie with the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asked only when missing; if it is refused, app lock still works and only the selfie
            // on a wrong PIN is affected.
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }

        SwitchCompat lockSwitch = (SwitchCompat) findViewById(R.id.f_lock_switch);
        // isAppLockEnabled also needs a stored password, so the switch shows off while none is set
        // even if the flag is on.
        lockSwitch.setChecked(AppLockProvider.isAppLockEnabled());
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLockProvider.setAppLockEnabled(isChecked);
            }
        });

        final PackageManager pm = getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            // This app never appears in its own list, so it cannot be locked.
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                apps.add(info);
            }
        }
        // Orders by each activity's loaded label, the same text bind shows.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ((ListView) findViewById(R.id.f_lock_apps)).setAdapter(new ListRowAdapter<ResolveInfo>(this, apps, R.layout.f_lock_item_app) {
            @Override
            protected void bind(View view, ResolveInfo info) {
                final String packageName = info.activityInfo.packageName;
                ((ImageView) view.findViewById(R.id.f_lock_item_icon)).setImageDrawable(info.loadIcon(pm));
                ((TextView) view.findViewById(R.id.f_lock_item_title)).setText(info.loadLabel(pm));
                CheckBox check = (CheckBox) view.findViewById(R.id.f_lock_item_check);
                // Clearing the listener first keeps setChecked from firing a listener left by an
                // earlier bind of this view, which would write the new state to that earlier
                // package.
                check.setOnCheckedChangeListener(null);
                // Read from preferences on every bind, so the box always shows the stored set, not
                // old view state.
                check.setChecked(AppLockProvider.isAppLocked(packageName));
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // lockApp and unlockApp each copy the stored set, change it and write
                            // it back.
                            AppLockProvider.lockApp(packageName);
                        } else {
                            AppLockProvider.unlockApp(packageName);
                        }
                    }
                });
            }
        });
    }
}
