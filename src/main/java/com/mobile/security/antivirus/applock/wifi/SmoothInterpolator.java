package com.mobile.security.antivirus.applock.wifi;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Slow start and slow finish, symmetric.
 */
public class SmoothInterpolator extends AccelerateDecelerateInterpolator {
}
