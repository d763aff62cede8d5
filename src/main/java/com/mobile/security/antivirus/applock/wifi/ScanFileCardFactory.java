/*
 * Factory that produces a new SecurityScanFileCard under the card name ScanFile.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ScanFileCardFactory implements CardFactory {
    @Override
    public String getName() {
        return "ScanFile";
    }

    @Override
    public Card createCard() {
        return new SecurityScanFileCard();
    }
}
