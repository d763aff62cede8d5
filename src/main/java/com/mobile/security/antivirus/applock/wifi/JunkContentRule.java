/*
 * Decides whether junk content may be recommended, and creates that content. check reports true
 * only when the config enables it and enough time has passed both since the content was last shown
 * and since the last clean. createContent records the show time, which restarts the show-interval
 * wait.
 */
package com.mobile.security.antivirus.applock.wifi;

public class JunkContentRule implements ContentRule {
    @Override
    public String getName() {
        return "Junk";
    }

    @Override
    public void check(ContentRequestManager.ContentRequestCallback contentRequestCallback) {
        boolean shouldDisplay;
        long lastShowInterval = System.currentTimeMillis() - JunkCleanUtils.prefs.getLong("PREF_LAST_SHOW_JUNK_CLEAN_CONTENT_TIME", 0L);
        long lastCleanInterval = System.currentTimeMillis() - JunkCleanUtils.getLastCleanTime();
        // Hours from the config become milliseconds: the default 2.0 gives 2 × 3600 × 1000 =
        // 7,200,000 ms, and the clean default 1.0 gives 3,600,000 ms.
        float showInterval = ConfigReader.getFloat(2.0f,
                new String[]{"Application", "ContentRecommendRule", "Content", "Junk", "TimeIntervalInHour"}) * 60f * 60f * 1000;
        float cleanInterval = ConfigReader.getFloat(1.0f,
                new String[]{"Application", "ContentRecommendRule", "Content", "Junk", "CleanedTimeCheck"}) * 60f * 60f * 1000;
        // Both elapsed times must be strictly greater than their intervals. With no stored show
        // time, the elapsed value equals the current epoch time, so that check passes.
        if (ConfigReader.getBoolean(false,
                new String[]{"Application", "ContentRecommendRule", "Content", "Junk", "Enable"})
                && lastShowInterval > showInterval
                && lastCleanInterval > cleanInterval
                && !JunkCleanUtils.isRecentlyCleaned()) {
            shouldDisplay = true;
        } else {
            shouldDisplay = false;
        }
        contentRequestCallback.onResult(shouldDisplay);
    }

    @Override
    public ContentItem createContent(String tag) {
        PlacementContent2 content = new JunkContent();
        content.setSource("SmartLock");
        content.setTag(tag);
        JunkCleanUtils.prefs.putLong("PREF_LAST_SHOW_JUNK_CLEAN_CONTENT_TIME", System.currentTimeMillis());
        return content;
    }
}
