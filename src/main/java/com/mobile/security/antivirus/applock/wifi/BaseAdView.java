package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that holds an ad of one placement. No ad network is built in, so every load ends with a
 * "no fill" failure, reported on the main thread, and the view stays empty.
 */
public class BaseAdView extends FrameLayout {

    public interface AdLoadListener {
        void onAdFailed(BaseAdView adView, AdError2 adError);

        void onAdLoaded(BaseAdView adView, float price);
    }

    private final String placement;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoadListener adLoadListener;

    public BaseAdView(Context context, String placement) {
        super(context);
        this.placement = placement;
        setVisibility(View.GONE);
    }

    public void setAdLoadListener(AdLoadListener listener) {
        adLoadListener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adLoadListener != null) {
                    adLoadListener.onAdFailed(BaseAdView.this, AdError.noFill());
                }
            }
        });
    }

    /** Drops the listeners and any failure report still pending. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        adLoadListener = null;
    }

    /**
     * The self-refreshing "express" ad of a placement. The first-commit ExpressAdView of this
     * package is the ad SDK's internal ad object, not a view, and stays out of the build.
     */
    public static class ExpressAdView extends BaseAdView {

        public interface ExpressAdViewListener {
            void onAdViewed();

            void onAdRefreshNeeded();
        }

        private ExpressAdViewListener expressAdViewListener;

        /** showFirstAdAtOnce: whether a cached ad may show before the load; there never is one. */
        public ExpressAdView(Context context, String placement, boolean showFirstAdAtOnce) {
            super(context, placement);
        }

        /** Seconds between ad switches (0 keeps one ad); with no ad there is nothing to switch. */
        public void setAutoSwitchAd(int seconds) {
        }

        public void setExpressAdViewListener(ExpressAdViewListener listener) {
            expressAdViewListener = listener;
        }

        @Override
        public void release() {
            super.release();
            expressAdViewListener = null;
        }
    }
}
