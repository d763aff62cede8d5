package com.mobile.security.antivirus.applock.wifi;

/**
 * A CardFactory that makes DoneCards.
 */
public interface DoneCardProvider extends CardFactory {
    @Override
    DoneCard createCard();
}
