package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * The clean promotion after returning to the main screen. It has nothing of its own to show, so it never asks to be shown.
 */
public class CleanPromoteRule implements RateAlertRule {

    @Override
    public String getName() {
        return "CleanPromote";
    }

    @Override
    public boolean shouldShow(String moduleName) {
        return false;
    }

    @Override
    public void show(HSAppCompatActivity activity) {
    }
}
