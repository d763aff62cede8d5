/*
 * Base for content items named "Junk" that store a source and a tag set by their creator; each
 * subclass implements the show and hide hooks.
 */
package com.mobile.security.antivirus.applock.wifi;

public abstract class PlacementContent2 implements ContentItem {
    private String source;
    private String tag;

    @Override
    public String getName() {
        return "Junk";
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    protected abstract void onShow();

    protected abstract void onHide();
}
