/*
 * Tests for the file scan, started from the drawer or by an intent. file() makes empty files under
 * the external storage directory. runFileScan runs SecurityScanFilesActivity until it starts its
 * next screen, checks that it finished and returns that intent. The first test plants an APK that
 * is judged only by its archive info. Both tests then build the result screen from the returned
 * intent and read its rows.
 */
package com.bridazo.test.module.security;

import static com.bridazo.test.module.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.donepage.DonePageActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The drawer's "scan files": the scan over the device's files and where it ends. */
@RunWith(RobolectricTestRunner.class)
public class FileScanJobTest {

    /**
     * Parent folders are made first, because createNewFile fails when the folder is missing. A
     * file that already exists is left as it is.
     */
    static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** Runs the file scan screen started by the intent; answers the screen it ends on. */
    static Intent runFileScan(Intent scan) throws Exception {
        // Built from the given intent so its extras, such as EXTRA_IS_SCAN_APP, reach the screen.
        Activity files = Robolectric.buildActivity(SecurityScanFilesActivity.class, scan).setup().get();
        Intent next = runUntilNextScreen(files);
        assertTrue(files.isFinishing());
        return next;
    }

    @Test
    public void drawerScanFilesFindsRiskyApk() throws Exception {
        // Storage is granted so the scan can walk the files; notes.txt is a harmless file beside
        // the APK.
        grantStorage();
        file("Documents/notes.txt");
        File apk = file("Download/free.apk");
        // The install only yields a PackageInfo that asks for SEND_SMS. It is tied to the APK's
        // path as archive info and the package is removed, so only the file on disk carries the
        // risk.
        PackageInfo info = installApp("com.example.free", Manifest.permission.SEND_SMS);
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        shadowOf(app().getPackageManager()).deletePackage("com.example.free");

        MainActivity main = startHome();
        clickDrawerItem(main, 2);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityScanFilesActivity.class.getName(), scan.getComponent().getClassName());
        Intent result = runFileScan(scan);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of -1 makes a missing extra fail rather than pass.
        assertEquals(1, result.getIntExtra("EXTRA_KEY_VIRUS_TYPE", -1));
        assertTrue(SecurityProvider.hasScannedFiles(main));

        Activity shown = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        ListView list = (ListView) shown.findViewById(R.id.f_sec_result_list);
        assertEquals(2, list.getAdapter().getCount()); // the file, then the charging issue (the screen is off)
        // Row 0 is titled with the file name, not the package name inside it.
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.f_sec_item_title);
        assertEquals("free.apk", title.getText().toString());
    }

    @Test
    public void cleanFilesShowChargingIssueUntilTurnedOn() throws Exception {
        grantStorage();
        file("Documents/notes.txt");
        // The same intent is run twice, before and after the charging action below.
        Intent scan = new Intent(app(), SecurityScanFilesActivity.class).putExtra("EXTRA_IS_SCAN_APP", false);
        // The charging screen is off, which the file scan counts as an issue: the result page lists it.
        Intent next = runFileScan(scan);
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        ListView list = (ListView) shown.findViewById(R.id.f_sec_result_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(shown.getString(R.string.f_sec_issue_charging), ((TextView) row.findViewById(R.id.f_sec_item_title)).getText().toString());
        // After this action, the second run of the same intent ends on the done page rather than
        // the result page.
        row.findViewById(R.id.f_sec_item_action).performClick();
        assertEquals(DonePageActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // Turned on, a clean scan goes straight to the done page.
        assertEquals(DonePageActivity.class.getName(), runFileScan(scan).getComponent().getClassName());
    }
}
