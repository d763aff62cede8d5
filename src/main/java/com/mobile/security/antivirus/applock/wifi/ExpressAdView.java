/*
 * Base for ads rendered as a plain View. showAd records the show event with the vendor config and
 * ad chance, then builds the view through the subclass's createView. handleClick tracks clicks
 * only for placements ending in "express" or "banner", yet forwards every click to the
 * ClickListener on the main handler. Click tracking reuses the adChance stored by showAd, so a
 * click before any showAd reports whatever adChance already holds.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;
import java.util.Map;

import net.vallara.AcbAdsProvider;

public abstract class ExpressAdView extends BaseAd {

	public interface ClickListener {
		void onClicked(ExpressAdView ad);
	}

	private ClickListener clickListener;

	public ExpressAdView(AdConfig config) {
        super(config);
	}

    @Override
    protected void reset() {
        super.reset();
        // Dropped on reset so a reused instance does not notify the previous owner's listener.
        clickListener = null;
    }

	public abstract View createView(Context context);

	public View showAd(Context context, String adChance) {
        this.adChance = adChance;

		Map<String, String> properties = AdEventTracker.buildParams(getVendorConfig());
        properties.put("ad_chance", adChance);
		AdEventTracker.track("ad_show_success", properties, 1);
		AdLogger2.log("AcbAds_Info_ExpressAdViewShown", "shown_success", getVendorConfig().getVendorName() + "$& ExpressAdView shown success");
		AdAnalytics.getInstance().track("ad_show_success", properties, getTrackingInfo());
        AcbAdsProvider.c();
		return createView(context);
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

    @Override
    public boolean isSameAd(Object o) {
        // Identity only: two instances are never the same ad, even with identical config.
        return this == o;
    }

    protected void handleClick() {
        // Lower-casing with a fixed locale makes the suffix test case-insensitive, so "HomeBanner"
        // matches as well as "homebanner".
        String placement = getConfig().getPlacementName().toLowerCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(placement) && (placement.endsWith("express") || placement.endsWith("banner"))) {
            AdLog.log("AutopilotAdClick - " + placement);

            Map<String, String> properties = AdEventTracker.buildParams(getVendorConfig());
            properties.put("ad_chance", adChance);
            AdEventTracker.track("ad_click", properties, 1);
            AdAnalytics.getInstance().track("ad_click", properties, getTrackingInfo());
            AcbAdsProvider.b();

            // for Autopilot
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    AdActionDispatcher.dispatch(AdActionDispatcher.AdSource.BannerAds, getConfig().getPlacementName());
                }
            }, "Autopilot");
        }
        if (clickListener != null) {
            ExecutorHub.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because reset or setClickListener(null)
                    // may clear the listener after posting and before the task runs.
                    if (clickListener != null) {
                        clickListener.onClicked(ExpressAdView.this);
                    }
                }
            });
        }
    }
}
