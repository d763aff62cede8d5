/*
 * Marker annotation with runtime retention, so its presence can be checked by reflection while the
 * app runs.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Keep {
}
