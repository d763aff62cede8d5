package com.bridazo.test.module.donepage.donepageresult.donepageentrance.entranceview;

import android.content.Context;

/**
 * One of the done page's entrance styles. PromoteOrganizerActivity fixes its style to the static
 * one, so this style is never chosen; it shows as the static entrance.
 */
public class EntranceSmileAnimationView extends EntranceStaticView {
    public EntranceSmileAnimationView(Context context) {
        super(context);
    }
}
