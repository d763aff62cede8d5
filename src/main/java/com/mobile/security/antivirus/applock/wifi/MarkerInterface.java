/*
 * Interface with no methods, usable only as a type marker.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface MarkerInterface {
}
