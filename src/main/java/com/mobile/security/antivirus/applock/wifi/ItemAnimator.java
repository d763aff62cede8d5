package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the rows of an ItemAdapter list: swiped rows slide away and the rest close the gap.
 */
public class ItemAnimator extends DefaultItemAnimator {
}
