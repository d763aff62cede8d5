package com.bridazo.test.module.junkclean;

import android.os.Bundle;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.FormattedFileSize;
import com.mobile.security.antivirus.applock.wifi.JunkCleanRecord;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;

/**
 * The result of the last junk clean: opens the done page with the size it freed, then finishes.
 * Reached right after a clean, and instead of a new scan while the device counts as recently
 * cleaned.
 */
public class CleanResultActivity extends HSAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long cleanedSize = JunkCleanRecord.getLastCleanedSize();
        if (cleanedSize > 0) {
            ScreenReporter.report(this, "JunkClean", getString(R.string.hx),
                    new FormattedFileSize(cleanedSize).fullText, getString(R.string.d_junk_cleaned));
        } else {
            ScreenReporter.report(this, "JunkClean", getString(R.string.hx), null, getString(R.string.d_junk_none));
        }
        overridePendingTransition(0, 0);
        finish();
    }
}
