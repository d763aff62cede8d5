package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads native ads for one placement. No ad network is built in, so every load ends with a
 * "no fill" failure, reported on the main thread through both failure callbacks.
 */
public class NativeAdLoader {

    /** Screens implement one pair or the other, so every method has an empty default. */
    public interface AdLoadListener {
        default void onAdsLoaded(List<NativeAd> ads) {
        }

        default void onLoadFailed(AdError error) {
        }

        default void onAdReceived(List<NativeAd> ads) {
        }

        default void onAdFinish(AdError error) {
        }
    }

    private final String placement;
    private boolean cancelled;
    private int cancelCount;

    public NativeAdLoader(String placement) {
        this.placement = placement;
    }

    public void load(final AdLoadListener listener) {
        cancelled = false;
        final int startCount = cancelCount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || startCount != cancelCount || listener == null) {
                    return;
                }
                AdError error = AdError.noFill();
                listener.onLoadFailed(error);
                listener.onAdFinish(error);
            }
        });
    }

    /** A pending failure report is dropped. */
    public void cancel() {
        cancelled = true;
        cancelCount++;
    }
}
