package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.view.animation.FastOutSlowInInterpolator;

/**
 * The material standard curve: quick start, long gentle finish.
 */
public class EaseInterpolator extends FastOutSlowInInterpolator {
}
