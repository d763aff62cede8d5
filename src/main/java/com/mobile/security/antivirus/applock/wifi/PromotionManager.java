package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion or rate alert shown when the user comes back to the main screen from a feature.
 * The listeners are asked in registration order, with the name of the entrance the user came
 * from, and the first that wants to be shown is shown.
 */
public class PromotionManager {

    /** Receives the content loaded for a slot; null when there is none. */
    public interface PromotionLoadListener {
        void onLoaded(PromotionContent content);
    }

    private static final PromotionManager INSTANCE = new PromotionManager();

    private final List<RateAlertRule> listeners = new ArrayList<>();

    public static PromotionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(RateAlertRule listener) {
        listeners.add(listener);
    }

    /**
     * @return true when a promotion was shown.
     */
    public synchronized boolean showPromotion(HSAppCompatActivity activity, String entrance) {
        for (RateAlertRule listener : new ArrayList<>(listeners)) {
            if (listener.shouldShow(entrance)) {
                Logger.debug("PromotionManager", "showPromotion(), entrance = " + entrance + ", show " + listener.getName());
                listener.show(activity);
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the promotion content for a slot whose clicks are reported on clickUri, from the
     * content creators and rules of RuleRegistry; the listener gets null when none is available.
     */
    public void load(String clickUri, PromotionLoadListener listener) {
        RuleRegistry.getInstance().loadContent(clickUri, listener);
    }
}
