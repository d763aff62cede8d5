/*
 * Shows the boosted apps from BoostManager in a grid, read once when the activity is created, with
 * an empty-state view when there are none. Tapping a tile looks up the app's launch intent. If one
 * exists, it starts freeing memory for it, launches it and counts the launch; the window closes in
 * every case. Tapping the title opens GameBoostActivity with an extra marking where it came from,
 * and also closes the window.
 */
package com.bridazo.test.module.gameboost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.AppIconLoader;
import com.mobile.security.antivirus.applock.wifi.BoostManager;
import com.mobile.security.antivirus.applock.wifi.BoostedApp;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.List;

/**
 * The home-screen game folder: the listed games in a small window. A game starts after background
 * apps are closed for it; the folder's title opens the full game boost page.
 */
public class GameBoostPopActivity extends HSAppCompatActivity {

    /**
     * Read once in onCreate; the adapter and the click handler both index into it by grid
     * position, so it must not change while the grid is shown.
     */
    private List<BoostedApp> games;

    @Override
    protected int getThemeRes() {
        return R.style.e_game_pop_theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_game_pop);
        games = BoostManager.getBoostedApps();

        GridView gridView = (GridView) findViewById(R.id.e_game_pop_grid);
        findViewById(R.id.e_game_pop_empty).setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return games.size();
            }

            @Override
            public Object getItem(int position) {
                return games.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids are not stable if the list were to
                // change.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled tile when the grid supplies one and inflates a new one
                // otherwise.
                View tile = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.e_game_pop_item, parent, false);
                BoostedApp game = games.get(position);
                ((ImageView) tile.findViewById(R.id.e_game_pop_icon)).setImageDrawable(AppIconLoader.loadIcon(game.packageName));
                ((TextView) tile.findViewById(R.id.e_game_pop_name)).setText(game.appName);
                return tile;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packageName = games.get(position).packageName;
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                // No launch intent (no launcher activity for the package) means nothing is cleaned
                // or counted; the window still closes.
                if (launchIntent != null) {
                    // Cleaning is started before the launch, and its scan callback leaves this
                    // package out of the apps it closes.
                    GameBoostProvider.prepareGameLaunch(packageName);
                    startActivity(launchIntent);
                    // Only reached when startActivity returned without throwing, so the count
                    // tracks launches that were handed to the system.
                    GameBoostProvider.onGameLaunched(packageName);
                }
                finish();
            }
        });
        findViewById(R.id.e_game_pop_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameBoostPopActivity.this, GameBoostActivity.class);
                // Tells the full page it was opened from this popup.
                intent.putExtra("EXTRA_IS_FROM_GAME_PAGE_POPUP", true);
                // The folder runs in a task of its own; the full page belongs to the app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
