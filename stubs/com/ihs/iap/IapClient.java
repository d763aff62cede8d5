/*
 * Stand-in for the in-app billing service (HS IAP over Google Play Billing), which this build
 * does not include. It answers like a store where nothing was ever paid: billing is reachable,
 * products are listed, the user owns nothing, and every purchase ends unpaid. Answers arrive on
 * the main thread, as the real service delivers them.
 */
package com.ihs.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {

    public interface QueryCallback {
        void onQueryFinished(List<String> ownedSkus);
    }

    public interface PurchaseCallback {
        /** receipt is null unless paid. */
        void onPurchaseFinished(String sku, boolean paid, JSONObject receipt);
    }

    private static IapClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized IapClient getInstance(Context context) {
        if (instance == null) {
            instance = new IapClient();
        }
        return instance;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isProductAvailable(String sku) {
        return true;
    }

    public void queryPurchases(final QueryCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onQueryFinished(new ArrayList<String>());
            }
        });
    }

    public void purchase(Activity activity, final String sku, final PurchaseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPurchaseFinished(sku, false, null);
            }
        });
    }
}
