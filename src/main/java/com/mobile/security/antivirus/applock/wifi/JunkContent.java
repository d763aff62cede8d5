/*
 * Builds the lock-screen card for junk clean. createView inflates the layout, sets its icon, text
 * and button label, and wires the button. Viewed and clicked events are both logged under
 * SmartLock_ plus the content name, and getPlacementName reports that same name.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridazo.test.module.userpresent.OpenInMainDynamicContent;
import com.bridazo.test.module.userpresent.UserPresentPlacementProvider;
import com.ihs.app.framework.HSApplication;

/**
 * The junk clean content offered on the lock screen by JunkContentRule. Its button opens junk
 * clean once the user unlocks, and tells the host, which then clears its slot.
 */
public class JunkContent extends PlacementContent2 {
    @Override
    protected void onShow() {
        Analytics.logEvent("Content_Viewed", "Placement_Content", "SmartLock_" + getName());
    }

    @Override
    protected void onHide() {
        Logger.debug("RR_CONTENT", "JunkContent hidden");
    }

    @Override
    public String getPlacementName() {
        return getName();
    }

    @Override
    public View createView(final ContentHost host) {
        // Inflated without a parent, so the host sets the layout params when it adds the view.
        View view = LayoutInflater.from(HSApplication.c()).inflate(R.layout.n0, null);
        ((ImageView) view.findViewById(R.id.aa5)).setImageResource(R.drawable.ec);
        ((TextView) view.findViewById(R.id.aac)).setText(R.string.mk);
        Button button = (Button) view.findViewById(R.id.aa3);
        button.setText(R.string.mj);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending content is stored before the host is told of the click, so it is
                // already set when the host reacts.
                UserPresentPlacementProvider.setPendingContent(new OpenInMainDynamicContent("EXTRA_VALUE_JUNK") {
                });
                Analytics.logEvent("Content_Clicked", "Placement_Content", "SmartLock_" + getName());
                host.onContentClicked(getName());
            }
        });
        // Each view that is created logs one view event; onHidden pairs with it through onHide.
        onShow();
        return view;
    }

    @Override
    public void onHidden() {
        onHide();
    }

    @Override
    public void release() {
    }
}
