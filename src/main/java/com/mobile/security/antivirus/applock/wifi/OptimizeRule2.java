package com.mobile.security.antivirus.applock.wifi;

/**
 * Handler "Optimize" for leaving another app (also registered as a trigger and an external card).
 * It has nothing of its own to show, so every request answers false.
 */
public class OptimizeRule2 implements OtherAppExitHandler {

    @Override
    public String getName() {
        return "Optimize";
    }

    @Override
    public void requestPlacement(String historyPackageName, ExitCheckCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void show() {
    }
}
