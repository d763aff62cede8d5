/*
 * Shows mobile data usage for one billing period: a progress ring and a percentage against the
 * monthly plan, the used and total sizes, the date range, and a per-app list. The host pushes data
 * through setUsageData, which replaces the stored list and period and then refreshes the views;
 * onResume refreshes from whatever is stored. onAttach casts the host to DataMonitorMainActivity,
 * onCreate builds the list adapter from it, and onCreateView binds the views and starts an app
 * usage scan. When total usage is 0, the empty view is shown instead of the content.
 */
package com.bridazo.test.module.datamonitor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ihs.device.monitor.usage.HSAppMobileUsageInfo;
import com.mobile.security.antivirus.applock.wifi.AppDataUsageAdapter;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.BillingCycleUtils;
import com.mobile.security.antivirus.applock.wifi.DataPlanPrefs;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.R;
import com.bridazo.test.module.datamonitor.view.CircleProgress;
import com.bridazo.test.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DataMonitorDataUsageFragment extends Fragment {
    private final List<HSAppMobileUsageInfo> usageInfos = new ArrayList<>();
    private long totalUsage;
    private long fromTime;
    private long toTime;

    private DataMonitorMainActivity activity;
    private View contentView;
    private View emptyView;
    private CircleProgress usageProgress;
    private TypefaceTextView percentText;
    private TextView usedText;
    private TextView totalText;
    private ListView listView;
    private TextView rangeText;
    private AppDataUsageAdapter adapter;
    private RelativeLayout headerLayout;
    private View headerView;

    /**
     * Builds a localized month-day label. It indexes one string array with the zero-based month,
     * indexes another with the one-based day minus one, and formats both into a single string.
     */
    private String formatMonthDay(Context context, long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String monthText = context.getResources().getStringArray(R.array.d)[month];
        String dayText = context.getResources().getStringArray(R.array.a)[day - 1];
        String mdText = context.getString(R.string.ej, monthText, dayText);

        return mdText;
    }


    /**
     * Every step runs inside a try block that discards any exception, so a step that fails ends
     * the refresh at that point without any error surfacing.
     */
    private void updateViews() {
        try {
            contentView.setVisibility(totalUsage == 0 ? View.INVISIBLE : View.VISIBLE);
            emptyView.setVisibility(totalUsage == 0 ? View.VISIBLE : View.INVISIBLE);
            Logger.debug("DataMonitorDataUsageFragment", "refresh() from = " + BillingCycleUtils.formatDate(fromTime) +
                    ", to = " + BillingCycleUtils.formatDate(toTime));


            long totalData = DataPlanPrefs.getMonthlyPlan();
            // This is the ratio of used bytes to the plan. The ring receives the raw value, which
            // can exceed 1, while the text is capped at 100: 1.5 GB used of a 1 GB plan gives the
            // ring 1.5 and the text 100.
            float percent = (float) ((double) totalUsage / totalData);
            usageProgress.setProgress(percent);
            percent = percent > 1 ? 1 : percent;
            // The int cast truncates, so a ratio of 0.999 shows as 99.
            percentText.setText(String.valueOf((int) (percent * 100.0)));
            usedText.setText(Formatter.formatFileSize(activity, totalUsage));
            totalText.setText(Formatter.formatFileSize(activity, totalData));
            rangeText.setText(activity.getString(R.string.e3, formatMonthDay(activity, fromTime), formatMonthDay(activity, toTime)));

            adapter.setData(usageInfos, totalUsage);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Copies the caller's list into the held list, so later changes to the caller's list do not
     * show until the next call.
     */
    public void setUsageData(List<HSAppMobileUsageInfo> usageInfolist, long from, long to, long total) {
        usageInfos.clear();
        usageInfos.addAll(usageInfolist);
        fromTime = from;
        toTime = to;
        totalUsage = total;
        updateViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is hosted by any other activity type.
        activity = ((DataMonitorMainActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having run before onCreate, so the activity is already set here.
        adapter = new AppDataUsageAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.cu, container, false);

        // A usage scan starts every time the view is created.
        AppUsageScanner.getInstance().startScan();
        contentView = root.findViewById(R.id.rx);
        emptyView = root.findViewById(R.id.s7);

        TextView emptyText = (TextView) root.findViewById(R.id.s9);
        // getArguments() must return a bundle; if the key is missing, the empty message is blank.
        String content = getArguments().getString("EXTRA_EMPTY_CONTENT_TEXT", "");
        emptyText.setText(content);

        // Sets the initial visibility from the stored total, so a recreated view matches the
        // current data before onResume refreshes it.
        contentView.setVisibility(totalUsage == 0 ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(totalUsage == 0 ? View.VISIBLE : View.INVISIBLE);

        usageProgress = (CircleProgress) root.findViewById(R.id.rz);
        percentText = (TypefaceTextView) root.findViewById(R.id.s1);
        usedText = (TextView) root.findViewById(R.id.s2);
        totalText = (TextView) root.findViewById(R.id.s4);
        rangeText = (TextView) root.findViewById(R.id.s5);
        headerLayout = (RelativeLayout) root.findViewById(R.id.ry);
        headerView = inflater.inflate(R.layout.cv, null);
        listView = (ListView) root.findViewById(R.id.s6);
        // The header is added before setAdapter, as older ListView versions require, and the false
        // argument makes it non-selectable.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }
}
