/*
 * Lazily created singleton that picks the first available charging report card, orders cards by
 * remotely configured priorities, and builds that card's view. It remembers the chosen card so
 * releaseCard can release it later, which means createCardView must run first.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargingReportCardManager {

    private static volatile ChargingReportCardManager instance = null;
    private ChargingReportCard currentCard;

    public static ChargingReportCardManager getInstance() {
        if (instance == null) {
            synchronized (ChargingReportCardManager.class) {
                if (instance == null) {
                    instance = new ChargingReportCardManager();
                }
            }
        }
        return instance;
    }

    private HandlerRegistry<ChargingReportCard> cardQueue;

    private ChargingReportCardManager() {
        cardQueue = new HandlerRegistry<>();
    }

    /**
     * Reads the priority map from config. A read failure is rethrown only when HSApplication.a is
     * set; otherwise the method falls back to an empty map so sorting still runs.
     */
    private Map<String, Integer> loadPriorities() {
        Map<String, Integer> priorities = null;
        try {
            priorities = (Map<String, Integer>) ConfigReader.getMap("Application",
                    "ContentRecommendRule", "PlacementsC", "CallassAndCharging", "Priority");
        } catch (Exception e) {
            if (HSApplication.a) {
                throw e;
            }
        }
        return priorities != null ? priorities : new HashMap<String, Integer>();
    }

    /**
     * Returns the first card in priority order whose isAvailable is true, or null when none is.
     */
    private ChargingReportCard findAvailableCard() {
        Map<String, Integer> priorities = loadPriorities();

        ArrayList<ChargingReportCard> cards = cardQueue.sortByPriority(priorities).items;
        for (ChargingReportCard card : cards) {
            if (card.isAvailable()) {
                return card;
            }
        }

        return null;
    }

    public View createCardView(CardContext2 context) {
        currentCard = findAvailableCard();
        return currentCard == null ? null : currentCard.createView(context);
    }

    public void releaseCard() {
        // Does nothing if the last createCardView found no card.
        if (currentCard != null) {
            currentCard.release();
        }
    }

}
