/*
 * Tests for the language settings screen. tap() clicks a list row the way the list's click
 * listener receives it, and LocaleHelper then holds the chosen language. Each test opens fresh
 * activities so the checked mark is read from the stored choice rather than from the tapped
 * screen. The language is reset after every test because it outlives the test's application.
 */
package com.bridazo.test.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mobile.security.antivirus.applock.wifi.LocaleHelper;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingLanguageActivityTest {

    private static SettingLanguageActivity open() {
        return Robolectric.buildActivity(SettingLanguageActivity.class).setup().get();
    }

    /**
     * The row view is built from the adapter and passed along with its position as both position
     * and id, as a real item click would pass them.
     */
    private static void tap(SettingLanguageActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.nx);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    /** Back to the system language: Preferences outlives the test's application. */
    @After
    public void resetLanguage() {
        LocaleHelper.setLanguage("");
    }

    @Test
    public void tappingALanguageStoresItAndCloses() {
        SettingLanguageActivity activity = open();
        tap(activity, 3); // Français
        assertEquals("fr", LocaleHelper.getLanguage());
        assertTrue(activity.isFinishing());
    }

    /** Each row of the list maps to a language that the screen shows checked on that same row. */
    @Test
    public void everyListedLanguageIsCheckedOnItsRowOnceChosen() {
        // The list is expected to hold 18 languages; a change to the list must update this count.
        int count = open().<ListView>findViewById(R.id.nx).getAdapter().getCount();
        assertEquals(18, count);
        for (int i = 0; i < count; i++) {
            // Each choice is made on one fresh screen and read on another, so the check proves the
            // choice was stored. 18 choices times 18 rows make 324 checks.
            tap(open(), i);
            ListView list = (ListView) open().findViewById(R.id.nx);
            ListAdapter adapter = list.getAdapter();
            for (int j = 0; j < count; j++) {
                // Unchosen rows must be INVISIBLE, not GONE, so a row's layout does not change
                // with the choice.
                View mark = adapter.getView(j, null, list).findViewById(R.id.vm);
                assertEquals("row " + j + " after choosing row " + i,
                        i == j ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
            }
        }
    }
}
