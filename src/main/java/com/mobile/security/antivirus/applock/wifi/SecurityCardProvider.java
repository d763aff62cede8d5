/*
 * Placement module that supplies the SecurityCard shown by RecommendCardManager.getCard.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface SecurityCardProvider extends PlacementModule {
    SecurityCard getCard();
}
