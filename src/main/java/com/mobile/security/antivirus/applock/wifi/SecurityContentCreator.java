/*
 * Decides whether the Security promotion may be shown, and builds it when asked. checkValidity
 * reports isValid, which requires the config switch, a minimum gap since the last promotion view,
 * and no security scan in the last three days. createContent then wraps the given URI in a
 * SecurityPromotionContent, whose view creation records the time this check reads.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.security.SecurityProvider;

public class SecurityContentCreator implements ContentCreator {

    private boolean isValid() {
        boolean enable = ConfigReader.getBoolean(false, "Application", "ContentRecommendRule", "Content", "Security", "Enable");
        if (!enable) {
            Logger.log("RR_CONTENT", "SecurityContentCreator isValid() result = false. reason: is not enabled in config");
            return false;
        }
        // The config key comes from getContentName, so this reads the Security section. The hour
        // value is a float, so fractional gaps work: 1.5 hours gives 5,400,000 ms.
        long timeInterval = (long) (ConfigReader.getFloat(0f, "Application", "ContentRecommendRule", "Content",
                getContentName(), "TimeIntervalInHour") * 60f * 60f * 1000f);
        // Written by SecurityPromotionContent.trackViewed each time its view is created; it is 0
        // if that has never happened.
        long lastPromotedTime = Preferences.get(HSApplication.c(), "optimizer_security_content").
                getLong("PREF_KEY_SECURITY_LAST_PROMOTED_TIME", 0L);
        if ((System.currentTimeMillis() - lastPromotedTime) < timeInterval) {
            Logger.log("RR_CONTENT", "SecurityContentCreator isValid() result = false. reason: is not enabled in config");
            return false;
        }
        // a security scan within the last three days
        if (System.currentTimeMillis() - SecurityProvider.getLastScanTime(HSApplication.c()) < 259200000L) {
            Logger.log("RR_CONTENT", "SecurityContentCreator isValid() result = false. reason: security scan not expired");
            return false;
        }

        Logger.log("RR_CONTENT", "SecurityContentCreator isValid() result = true");
        return true;
    }

    @Override
    public String getContentName() {
        return "Security";
    }

    @Override
    public void checkValidity(ContentRequestManager.ContentRequestCallback callback) {
        callback.onResult(isValid());
    }

    @Override
    public PromotionContent createContent(String contentUri) {
        return new SecurityPromotionContent(contentUri);
    }
}
