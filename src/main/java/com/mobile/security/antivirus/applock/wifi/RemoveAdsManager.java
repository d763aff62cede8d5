/*
 * Keeps a stored flag of whether the remove-ads product is owned, kept in line with the in-app
 * billing client. queryPurchases runs from start or setEnabled(true), and only while enabled; it
 * rewrites the flag and the product availability from the store, then tells every registered
 * RemoveAdsListener. purchase sets the flag only on a paid result, then tells the listeners and
 * the caller's one-off PurchaseResultListener. isAdsRemoved reads the shared preferences, so the
 * flag outlives the process.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ihs.app.framework.HSApplication;
import com.ihs.iap.IapClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the "remove ads" purchase. Ads count as removed only after the store has reported the
 * product as paid; the owned state is re-read from the store at start and at each session.
 */
public class RemoveAdsManager {

    public interface RemoveAdsListener {
        void onQuerySucceeded();

        void onVerifySucceeded(String sku, JSONObject purchase);
    }

    /**
     * No-op base, so a caller overrides only the callback it needs.
     */
    public static class SimpleRemoveAdsListener implements RemoveAdsListener {
        @Override
        public void onQuerySucceeded() {
        }

        @Override
        public void onVerifySucceeded(String sku, JSONObject purchase) {
        }
    }

    public interface PurchaseResultListener {
        void onPurchaseFinished(boolean paid);
    }

    static final String SKU_REMOVE_ADS = "remove_ads";
    private static final String PREFS_NAME = "optimizer_remove_ads";
    private static final String PREF_KEY_ADS_REMOVED = "PREF_KEY_ADS_REMOVED";

    private static RemoveAdsManager instance;

    /**
     * Notified from the billing client's callbacks, and iterated over copies, so a listener may
     * add or remove itself while being notified.
     */
    private final List<RemoveAdsListener> listeners = new ArrayList<>();
    private boolean enabled;
    /**
     * False until a query finishes; it is not stored, so it is lost with the process.
     */
    private boolean productAvailable;

    public static synchronized RemoveAdsManager getInstance() {
        if (instance == null) {
            instance = new RemoveAdsManager();
        }
        return instance;
    }

    private static Context context() {
        return HSApplication.c();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private IapClient client() {
        return IapClient.getInstance(context());
    }

    public void start() {
        // Does nothing until setEnabled(true) has been called in this process, since enabled
        // starts false.
        if (enabled) {
            queryPurchases();
        }
    }

    /** Store queries run only once the user has allowed data use. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            queryPurchases();
        }
    }

    private void queryPurchases() {
        client().queryPurchases(new IapClient.QueryCallback() {
            @Override
            public void onQueryFinished(List<String> ownedSkus) {
                // Written from the store's answer each time, so a list without the SKU turns a
                // stored true back to false.
                prefs().edit().putBoolean(PREF_KEY_ADS_REMOVED, ownedSkus.contains(SKU_REMOVE_ADS)).apply();
                productAvailable = client().isProductAvailable(SKU_REMOVE_ADS);
                for (RemoveAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onQuerySucceeded();
                }
            }
        });
    }

    /** Starts the store purchase; only a paid answer removes ads. */
    public void purchase(Activity activity, final PurchaseResultListener resultListener) {
        client().purchase(activity, SKU_REMOVE_ADS, new IapClient.PurchaseCallback() {
            @Override
            public void onPurchaseFinished(String sku, boolean paid, JSONObject receipt) {
                // An unpaid result leaves the flag and the RemoveAdsListeners untouched; only the
                // result listener hears of it.
                if (paid) {
                    prefs().edit().putBoolean(PREF_KEY_ADS_REMOVED, true).apply();
                    for (RemoveAdsListener listener : new ArrayList<>(listeners)) {
                        listener.onVerifySucceeded(sku, receipt);
                    }
                }
                if (resultListener != null) {
                    resultListener.onPurchaseFinished(paid);
                }
            }
        });
    }

    /**
     * False until a query or a paid purchase has written the key.
     */
    public boolean isAdsRemoved() {
        return prefs().getBoolean(PREF_KEY_ADS_REMOVED, false);
    }

    public boolean isIapSupported() {
        return client().isSupported();
    }

    public boolean isProductAvailable() {
        return productAvailable;
    }

    /**
     * Duplicates, by equals, are ignored, so a listener is told once per event.
     */
    public void addListener(RemoveAdsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RemoveAdsListener listener) {
        listeners.remove(listener);
    }
}
