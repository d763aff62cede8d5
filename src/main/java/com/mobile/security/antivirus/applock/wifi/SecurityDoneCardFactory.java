/*
 * Supplies a new SecurityDoneCard on each createCard call, under the same name the card reports.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SecurityDoneCardFactory implements DoneCardProvider {
    @Override
    public DoneCard createCard() {
        return new SecurityDoneCard();
    }

    @Override
    public String getName() {
        return "Security";
    }
}
