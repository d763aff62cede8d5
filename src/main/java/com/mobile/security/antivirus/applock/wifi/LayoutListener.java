/*
 * Callback contract for changes to bounds and for being shown or hidden.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface LayoutListener {
    void onLayoutChanged(int left, int top, int right, int bottom);

    void onShown();

    void onHidden();
}
