/*
 * Promotion card for the Security feature, built by SecurityContentCreator. createView inflates
 * the card, wires its button to handleAction and records a view, whose timestamp throttles the
 * next SecurityContentCreator check. A click informs the host, queues
 * SecurityUserPresentDynamicContent as pending user-present content, notifies observers of the
 * optional content URI and logs the click.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.security.recommendrule.SecurityUserPresentDynamicContent;
import com.bridazo.test.module.userpresent.UserPresentPlacementProvider;

public class SecurityPromotionContent implements PromotionContent {
    private String contentUri;

    SecurityPromotionContent(String contentUri) {
        this.contentUri = contentUri;
    }

    private void handleAction(final ContentHost contentHost) {
        // The host may be null. The remaining steps still run, so the pending content and the
        // click event are recorded either way.
        if (contentHost != null) {
            contentHost.onContentClicked(getPlacementName());
        }

        UserPresentPlacementProvider.setPendingContent(new SecurityUserPresentDynamicContent());
        // TextUtils.isEmpty covers both null and empty, so either case skips the change
        // notification.
        if (!TextUtils.isEmpty(contentUri)) {
            HSApplication.c().getContentResolver().notifyChange(Uri.parse(contentUri), null);
        }
        Analytics.logEvent("Content_Clicked", "Placement_Content", "SmartLock_Security");
    }

    private void trackViewed() {
        Analytics.logEvent("Content_Viewed", "Placement_Content", "SmartLock_Security");
        Preferences.get(HSApplication.c(), "optimizer_security_content").putLong("PREF_KEY_SECURITY_LAST_PROMOTED_TIME", System.currentTimeMillis());
    }

    @Override
    public String getPlacementName() {
        return "Security";
    }

    @Override
    public View createView(final ContentHost contentHost) {
        View view = LayoutInflater.from(HSApplication.c()).inflate(R.layout.n0, null);
        ((ImageView) (view.findViewById(R.id.aa5))).setImageResource(R.drawable.a5r);
        ((TextView) (view.findViewById(R.id.aac))).setText(R.string.abe);

        view.findViewById(R.id.aa3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction(contentHost);
            }
        });

        // Runs on every createView call rather than on actual display, so the last-promoted time
        // is reset whenever the view is built.
        trackViewed();
        return view;
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void release() {

    }
}
