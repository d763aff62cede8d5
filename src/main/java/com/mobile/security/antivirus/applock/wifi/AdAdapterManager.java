/*
 * Starts third-party ad network adapters and pushes GDPR consent to them. init runs initAllSdks
 * once per process, guarded by a static flag under the class lock, and registers an AdInitializer
 * callback that repeats initAllSdks each time it fires. initPreferredSdks starts a separate group
 * (Adcolony, Chartboost, Ironsource, Unity, Startapp) that initAllSdks never touches, so those
 * adapters start only when a caller invokes it. Every adapter call sits in its own try/catch on
 * Throwable, so one adapter that throws, even with an Error such as NoClassDefFoundError, does not
 * stop the calls after it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Application;

import net.vallara.ads.adadapter.AdcolonyAdCommon;
import net.vallara.ads.adadapter.AdcolonyInterstitialAdapter.AdcolonyInterstitialAdapter;
import net.vallara.ads.adadapter.AdcolonyRewardedVideoAdapter.AdcolonyRewardedVideoAdapter;
import net.vallara.ads.adadapter.AdmobBannerAdapter.AdmobBannerAdapter;
import net.vallara.ads.adadapter.AdmobInterstitialAdapter.AdmobInterstitialAdapter;
import net.vallara.ads.adadapter.AdmobNativeAdapter.AdmobNativeAdapter;
import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;
import net.vallara.ads.adadapter.AmazonBannerAdapter.AmazonBannerAdapter;
import net.vallara.ads.adadapter.AmazonInterstitialAdapter.AmazonInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinBannerAdapter.ApplovinBannerAdapter;
import net.vallara.ads.adadapter.ApplovinInterstitialAdapter.ApplovinInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinNativeAdapter.ApplovinNativeAdapter;
import net.vallara.ads.adadapter.ApplovinRewardedVideoAdapter.ApplovinRewardedVideoAdapter;
import net.vallara.ads.adadapter.BaiduNativeAdapter.BaiduNativeAdapter;
import net.vallara.ads.adadapter.ChartboostInterstitialAdapter.AcbChartboostInterstitialManager;
import net.vallara.ads.adadapter.ChartboostInterstitialAdapter.ChartboostInterstitialAdapter;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.AcbChartboostRewardedVideoManager;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.ChartboostRewardedVideoAdapter;
import net.vallara.ads.adadapter.FacebookBannerAdapter.FacebookBannerAdapter;
import net.vallara.ads.adadapter.FacebookInterstitialAdapter.FacebookInterstitialAdapter;
import net.vallara.ads.adadapter.FacebookNativeAdapter.FacebookNativeAdapter;
import net.vallara.ads.adadapter.FacebookRewardedVideoAdapter.FacebookRewardedVideoAdapter;
import net.vallara.ads.adadapter.FacebooknativeBannerAdapter.FacebooknativeBannerAdapter;
import net.vallara.ads.adadapter.InmobiBannerAdapter.InmobiBannerAdapter;
import net.vallara.ads.adadapter.InmobiInterstitialAdapter.InmobiInterstitialAdapter;
import net.vallara.ads.adadapter.InmobiNativeAdapter.InmobiNativeAdapter;
import net.vallara.ads.adadapter.InmobicnBannerAdapter.InmobicnBannerAdapter;
import net.vallara.ads.adadapter.InmobicnNativeAdapter.InmobicnNativeAdapter;
import net.vallara.ads.adadapter.InneractiveAdCommon;
import net.vallara.ads.adadapter.InneractiveBannerAdapter.InneractiveBannerAdapter;
import net.vallara.ads.adadapter.InneractiveInterstitialAdapter.InneractiveInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceBannerAdapter.IronsourceBannerAdapter;
import net.vallara.ads.adadapter.IronsourceInterstitialAdapter.IronsourceInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceRewardedVideoAdapter.IronsourceRewardedVideoAdapter;
import net.vallara.ads.adadapter.MopubBannerAdapter.MopubBannerAdapter;
import net.vallara.ads.adadapter.MopubInterstitialAdapter.MopubInterstitialAdapter;
import net.vallara.ads.adadapter.MopubNativeAdapter.MopubNativeAdapter;
import net.vallara.ads.adadapter.MytargetAdCommon;
import net.vallara.ads.adadapter.SmaatoInterstitialAdapter.SmaatoInterstitialAdapter;
import net.vallara.ads.adadapter.StartappAdCommon;
import net.vallara.ads.adadapter.StartappBannerAdapter.StartappBannerAdapter;
import net.vallara.ads.adadapter.StartappInterstitialAdapter.StartappInterstitialAdapter;
import net.vallara.ads.adadapter.TapjoyInterstitialAdapter.TapjoyInterstitialAdapter;
import net.vallara.ads.adadapter.TapjoyRewardedVideoAdapter.TapjoyRewardedVideoAdapter;
import net.vallara.ads.adadapter.TiktokInterstitialAdapter.TiktokInterstitialAdapter;
import net.vallara.ads.adadapter.TiktokRewardedVideoAdapter.TiktokRewardedVideoAdapter;
import net.vallara.ads.adadapter.UnityAdCommon;
import net.vallara.ads.adadapter.UnityBannerAdapter.UnityBannerAdapter;
import net.vallara.ads.adadapter.UnityInterstitialAdapter.UnityInterstitialAdapter;
import net.vallara.ads.adadapter.UnityRewardedVideoAdapter.UnityRewardedVideoAdapter;
import net.vallara.ads.adadapter.VungleAdCommon;

public class AdAdapterManager {
    /**
     * Read and written only inside the synchronized init, so the class lock guards it; once true,
     * later init calls do nothing but log.
     */
    private static boolean initialized = false;

    /**
     * Shares the AdAdapterManager.class lock with setGdprConsent, so a consent update cannot
     * interleave with the first initialization pass; the callback's later runs of initAllSdks
     * happen outside this lock.
     */
    public synchronized static void init(final Application application) {
        AdLog.log("AcbAdsInit", "AcbAdAdapterManager  init");
        if (!initialized) {
            // The first pass runs at once on the calling thread, before the callback exists, so
            // adapters are started even if AdInitializer never calls back.
            initAllSdks(application);
            // Each onInit runs the whole initAllSdks pass again with the same Application, so
            // every adapter's initializeSDK may be called several times and must cope with
            // repeats.
            AdInitializer.addCallback(new InitCallback() {
                @Override
                public void onInit() {
                    initAllSdks(application);
                }
            });
            // Set only after the callback is added and never reset, so a second init call neither
            // repeats the first pass nor registers a second callback.
            initialized = true;
            AdLog.log("AcbAdsInit", "AcbAdAdapterManager  init end");
        }
    }

    /**
     * Pushes one consent value into each vendor's consent holder in turn; each call has its own
     * catch, so a holder that throws skips only itself. Nothing in this class stores the value, so
     * it reaches only the holders listed here at the moment of the call.
     */
    public synchronized static void setGdprConsent(boolean consented) {
        try {
            AdcolonyAdCommon.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
            // Chartboost keeps consent per manager singleton, so the interstitial manager here and
            // the rewarded-video manager below are updated separately.
            AcbChartboostInterstitialManager.getInstance().updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
            // LegacyGdprConsent, ExtraGdprConsent and BackupGdprConsent are set through a static
            // setConsent rather than updateGdprConsentGranted, but receive the same value as the
            // rest.
            LegacyGdprConsent.setConsent(consented);
        } catch (Throwable e) {
        }
        try {
            AcbChartboostRewardedVideoManager.getInstance().updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
            ExtraGdprConsent.setConsent(consented);
        } catch (Throwable e) {
        }
        try {
            StartappAdCommon.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
            InneractiveAdCommon.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
            BackupGdprConsent.setConsent(consented);
        } catch (Throwable e) {
        }
        try {
            // Tapjoy has no common holder here; consent is set on the rewarded-video and
            // interstitial adapter classes one after another, matching the two Tapjoy adapters
            // that initAllSdks starts.
            TapjoyRewardedVideoAdapter.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
            TapjoyInterstitialAdapter.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
        try {
        	// Unity, Vungle and Mytarget get consent through their common classes; initAllSdks
        	// starts only the Vungle adapters, Unity adapters are started by initPreferredSdks,
        	// and no Mytarget adapter is started by either method.
        	UnityAdCommon.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
		try {
        	VungleAdCommon.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
		try {
        	MytargetAdCommon.updateGdprConsentGranted(consented);
        } catch (Throwable e) {
        }
    }

    /**
     * Not synchronized and not guarded by the initialized flag, so each call starts this whole
     * group again. None of these adapters appear in initAllSdks, so init alone leaves them
     * unstarted.
     */
    public static void initPreferredSdks(Application application) {
        try {
            // Every initializeSDK call in this class passes the Application and null as its second
            // argument.
            AdcolonyRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            AdcolonyInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            ChartboostRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            ChartboostInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            // Ironsource has three adapters here, rewarded video, interstitial and banner, each
            // started by its own call so one failing does not skip the others.
            IronsourceRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            IronsourceInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            IronsourceBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            UnityRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            UnityInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            UnityBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            StartappBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            StartappInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

    }


    /**
     * Public and unguarded: calling it directly repeats the full pass regardless of the
     * initialized flag. Vendors are started in the order written, each call returning before the
     * next begins; the grouping comments name the vendor of the block below them.
     */
    public static void initAllSdks(Application application) {
        AdLog.log("AcbAdsInit", "AcbAdAdapterManager  initInternal");


        try {
            TiktokInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            TiktokRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        try {
            FacebookBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            FacebookInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            FacebookNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            FacebooknativeBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            FacebookRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        // Adcaffe
        try {
            // These adapters are named by fully qualified class name instead of by import; the
            // call is the same as for imported ones.
            net.vallara.ads.adadapter.AdcaffeInterstitialAdapter.AdcaffeInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AdcaffepandaNativeAdapter.AdcaffepandaNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AdcaffepandaInterstitialAdapter.AdcaffepandaInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AdcaffepandaBannerAdapter.AdcaffepandaBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }


        //admobpanda
        try {
            net.vallara.ads.adadapter.AdmobpandaNativeAdapter.AdmobpandaNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AdmobpandaBannerAdapter.AdmobpandaBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AdmobpandaInterstitialAdapter.AdmobpandaInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AdmobpandaRewardedVideoAdapter.AdmobpandaRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }




        //admob
        try {
            // Admob and Admobpanda adapters are distinct classes; both groups are started, the
            // Admobpanda block first.
            AdmobNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            AdmobInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            AdmobBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            AdmobRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //applovin
        try {
            ApplovinInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            ApplovinRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            ApplovinBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            ApplovinNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //amazon
        try {
            // Amazon has two adapter families, Amazondtb and Amazon, and both are started.
            net.vallara.ads.adadapter.AmazondtbBannerAdapter.AmazondtbBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.AmazondtbInterstitialAdapter.AmazondtbInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            AmazonBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            AmazonInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //baidu
        try {
            net.vallara.ads.adadapter.BaiduInterstitialAdapter.BaiduInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            BaiduNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //criteo
        try {
            net.vallara.ads.adadapter.CriteoBannerAdapter.CriteoBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //displayio
        try {
            net.vallara.ads.adadapter.DisplayioInterstitialAdapter.DisplayioInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //inmobi
        try {
            InmobiBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            InmobiInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        // Inmobicn adapters are separate classes from the Inmobi ones and are started within the
        // same block.
        try {
            InmobicnBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            InmobicnNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            InmobiNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //inneractive
        try {
            InneractiveBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            InneractiveInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //mopub
        try {
            MopubNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            MopubInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            MopubBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //smaato
        try {
            SmaatoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            // Smaato has two interstitial adapters, the plain one and the video one, each started
            // on its own.
            net.vallara.ads.adadapter.SmaatovideoInterstitialAdapter.SmaatovideoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //tapjoy
        try {
            // Tapjoy is the only vendor started here whose adapter classes also receive consent
            // directly in setGdprConsent.
            TapjoyRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            TapjoyInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }

        //toutiao
        try {
			net.vallara.ads.adadapter.ToutiaoInterstitialAdapter.ToutiaoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.ToutiaoBannerAdapter.ToutiaoBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
            net.vallara.ads.adadapter.ToutiaoNativeAdapter.ToutiaoNativeAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        //vungle
        try {
           	// Vungle is the last group started; its common class also receives consent in
           	// setGdprConsent.
           	net.vallara.ads.adadapter.VungleBannerAdapter.VungleBannerAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
           	net.vallara.ads.adadapter.VungleRewardedVideoAdapter.VungleRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        try {
           	net.vallara.ads.adadapter.VungleInterstitialAdapter.VungleInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable e) {
        }
        // Logged even when every adapter threw, because all failures are swallowed above; it marks
        // the end of the pass, not success.
        AdLog.log("AcbAdsInit", "AcbAdAdapterManager  initInternal end");

    }

}
