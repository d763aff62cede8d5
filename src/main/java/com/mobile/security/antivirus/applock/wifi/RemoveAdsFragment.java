/*
 * A dialog offering the purchase of ad removal. The close button dismisses it. The buy button
 * starts RemoveAdsManager's purchase with the owning activity and, when the result arrives, shows
 * a toast saying whether the product was paid; the dialog is dismissed only on a paid result.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * The "remove ads" offer: buying goes through the store, and the dialog closes once the store
 * reports the product as paid.
 */
public class RemoveAdsFragment extends AppCompatDialog {

    private final Activity activity;

    public RemoveAdsFragment(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be dropped before any content is set, so this request precedes
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_remove_ads);
        findViewById(R.id.e_remove_ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.e_remove_ads_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the purchase answers, so repeated taps cannot start a second
                // purchase.
                v.setEnabled(false);
                final View buyButton = v;
                RemoveAdsManager.getInstance().purchase(activity, new RemoveAdsManager.PurchaseResultListener() {
                    @Override
                    public void onPurchaseFinished(boolean paid) {
                        // Re-enabled on either answer, so after an unpaid result the user can try
                        // again.
                        buyButton.setEnabled(true);
                        Toast.makeText(activity, paid ? R.string.e_remove_ads_done : R.string.e_remove_ads_unpaid,
                                Toast.LENGTH_SHORT).show();
                        if (paid) {
                            dismiss();
                        }
                    }
                });
            }
        });
    }
}
