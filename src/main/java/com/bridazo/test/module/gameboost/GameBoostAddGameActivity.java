/*
 * Lists the launchable apps that could be added to the game boost list and writes the user's picks
 * through GameBoostProvider. onCreate sets up the toolbar, the multiple-choice list and the add
 * button, then starts a background load. The load reads the package manager, drops apps that are
 * already listed, repeated or this app itself, and sorts the rest. The result goes into two
 * parallel lists on the main thread. The add button turns the checked positions back into package
 * names. It sets RESULT_OK only when at least one app was picked, and finishes in either case.
 */
package com.bridazo.test.module.gameboost;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.gameboost.data.TopGamesDBProvider;
import com.mobile.security.antivirus.applock.wifi.AppIconLoader;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lets the user add installed apps to the game boost list. Apps already listed are left out;
 * apps that declare themselves games come first.
 */
public class GameBoostAddGameActivity extends HSAppCompatActivity {

    /**
     * One row's data; the game flag only decides sort order, not whether the app is offered.
     */
    private static class Candidate {
        final String packageName;
        final String label;
        final boolean game;

        Candidate(String packageName, String label, boolean game) {
            this.packageName = packageName;
            this.label = label;
            this.game = game;
        }
    }

    /**
     * Parallel to labels: row i of the adapter shows labels.get(i) and takes its icon and package
     * from candidates.get(i), so both lists are only replaced together.
     */
    private final List<Candidate> candidates = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected int getThemeRes() {
        return R.style.mz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_game_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.e_add_game_title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pixel size used both for the icon's bounds and, a third of it, for the gap between icon
        // and label.
        final int iconSize = getResources().getDimensionPixelSize(R.dimen.e_picker_icon);
        listView = (ListView) findViewById(R.id.e_add_game_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Relies on candidates and labels having the same length, which onPostExecute
                // keeps by filling both from the same result.
                Drawable icon = AppIconLoader.loadIcon(candidates.get(position).packageName);
                if (icon != null) {
                    icon = icon.mutate();
                    // setCompoundDrawables draws with the drawable's existing bounds, so they must
                    // be set here or the icon would not show at the intended size.
                    icon.setBounds(0, 0, iconSize, iconSize);
                }
                // A null icon clears the drawable, so a recycled row never keeps the previous
                // app's icon.
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(iconSize / 3);
                return row;
            }
        };
        listView.setAdapter(adapter);

        findViewById(R.id.e_add_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                // The array only holds positions that were touched; any other index reads as
                // false, so walking every candidate position is enough.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < candidates.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(candidates.get(i).packageName);
                    }
                }
                // With nothing picked, nothing is written and the result stays at the default, so
                // the caller sees a cancel.
                if (!selected.isEmpty()) {
                    GameBoostProvider.addGames(selected);
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        // The package query runs on the shared thread pool, not the serial default executor, so it
        // does not wait behind other AsyncTasks.
        new AsyncTask<Void, Void, List<Candidate>>() {
            @Override
            protected List<Candidate> doInBackground(Void... params) {
                return loadCandidates();
            }

            @Override
            protected void onPostExecute(List<Candidate> result) {
                // Runs on the main thread, so the lists the adapter reads are never changed while
                // a row is being drawn.
                candidates.clear();
                candidates.addAll(result);
                labels.clear();
                for (Candidate candidate : result) {
                    labels.add(candidate.label);
                }
                adapter.notifyDataSetChanged();
                // The empty view is shown only when no app is left after filtering.
                findViewById(R.id.e_add_game_empty).setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on a background thread; it reads the listed games once and filters against that
     * snapshot.
     */
    private List<Candidate> loadCandidates() {
        PackageManager packageManager = getPackageManager();
        List<String> listed = GameBoostProvider.getGames();
        List<Candidate> result = new ArrayList<>();
        // An app with several launcher activities comes back several times from the query; this
        // keeps one row per package.
        List<String> seen = new ArrayList<>();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // Skips apps already in the boost list, repeats of the same package, and this app.
            if (listed.contains(app.packageName) || seen.contains(app.packageName)
                    || getPackageName().equals(app.packageName)) {
                continue;
            }
            seen.add(app.packageName);
            result.add(new Candidate(app.packageName, packageManager.getApplicationLabel(app).toString(),
                    TopGamesDBProvider.isGame(app)));
        }
        // Games sort before other apps; within each group labels sort ignoring case. For example,
        // chess (game), Alpha (not a game) and Bingo (game) end up as Bingo, chess, Alpha.
        Collections.sort(result, new Comparator<Candidate>() {
            @Override
            public int compare(Candidate a, Candidate b) {
                if (a.game != b.game) {
                    return a.game ? -1 : 1;
                }
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return result;
    }
}
