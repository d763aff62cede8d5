package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.setting.SettingActivity;

import java.util.Collections;

/**
 * The alert settings page: the switches of the app install and uninstall alerts.
 */
public class AlertSettingActivity extends HSAppCompatActivity implements SettingCardContext, RecyclerHost {
    private SettingActivity.SettingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.b_alert_setting_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SettingSection section = new SettingSection(R.string.hb, false);
        section.addItem(new AppInstallSettingItemFactory());
        section.addItem(new AppUninstallSettingItemFactory());
        adapter = new SettingActivity.SettingAdapter(this, Collections.singletonList(section));
        RecyclerView list = (RecyclerView) findViewById(R.id.b_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
    }
}
