package com.mobile.security.antivirus.applock.wifi;

public interface OtherAppExitHandler extends CardBase {

    void show();

    void requestPlacement(String historyPackageName, ExitCheckCallback callback);

    interface ExitCheckCallback
    {
        /**
         * Notifies whether the placement has content to show.
         *
         * @param result whether the placement has content or not
         */
        void onResult(boolean result);

    }
}
