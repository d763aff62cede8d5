/*
 * Exercises game boost under Robolectric with Device's memory shadow, setting up installed apps
 * and running processes through Device. The first test walks from the drawer to the grid, the
 * boost, the pinned folder shortcut, a game launch and the add screen. The second checks selection
 * in edit mode, and the third opens the folder the way a home shortcut would. Lists fill
 * asynchronously, so each check waits with runUntil before reading views, and GameBoostProvider
 * holds the listed games and launch counts that the tests assert.
 */
package com.bridazo.test.module.gameboost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.Device;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.MemoryShadow.class)
public class GameBoostTest {

    @Test
    public void gameBoostListsDeviceGamesBoostsAndLaunchesAGame() throws Exception {
        Device.reset();
        // Racer is the only app in the game category; Notes is launchable but not a game; Chat is
        // added with installApp and given a running process for the boost to end.
        Device.installLaunchableApp("com.example.racer", "Racer", ApplicationInfo.CATEGORY_GAME);
        Device.installLaunchableApp("com.example.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY);
        Device.installApp("com.example.chat", "Chat", 0);
        Device.runProcess("com.example.chat", 4001, 2048);

        MainActivity main = Device.startHome();
        // Drawer entry 11 is expected to open game boost.
        Device.clickDrawerItem(main, 11);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameBoostActivity.class.getName(), intent.getComponent().getClassName());
        GameBoostActivity game = Robolectric.buildActivity(GameBoostActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) game.findViewById(R.id.agg);
        // More than one child means the game tile and the trailing add tile have both been laid
        // out.
        Device.runUntil(() -> grid.getChildCount() > 1);

        // The device's game is listed (the other app is not), with the add tile after it.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Racer", ((TextView) grid.getChildAt(0).findViewById(R.id.aga)).getText().toString());
        // The boost ball's clean animation ended the background app and shows the gain.
        Device.runFor(2000);
        game.findViewById(R.id.ag3).performClick();
        final TextView gain = (TextView) game.findViewById(R.id.ag0);
        Device.runUntil(() -> gain.getText().length() > 0);
        assertTrue(gain.getText().toString().matches("Games boosted by \\d+%"));
        // Chat is the only app with a running process, so a single kill is awaited.
        assertTrue(Device.awaitKilled(1).contains("com.example.chat"));
        // The game folder was pinned to the home screen.
        ShortcutInfo folderShortcut = null;
        // Keeps the pinned shortcut whose id is game_boost_folder; if none is pinned, the variable
        // stays null and the next assertion throws.
        for (ShortcutInfo pinned : game.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (pinned.getId().equals("game_boost_folder")) {
                folderShortcut = pinned;
            }
        }
        assertEquals(GameBoostPopActivity.class.getName(), folderShortcut.getIntent().getComponent().getClassName());

        grid.getChildAt(0).findViewById(R.id.ag_).performClick();
        Intent launch = shadowOf(game).getNextStartedActivity();
        // The launch intent may name the game either by package or by component, so either source
        // is accepted.
        assertEquals("com.example.racer", launch.getPackage() != null ? launch.getPackage() : launch.getComponent().getPackageName());
        // Launching from the grid records one launch for the game.
        assertEquals(1, GameBoostProvider.getLaunchCount("com.example.racer"));

        // The add tile lets the user list another app.
        grid.getChildAt(1).findViewById(R.id.ag_).performClick();
        Intent addIntent = shadowOf(game).getNextStartedActivity();
        GameBoostAddGameActivity add = Robolectric.buildActivity(GameBoostAddGameActivity.class, addIntent).setup().get();
        final ListView candidates = (ListView) add.findViewById(R.id.e_add_game_list);
        Device.runUntil(() -> candidates.getChildCount() > 0);
        // The first candidate is expected to be Notes, the launchable app that is not already
        // listed.
        assertEquals("Notes", candidates.getAdapter().getItem(0));
        candidates.performItemClick(candidates.getChildAt(0), 0, 0);
        add.findViewById(R.id.e_add_game_button).performClick();
        // The added game follows the existing one in the stored list.
        assertEquals(Arrays.asList("com.example.racer", "com.example.notes"), GameBoostProvider.getGames());
    }

    /** A game long-pressed twice and then tapped once is no longer selected, so removing the selection keeps it. */
    @Test
    public void editModeRemovesOnlyTheSelectedGames() throws Exception {
        Device.reset();
        Device.installLaunchableApp("com.example.racer", "Racer", ApplicationInfo.CATEGORY_GAME);
        Device.installLaunchableApp("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
        GameBoostActivity game = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) game.findViewById(R.id.agg);
        // Two game tiles plus the add tile.
        Device.runUntil(() -> grid.getChildCount() > 2);
        // Tile order is read at run time; kept is the package of the first tile, whose selection
        // is toggled off below.
        String kept = "Racer".equals(((TextView) grid.getChildAt(0).findViewById(R.id.aga)).getText().toString())
                ? "com.example.racer" : "com.example.chess";
        // Each press rebinds the tiles, which are laid out again before the next one.
        grid.getChildAt(0).findViewById(R.id.ag_).performLongClick();
        Device.idle(100);
        grid.getChildAt(0).findViewById(R.id.ag_).performLongClick();
        Device.idle(100);
        grid.getChildAt(0).findViewById(R.id.ag_).performClick();
        Device.idle(100);
        // Selects the second game, which is the only selection left when the remove control is
        // pressed.
        grid.getChildAt(1).findViewById(R.id.ag_).performLongClick();
        game.findViewById(R.id.agh).performClick();
        assertEquals(Collections.singletonList(kept), GameBoostProvider.getGames());
    }

    @Test
    public void homeScreenFolderListsTheGamesAndStartsOne() throws Exception {
        Device.reset();
        Device.installLaunchableApp("com.example.racer", "Racer", ApplicationInfo.CATEGORY_GAME);
        // Lists Racer directly in the provider, so the folder has a game without going through the
        // grid.
        GameBoostProvider.addGames(Collections.singletonList("com.example.racer"));
        // Starts the folder with an ACTION_MAIN intent aimed at GameBoostPopActivity, the
        // component the pinned shortcut names.
        Intent shortcut = new Intent(Intent.ACTION_MAIN).setClass(Device.app(), GameBoostPopActivity.class);
        GameBoostPopActivity folder = Robolectric.buildActivity(GameBoostPopActivity.class, shortcut).setup().get();
        GridView grid = (GridView) folder.findViewById(R.id.e_game_pop_grid);
        assertEquals("Racer", ((TextView) grid.getChildAt(0).findViewById(R.id.e_game_pop_name)).getText().toString());
        // Tapping the tile starts Racer and counts one launch, just as a grid launch does.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("com.example.racer", shadowOf(folder).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, GameBoostProvider.getLaunchCount("com.example.racer"));
    }
}
