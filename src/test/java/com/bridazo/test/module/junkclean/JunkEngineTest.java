/*
 * Checks how the junk scanner sorts files into categories and sizes them, and that the cleaner
 * deletes only those files. Each file gets a distinct size, so every category total shows which
 * files it holds. The test waits on a listener of the singleton scanner, passes each category list
 * to JunkCleaner, and then checks what is left on disk.
 */
package com.bridazo.test.module.junkclean;

import static com.bridazo.test.module.junkclean.JunkCleanFlowTest.write;
import static org.junit.Assert.*;

import android.os.Environment;

import com.bridazo.test.module.Device;
import com.mobile.security.antivirus.applock.wifi.JunkCleaner;
import com.mobile.security.antivirus.applock.wifi.JunkScanResult;
import com.mobile.security.antivirus.applock.wifi.JunkScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JunkEngineTest {

    @Test
    public void scannerSortsCachesLeftoversTempAndApksAndCleanerDeletesOnlyThose() throws Exception {
        Device.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With com.example.app installed, its data folder counts as cache; the other two package
        // folders belong to no installed app.
        Device.installApp("com.example.app", "App", 0);
        File cache = write("Android/data/com.example.app/cache/c.bin", 1000);
        File appData = write("Android/data/com.example.app/files/keep.db", 10);
        File leftData = write("Android/data/com.example.gone/files/x", 2000);
        File leftObb = write("Android/obb/com.example.gone2/main.obb", 3000);
        File tmp = write("Download/t.tmp", 100);
        File log = write("logs/a.log", 200);
        File thumb = write("DCIM/.thumbnails/t.jpg", 300);
        File apk = write("Download/x.apk", 4000);
        File photo = write("DCIM/photo.jpg", 50);

        // A one-slot array lets the anonymous listener hand the result back to the test.
        final JunkScanResult[] found = new JunkScanResult[1];
        JunkScanner.ScanListener listener = new JunkScanner.ScanListener() {
            @Override
            public void onScanFinished(JunkScanResult result) {
                found[0] = result;
            }

            @Override
            public void onScanProgress(JunkScanner.ScanProgress progress) {
            }
        };
        JunkScanner.getInstance().addScanListener(listener);
        JunkScanner.getInstance().startScan();
        Device.runUntil(() -> found[0] != null);
        // Removed so the shared scanner does not keep a listener from a finished test.
        JunkScanner.getInstance().removeScanListener(listener);
        JunkScanResult.SizeInfo size = found[0].getSizeInfo();
        // Cache 1000 is c.bin; residual 2000 + 3000 = 5000 is the two uninstalled package folders;
        // temp 100 + 200 + 300 = 600 is the .tmp file, the log and the thumbnail; leftover 4000 is
        // the apk; the total is 10600. keep.db and photo.jpg are counted nowhere.
        assertEquals(1000, size.cacheSize);
        assertEquals(5000, size.residualSize);
        assertEquals(600, size.tempSize);
        assertEquals(4000, size.leftoverSize);
        assertEquals(10600, size.getTotalSize());
        assertEquals("com.example.app", found[0].getCacheJunks().get(0).getPackageName());

        JunkCleaner.cleanSystemJunks(found[0].getSystemJunks());
        JunkCleaner.cleanCacheJunks(found[0].getCacheJunks());
        JunkCleaner.cleanResidualJunks(found[0].getResidualJunks());
        JunkCleaner.cleanApkJunks(found[0].getApkJunks());
        // Residual and thumbnail junk is removed as whole folders, so the test awaits those
        // folders rather than the files inside them.
        assertTrue(Device.awaitGone(cache, leftData.getParentFile().getParentFile(), leftObb.getParentFile(), tmp, log, thumb.getParentFile(), apk));
        assertTrue(appData.exists());
        assertTrue(photo.exists());
    }
}
