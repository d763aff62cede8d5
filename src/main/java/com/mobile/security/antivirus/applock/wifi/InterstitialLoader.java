package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads interstitials for one placement. No ad network is built in, so a load receives nothing
 * and only reports that it finished, on the main thread.
 */
public class InterstitialLoader {

    public interface InterstitialLoadListener {
        void onInterstitialReceived(List<InterstitialAd> ads);

        void onInterstitialFinish();
    }

    private final String placement;
    private boolean cancelled;
    private int cancelCount;

    public InterstitialLoader(String placement) {
        this.placement = placement;
    }

    public void load(int count, final InterstitialLoadListener listener) {
        cancelled = false;
        final int startCount = cancelCount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && startCount == cancelCount && listener != null) {
                    listener.onInterstitialFinish();
                }
            }
        });
    }

    /** A pending finish report is dropped. */
    public void cancel() {
        cancelled = true;
        cancelCount++;
    }
}
