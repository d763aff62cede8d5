/*
 * Shows the result of an app or file scan as a list of rows and, below it, a list of cards. Each
 * reload reads the stored threats from SecurityProvider and rescans each one to get its name and
 * virus type. It then adds the pending issues and the charging issue, stores the new issue counts
 * and refreshes both lists. reload runs on every resume and after each ignore, removal or card
 * action, so items handled elsewhere drop out; when no row is left, the done page is reported and
 * the activity finishes. The ignore list reuses RowAdapter, Row and the KIND values.
 */
package com.bridazo.test.module.security.scanresult;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.setting.SettingProvider;
import com.ihs.device.clean.security.HSSecurityInfo;
import com.mobile.security.antivirus.applock.wifi.CardCallback;
import com.mobile.security.antivirus.applock.wifi.CardProviderRegistry;
import com.mobile.security.antivirus.applock.wifi.ClipboardUtils;
import com.mobile.security.antivirus.applock.wifi.ListRowAdapter;
import com.mobile.security.antivirus.applock.wifi.DangerCard;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SafeCard;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;
import com.mobile.security.antivirus.applock.wifi.SecurityScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of a security scan: the threats it reported (apps for EXTRA_KEY_VIRUS_TYPE 0, files
 * for 1) that are still there and not ignored, and the pending issues. Each can be ignored;
 * threats can also be removed, and the charging issue fixed. With nothing left the done page opens.
 * Below them come the cards of CardProviderRegistry: the issues its danger providers offer, then
 * the protections that are on.
 */
public class ScanResultActivity extends UpNavigationActivity {

    /**
     * Row kinds. They choose the icon, the action label and whether the action shows, and the
     * ignore list maps them to the APPS, FILES and ISSUES ignore keys.
     */
    static final int KIND_APP = 0;
    static final int KIND_FILE = 1;
    static final int KIND_ISSUE = 2;
    /** Counted by the file scan on its own (SecurityProvider's charging issue count), not with the other issues. */
    static final String ISSUE_CHARGING = "SECURITY_ISSUE_TYPE_CHARGING";

    /** One line of the list: what it is, its key (package, path or issue type) and its texts. */
    static class Row {
        /**
         * One of KIND_APP, KIND_FILE or KIND_ISSUE; how key is read depends on it.
         */
        final int kind;
        final String key;
        final String title;
        final String summary;

        Row(int kind, String key, String title, String summary) {
            this.kind = kind;
            this.key = key;
            this.title = title;
            this.summary = summary;
        }
    }

