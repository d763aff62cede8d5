/*
 * Tests for the rules the security scan follows: how SecurityScanner.scanPackage rates an app and
 * what the scan reports. ConfigReader's private static configuration is swapped in by reflection
 * for one test and put back after every test. The tests cover the rating, how config whitelists
 * and type switches hide threats, ignoring and restoring a threat, and a file scan over storage
 * that cannot be read. They reuse SecurityScanJobTest.scanFromBall and the Device helpers.
 */
package com.bridazo.test.module.security;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.security.scanresult.SecurityIgnoreListActivity;
import com.ihs.device.clean.security.HSSecurityInfo;
import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SecurityScanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The rules the security jobs rest on: rating, what is reported, ignoring, a failing file scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    /**
     * The config field is static, so a test's configuration would carry into the next test without
     * this reset.
     */
    @After
    public void reloadConfig() throws Exception {
        setConfig(null);
    }

    /** Puts a configuration in place of the shipped asset; null reads the asset again. */
    static void setConfig(String json) throws Exception {
        // The field and toJava are reached by name, so renaming either in ConfigReader breaks
        // these tests only when they run.
        Field config = ConfigReader.class.getDeclaredField("config");
        config.setAccessible(true);
        Object value = null;
        if (json != null) {
            Method toJava = ConfigReader.class.getDeclaredMethod("toJava", Object.class);
            toJava.setAccessible(true);
            // toJava turns the parsed JSONObject into the form the field holds; the static call
            // needs no target, hence the null.
            value = toJava.invoke(null, new JSONObject(json));
        }
        config.set(null, value);
    }

    /**
     * The package is the assertion message, so a failure names the app whose rating was wrong.
     */
    static void assertRating(String pkg, int level, String type) {
        HSSecurityInfo info = SecurityScanner.scanPackage(pkg);
        assertEquals(pkg, level, info.getDangerLevel());
        assertEquals(pkg, type, info.getVirusType());
    }

    @Test
    public void appIsRatedFromWhatItAsksAndIsFlagged() {
        installApp("com.example.sms", Manifest.permission.SEND_SMS, Manifest.permission.INTERNET);
        installApp("com.example.spy", Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        installApp("com.example.two", Manifest.permission.READ_SMS, Manifest.permission.CAMERA);
        installApp(ApplicationInfo.FLAG_DEBUGGABLE, "com.example.debug");
        installApp(ApplicationInfo.FLAG_SYSTEM, "com.example.system", Manifest.permission.SEND_SMS);
        assertRating("com.example.sms", 2, "Trojan");
        assertRating("com.example.spy", 1, "Spyware");
        assertRating("com.example.two", 0, "");
        assertRating("com.example.debug", 1, "Riskware");
        assertRating("com.example.system", 0, "");
        assertNull(SecurityScanner.scanPackage("com.example.gone"));
    }

    @Test
    public void whiteListedAppsAndTypesNotEnabledAreNotReported() throws Exception {
        // org.json reads this loose syntax (unquoted keys, single quotes). The sms app is
        // whitelisted, Spyware is switched off and Riskware is not listed, so none of the three
        // apps is reported.
        setConfig("{Application:{Modules:{Security:{WhiteList:['com.example.sms'],"
                + " VirusType:{Trojan:true, Spyware:false}}}}}");
        installApp("com.example.sms", Manifest.permission.SEND_SMS);
        installApp("com.example.spy", Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        installApp(ApplicationInfo.FLAG_DEBUGGABLE, "com.example.debug");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DonePageActivity.class.getName(), SecurityScanJobTest.scanFromBall(main).getComponent().getClassName());
        assertEquals(0, SecurityProvider.getThreatCount(main));
    }

    @Test
    public void ignoredAppIsListedAndRestored() {
        installApp("com.example.sms", Manifest.permission.SEND_SMS);
        installApp("com.example.call", Manifest.permission.CALL_PHONE);
        // Marks a scan as done and seeds two threats directly, so the home click below opens the
        // result screen without running a scan.
        SecurityProvider.setScanCompleted(app(), true);
        SecurityProvider.addThreatPackage(app(), "com.example.sms");
        SecurityProvider.addThreatPackage(app(), "com.example.call");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.js).performClick();
        Intent result = shadowOf(main).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        ListView list = (ListView) shown.findViewById(R.id.f_sec_result_list);
        // Ignoring row 0 drops the list from 2 to 1 and the threat count from 2 to 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.f_sec_item_ignore).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, SecurityProvider.getThreatCount(app()));

        Activity ignored = Robolectric.buildActivity(SecurityIgnoreListActivity.class).setup().get();
        ListView ignoredList = (ListView) ignored.findViewById(R.id.f_sec_ignore_list);
        assertEquals(1, ignoredList.getAdapter().getCount());
        // Restoring the only ignored app empties this list, shows its empty view and takes the
        // threat count back to 2.
        ignoredList.getAdapter().getView(0, null, ignoredList).findViewById(R.id.f_sec_item_ignore).performClick();
        assertEquals(0, ignoredList.getAdapter().getCount());
        assertEquals(View.VISIBLE, ignored.findViewById(R.id.f_sec_ignore_empty).getVisibility());
        assertEquals(2, SecurityProvider.getThreatCount(app()));
    }

    @Test
    public void fileScanOfUnreadableStorageFailsAndMovesOn() throws Exception {
        grantStorage();
        // Points external storage at a path that does not exist, so the file walk fails.
        ShadowEnvironment.setExternalStorageDirectory(new File("/nonexistent/sdcard").toPath());
        Intent scan = new Intent(app(), SecurityScanFilesActivity.class).putExtra("EXTRA_IS_SCAN_APP", false);
        Activity files = Robolectric.buildActivity(SecurityScanFilesActivity.class, scan).setup().get();
        // Even after the failure the screen moves on and finishes, but the files are not recorded
        // as scanned.
        assertTrue(runUntilNextScreen(files) != null);
        assertTrue(files.isFinishing());
        assertFalse(SecurityProvider.hasScannedFiles(files));
    }
}
