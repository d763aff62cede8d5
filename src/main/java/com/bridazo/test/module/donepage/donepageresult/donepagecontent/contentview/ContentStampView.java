package com.bridazo.test.module.donepage.donepageresult.donepagecontent.contentview;

import android.content.Context;

/**
 * The done page's other content style. PromoteOrganizerActivity fixes its style to the photo card,
 * so this style is never chosen; it shows as the photo card.
 */
public class ContentStampView extends ContentPhotoView {
    public ContentStampView(Context context) {
        super(context);
    }
}