    /**
     * 0 lists apps; any other value lists files, since reload tests only for 0.
     */
    private int virusType;
    private TextView headerText;
    private final List<Row> rows = new ArrayList<>();
    private RowAdapter adapter;
    /**
     * Shown after the rows: danger cards take positions 0 to size-1 and safe cards follow them.
     */
    private final List<DangerCard> dangerCards = new ArrayList<>();
    private final List<SafeCard> safeCards = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> cardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_sec_activity_scan_result);
        // Without the extra, the screen shows the app result.
        virusType = getIntent().getIntExtra("EXTRA_KEY_VIRUS_TYPE", 0);
        setUpTintedToolbar(virusType == 0 ? R.string.n6 : R.string.fc);

        headerText = (TextView) findViewById(R.id.f_sec_result_header);
        TextView noteText = (TextView) findViewById(R.id.f_sec_result_note);
        // The note shows only when the caller marks this as a first scan.
        noteText.setVisibility(getIntent().getBooleanExtra("EXTRA_KEY_IS_FIRST_SCAN", false) ? View.VISIBLE : View.GONE);
        // Recorded here so that SecurityProvider.hasScannedBefore reports true from now on.
        SecurityProvider.setScanResultShown(this);

        // Ignore is the second button's label and the action button is shown, so rows get both
        // buttons; each handler ends in a reload.
        adapter = new RowAdapter(this, rows, R.string.f_sec_action_ignore, true) {
            @Override
            void onIgnore(Row row) {
                ignore(row);
            }

            @Override
            void onAction(Row row) {
                remove(row);
            }
        };
        ((ListView) findViewById(R.id.f_sec_result_list)).setAdapter(adapter);

        // A card's action or dismissal changes what the providers offer, so the list is rebuilt.
        final CardCallback cardCallback = new CardCallback() {
            @Override
            public void onActionStarted() {
            }

            @Override
            public void onActionFinished() {
                reload();
            }

            @Override
            public void onConfirmed() {
            }

            @Override
            public void onDismissed() {
                reload();
            }
        };
        // A card's layout is its view type: a holder made by one card fits every card of that layout.
        cardAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Example: with 2 danger and 3 safe cards, position 3 is safeCards.get(1), and its
                // layout id is the view type.
                return position < dangerCards.size() ? dangerCards.get(position).getLayoutResId()
                        : safeCards.get(position - dangerCards.size()).getLayoutResId();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
                // The first card with the requested layout makes the holder, and danger cards are
                // searched before safe ones; if no current card has that layout, this throws.
                for (DangerCard card : dangerCards) {
                    if (card.getLayoutResId() == layoutResId) {
                        return card.createRecyclerViewHolder(ScanResultActivity.this);
                    }
                }
                for (SafeCard card : safeCards) {
                    if (card.getLayoutResId() == layoutResId) {
                        return card.createRecyclerViewHolder(ScanResultActivity.this);
                    }
                }
                throw new IllegalStateException("no card of layout " + layoutResId);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only danger cards get the callback, so only their actions and dismissals trigger
                // a reload.
                if (position < dangerCards.size()) {
                    dangerCards.get(position).bindViewHolder(ScanResultActivity.this, holder, position, cardCallback);
                } else {
                    safeCards.get(position - dangerCards.size()).bindViewHolder(ScanResultActivity.this, holder, position);
                }
            }

            @Override
            public int getItemCount() {
                return dangerCards.size() + safeCards.size();
            }
        };
        RecyclerView cardList = (RecyclerView) findViewById(R.id.f_sec_result_cards);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setAdapter(cardAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up an uninstall finished in the system screen.
        reload();
    }

    /** Rebuilds the rows from the stored result, so removed and ignored items drop out. */
    private void reload() {
        rows.clear();
        if (virusType == 0) {
            // getThreatPackages already drops uninstalled and ignored packages; a package for
            // which the scanner returns null gets no row.
            for (String packageName : SecurityProvider.getThreatPackages(this)) {
                HSSecurityInfo info = SecurityScanner.scanPackage(packageName);
                if (info != null) {
                    rows.add(new Row(KIND_APP, packageName, info.getAppName(), getString(R.string.f_sec_threat_type, info.getVirusType())));
                }
            }
        } else {
            // getRiskFiles already drops deleted and ignored paths; the summary puts the full path
            // under the threat type.
            for (String path : SecurityProvider.getRiskFiles(this)) {
                HSSecurityInfo info = SecurityScanner.scanFile(new File(path));
                rows.add(new Row(KIND_FILE, path, new File(path).getName(),
                        getString(R.string.f_sec_threat_type, info.getVirusType()) + "\n" + path));
            }
        }
        // Every pending issue becomes a row, except the risk-files issue on the file result.
        List<String> issues = ClipboardUtils.getPendingIssues(this);
        for (String issue : issues) {
            if (virusType != 0 && ClipboardUtils.ISSUE_RISK_FILES.equals(issue)) continue; // the files are listed above
            rows.add(new Row(KIND_ISSUE, issue, ClipboardUtils.getIssueName(this, issue), getString(R.string.f_sec_issue_summary)));
        }
        // The charging issue is tracked on its own: it shows only when the stored count is above
        // 0, the charging screen is off and its type is enabled. After the turn-on action the
        // charging screen is on, so on the next reload this is false and the stored count drops to
        // 0.
        boolean charging = SecurityProvider.getChargingIssueCount(this) > 0
                && !SettingProvider.isChargingScreenEnabled(this) && ClipboardUtils.isIssueTypeEnabled(ISSUE_CHARGING);
        if (charging) {
            rows.add(new Row(KIND_ISSUE, ISSUE_CHARGING, ClipboardUtils.getIssueName(this, ISSUE_CHARGING), getString(R.string.f_sec_issue_summary)));
        }
        // The issue count is the whole pending list, including a risk-files issue skipped above;
        // the charging count is stored as 0 or 1.
        SecurityProvider.setIssueCount(this, issues.size());
        SecurityProvider.setChargingIssueCount(this, charging ? 1 : 0);
        // With nothing to list, the done page is reported with the scan's name and texts, and the
        // return skips the list updates of an activity that is finishing.
        if (rows.isEmpty()) {
            ScreenReporter.report(this, virusType == 0 ? "Security" : "ScanFile", getString(virusType == 0 ? R.string.n6 : R.string.fc),
                    getString(R.string.om), getString(R.string.ol));
            finish();
            return;
        }
        // The header shows the row count through a plural string.
        headerText.setText(getResources().getQuantityString(R.plurals.f_sec_result_count, rows.size(), rows.size()));
        adapter.notifyDataSetChanged();
        // The cards are fetched again from the registry on each reload, so a card whose action
        // finished can change or be gone.
        dangerCards.clear();
        dangerCards.addAll(CardProviderRegistry.getInstance().getDangerCards());
        safeCards.clear();
        safeCards.addAll(CardProviderRegistry.getInstance().getSafeCards());
        cardAdapter.notifyDataSetChanged();
    }

    private void ignore(Row row) {
        // Apps and files go into SecurityProvider's ignore lists; issues are handed to
        // ClipboardUtils.
        if (row.kind == KIND_APP) {
            SecurityProvider.setIgnored(this, "APPS", row.key, true);
        } else if (row.kind == KIND_FILE) {
            SecurityProvider.setIgnored(this, "FILES", row.key, true);
        } else {
            ClipboardUtils.ignoreIssue(row.key);
        }
        reload();
    }

    /** Uninstalls an app (the list reloads on return), deletes a file or turns the charging screen on. */
    private void remove(Row row) {
        // An app is not removed here: the system uninstall screen opens, and onResume reloads when
        // it returns.
        if (row.kind == KIND_APP) {
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + row.key)));
        } else if (row.kind == KIND_FILE) {
            // getRiskFiles lists a path only while the file exists, so the reload drops a deleted
            // file.
            new File(row.key).delete();
            reload();
        } else if (ISSUE_CHARGING.equals(row.key)) {
            SettingProvider.setChargingScreenEnabled(this, true, 5);
            reload();
        }
    }

    /**
     * Lists rows with two buttons: the action (uninstall, delete or turn on; none for other issues), when shown,
     * and a second one named by the caller (ignore, or restore in the ignore list).
     */
    abstract static class RowAdapter extends ListRowAdapter<Row> {
        /**
         * String resource for the second button. When showAction is false, the action button is
         * hidden on every row.
         */
        private final int secondLabel;
        private final boolean showAction;

        RowAdapter(Context context, List<Row> rows, int secondLabel, boolean showAction) {
            super(context, rows, R.layout.f_sec_item_scan_result);
            this.secondLabel = secondLabel;
            this.showAction = showAction;
        }

        abstract void onIgnore(Row row);

        abstract void onAction(Row row);

        @Override
        protected void bind(View view, final Row row) {
            ImageView icon = (ImageView) view.findViewById(R.id.f_sec_item_icon);
            Drawable drawable = null;
            // Only apps get their own icon. An app that is no longer installed falls back to the
            // file icon, as a file does, and an issue gets the issue icon.
            if (row.kind == KIND_APP) {
                try {
                    drawable = context.getPackageManager().getApplicationIcon(row.key);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            if (drawable == null) {
                drawable = context.getResources().getDrawable(row.kind == KIND_ISSUE ? R.drawable.f_sec_ic_issue : R.drawable.f_sec_ic_file);
            }
            icon.setImageDrawable(drawable);
            ((TextView) view.findViewById(R.id.f_sec_item_title)).setText(row.title);
            ((TextView) view.findViewById(R.id.f_sec_item_summary)).setText(row.summary);
            Button action = (Button) view.findViewById(R.id.f_sec_item_action);
            // The action shows for apps, files and the charging issue only, and only when
            // showAction is set; the label is set even when the button is hidden.
            action.setVisibility(showAction && (row.kind != KIND_ISSUE || ISSUE_CHARGING.equals(row.key)) ? View.VISIBLE : View.GONE);
            action.setText(row.kind == KIND_APP ? R.string.f_sec_action_uninstall
                    : row.kind == KIND_FILE ? R.string.f_sec_action_delete : R.string.f_sec_action_turn_on);
            // Listeners are set on every bind, so a reused view acts on the row it now shows.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(row);
                }
            });
            Button second = (Button) view.findViewById(R.id.f_sec_item_ignore);
            second.setText(secondLabel);
            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIgnore(row);
                }
            });
        }
    }
}
