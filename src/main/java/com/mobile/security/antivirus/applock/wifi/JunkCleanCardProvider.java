package com.mobile.security.antivirus.applock.wifi;

public class JunkCleanCardProvider implements CardFactory {

    @Override
    public CardContent createCard() {

        // When hidden, an EmptyCard stands in instead of null; its isEnabled() is false.
        if (CardConfig.shouldHide()) {
            return new EmptyCard();
        }

        return new JunkCleanCardFactory();
    }

    @Override
    public String getName() {
        return "JunkClean";
    }
}
