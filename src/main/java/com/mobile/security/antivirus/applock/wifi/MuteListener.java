/*
 * Single-method callback that is told the new muted state.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface MuteListener {

    public void setMuted(boolean muted);
}
