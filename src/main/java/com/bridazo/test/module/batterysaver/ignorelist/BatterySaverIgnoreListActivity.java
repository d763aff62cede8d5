/*
 * Shows the stored ignore list as rows that can be swiped away, and opens
 * BatterySaverIgnoreListAddActivity to add more. onResume rebuilds the rows from IgnoreListManager
 * each time, so apps added on the add screen appear on return. The adapter is made in onCreate
 * with no items and given them there. A swipe removes the package from both the stored list and
 * the adapter. AppItem carries one label and package and binds them into an AppViewHolder.
 */
package com.bridazo.test.module.batterysaver.ignorelist;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ImageLoader;
import com.mobile.security.antivirus.applock.wifi.IgnoreListManager;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.mobile.security.antivirus.applock.wifi.ItemAdapter;
import com.mobile.security.antivirus.applock.wifi.FlexibleItem;
import com.mobile.security.antivirus.applock.wifi.FlexibleViewHolder;
import com.mobile.security.antivirus.applock.wifi.ItemAnimator;
import com.bridazo.test.HSAppCompatActivity;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BatterySaverIgnoreListActivity extends HSAppCompatActivity implements ItemAdapter.ItemEventListener {

    private RecyclerView ignoreListView;
    private TextView emptyView;
    /**
     * Created once in onCreate with null items and this activity as its event listener; filled on
     * every resume.
     */
    private ItemAdapter<AppItem> adapter;

    @Override
    protected int getThemeRes() {
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.refresh();
        return R.style.mv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);

        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.he));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ignoreListView = (RecyclerView) findViewById(R.id.ht);
        ignoreListView.setHasFixedSize(true);
        emptyView = (TextView) findViewById(R.id.hu);


        final Button addButton = (Button) findViewById(R.id.hv);
        // Only the values 0 and 1 of EXTRA_WHICH_IGNORE_LIST are passed on; a missing extra reads
        // as 0 and is sent as 0, and any other value leaves the extra unset.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(BatterySaverIgnoreListActivity.this, BatterySaverIgnoreListAddActivity.class);
                switch (getIntent().getIntExtra("EXTRA_WHICH_IGNORE_LIST", 0)) {
                    case 0:
                        addIntent.putExtra("EXTRA_WHICH_IGNORE_LIST", 0);
                        break;
                    case 1:
                        addIntent.putExtra("EXTRA_WHICH_IGNORE_LIST", 1);
                        break;
                }
                startActivity(addIntent);
            }
        });

        adapter = new ItemAdapter<>(null, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rows are rebuilt from scratch on every resume.
        List<AppItem> newList = new ArrayList<AppItem>();

        ArrayList<String> packageNames = IgnoreListManager.getIgnoreList();
        ArrayList<ApplicationInfo> entityList;
        entityList = new ArrayList<>();
        // A package is shown only if the resolver returns its ApplicationInfo and a non-null
        // label; others are left out of the rows but stay in the stored list.
        for (String i : packageNames) {
            ApplicationInfo app = AppNameResolver.getInstance().getApplicationInfo(i);
            if (app != null && AppNameResolver.getInstance().getAppLabel(app) != null) {
                entityList.add(app);
            }
        }
        // Sorted case-insensitively by label; the comparator relies on the non-null labels checked
        // above.
        if (entityList.size() >= 2) {
            Collections.sort(entityList, new Comparator<ApplicationInfo>() {
                @Override
                public int compare(ApplicationInfo lhs, ApplicationInfo rhs) {
                    String lhsLabel = AppNameResolver.getInstance().getAppLabel(lhs);
                    String rhsLabel = AppNameResolver.getInstance().getAppLabel(rhs);
                    return lhsLabel.compareToIgnoreCase(rhsLabel);
                }
            });
        }
        for (ApplicationInfo a : entityList) {
            if (a != null) {
                String label = AppNameResolver.getInstance().getAppLabel(a);
                newList.add(new AppItem(label, a.packageName));
            }
        }
        // With no rows the list is hidden and the adapter is not updated.
        if (newList.isEmpty()) {
            ignoreListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(newList);
            ignoreListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Layout manager, adapter and item animator are attached again on each resume that has
            // rows.
            ignoreListView.setLayoutManager(
                    new SmoothScrollLinearLayoutManager(this));
            ignoreListView.setAdapter(adapter);
            ignoreListView.setItemAnimator(new ItemAnimator());
            adapter.setSwipeEnabled(true);
        }
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        // The stored entry is removed first, then the row at that position.
        String pkg = adapter.getItem(position).packageName;
        IgnoreListManager.removeFromIgnoreList(pkg);

        adapter.removeItem(position);

        // Only the empty view is shown; the list keeps its visibility.
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemReleased(RecyclerView.ViewHolder viewHolder, int position) {
        // No-op
    }

    /**
     * One row: not draggable, swipeable, inflated from R.layout.cx.
     */
    class AppItem extends FlexibleItem {
        private String appName;
        private String packageName;

        AppItem(String entity, String pkg) {
            this.appName = entity;
            this.packageName = pkg;
            setDraggable(false);
            setSwipeable(true);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.cx;
        }

        public AppViewHolder createViewHolder(ItemAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new AppViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List list) {
            bindViewHolder(itemAdapter, (AppViewHolder) holder, position, list);
        }

        public void bindViewHolder(ItemAdapter adapter, AppViewHolder holder, int position, List payloads) {
            holder.labelView.setText(appName);
            // The icon is loaded by package name, not from ApplicationInfo.
            ImageLoader.with(BatterySaverIgnoreListActivity.this).load(packageName).into(holder.iconView);
        }

        @Override
        public boolean equals(Object obj) {
            // Two rows are equal when their package names match, whatever their labels.
            return this == obj || (obj instanceof AppItem) && ((AppItem) obj).packageName.equals(packageName);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ItemAdapter itemAdapter, LayoutInflater inflater, ViewGroup parent) {
            return createViewHolder(itemAdapter, inflater, parent);
        }
    }

    class AppViewHolder extends FlexibleViewHolder {
        private ImageView iconView;
        private TextView labelView;

        AppViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter, true);
            iconView = (ImageView) view.findViewById(R.id.sm);
            labelView = (TextView) view.findViewById(R.id.sn);
        }
    }

}
