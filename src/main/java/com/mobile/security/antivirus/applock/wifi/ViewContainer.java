/*
 * Contract for an item that reports readiness, exposes a View and links to a child ViewContainer,
 * so that items can form a chain.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ViewContainer {

    public boolean isReady();

    public View getView();

    public ViewContainer getChild();
}
