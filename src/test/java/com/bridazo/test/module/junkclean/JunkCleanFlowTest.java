/*
 * Runs the junk clean flow from the home screen through the scan screen, CleanResultActivity and
 * the done page, using real files written to mounted external storage. Each test starts from
 * setUp's reset, mounted storage and storage grant, and JunkEngineTest reuses the write helper.
 * The tests check the sizes shown and the files deleted. They also check that a recent clean makes
 * home skip the scan until the saved clean time is older than the expiry.
 */
package com.bridazo.test.module.junkclean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.Device;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.mobile.security.antivirus.applock.wifi.JunkCleanRecord;
import com.mobile.security.antivirus.applock.wifi.JunkCleanUtils;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanFlowTest {

    /**
     * Runs before each test, so every scan sees mounted storage with permission granted and state
     * reset by Device.
     */
    @Before
    public void setUp() {
        Device.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device.grantStorage();
    }

    /**
     * Writes a zero-filled file of the given size under external storage and creates its folders;
     * an existing file at that path is truncated and rewritten.
     */
    static File write(String path, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * Clicks home's k9 view and returns the intent that click started.
     */
    private static Intent openJunkFromHome(MainActivity main) {
        main.findViewById(R.id.k9).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void junkTileScansShowsCardsCleansAndOpensDonePage() throws Exception {
        // The charging report is on, so its promotion does not take the done page's place.
        SettingProvider.setChargingReportEnabled(Device.app(), true);
        // 4096 + 8192 = 12288 bytes, shown below as 4.0 KB, 8.0 KB and a 12.0 KB total.
        File tmp = write("Download/a.tmp", 4096);
        File apk = write("Download/old.apk", 8192);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = openJunkFromHome(main);
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());

        JunkCleanActivity junk = Robolectric.buildActivity(JunkCleanActivity.class, next).setup().get();
        Intent result = Device.runUntilNextScreen(junk);
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("4.0 KB", text(junk, R.id.j2));
        assertEquals("8.0 KB", text(junk, R.id.iz));
        assertEquals(junk.getString(R.string.dv, "12.0 KB"), text(junk, R.id.j5));
        // Both written files must be deleted by the clean.
        assertTrue(Device.awaitGone(tmp, apk));
        // The scan screen finishes once it has handed off to the result.
        assertTrue(junk.isFinishing());

        CleanResultActivity cleanResult = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get();
        Intent done = shadowOf(cleanResult).getNextStartedActivity();
        assertEquals(DonePageActivity.class.getName(), done.getComponent().getClassName());
        // The done page's title carries the cleaned total.
        assertEquals("12.0 KB", done.getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_TITLE).toString());
    }

    @Test
    public void noJunkGoesToTheResultAndASecondVisitSkipsTheScan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JunkCleanActivity junk = Robolectric.buildActivity(JunkCleanActivity.class, openJunkFromHome(main)).setup().get();
        Intent result = Device.runUntilNextScreen(junk);
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        // With no files written, the total is formatted as "0 B".
        assertEquals(junk.getString(R.string.dv, "0 B"), text(junk, R.id.j5));

        // A clean just ran, so home opens the result directly without scanning.
        assertEquals(CleanResultActivity.class.getName(), openJunkFromHome(main).getComponent().getClassName());
        CleanResultActivity cleanResult = Robolectric.buildActivity(CleanResultActivity.class, result).setup().get();
        Intent done = shadowOf(cleanResult).getNextStartedActivity();
        // Nothing was cleaned, so no title is passed and the subtitle reports that there was no
        // junk.
        assertNull(done.getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_TITLE));
        assertEquals(junk.getString(R.string.d_junk_none), done.getCharSequenceExtra(DonePageActivity.EXTRA_KEY_LABEL_SUBTITLE));
    }

    @Test
    public void aCleanOlderThanTheExpiryScansAgainWhenTheAppIsOpened() {
        JunkCleanRecord.saveLastCleanTime();
        // A clean recorded just now counts as recent.
        assertTrue(JunkCleanUtils.isRecentlyCleaned());
        // The last clean was ten minutes before the user opens the app again.
        JunkCleanUtils.prefs.putLong("PREF_KEY_LAST_CLEAN_TIME", System.currentTimeMillis() - 10 * 60 * 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test relies on the expiry being shorter than ten minutes, so home scans again.
        assertEquals(JunkCleanActivity.class.getName(), openJunkFromHome(main).getComponent().getClassName());
    }
}
