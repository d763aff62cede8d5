/*
 * Adds tooltip views to this layer and places each one next to its anchor view once it has been
 * measured. A tip is added invisible, and a posted task works out its position from the window
 * locations of the anchor and the layer, then shows it.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobile.security.antivirus.applock.wifi.TipBuilder;

/**
 * A transparent layer over a screen that holds tooltips, each placed at a view it points to:
 * above it when the arrow is at the bottom of the tip, below it otherwise.
 */
public class ToolTipRelativeLayout extends RelativeLayout {

    public ToolTipRelativeLayout(Context context) {
        this(context, null);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipView addTip(TipBuilder builder, final View anchor) {
        final ToolTipView tip = new ToolTipView(getContext(), builder);
        // An arrow at the bottom of the tip means the tip sits above its anchor; any other arrow
        // position puts it below.
        final boolean above = builder.getArrowPosition() == TipBuilder.ARROW_BOTTOM;
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until it is placed, so it never shows at the layer's top-left corner.
        tip.setVisibility(INVISIBLE);
        // Posted so it runs after the tip has been laid out and its width and height are known.
        tip.post(new Runnable() {
            @Override
            public void run() {
                int[] anchorLocation = new int[2];
                int[] layerLocation = new int[2];
                anchor.getLocationInWindow(anchorLocation);
                getLocationInWindow(layerLocation);
                // Converts the anchor's position from window coordinates into this layer's
                // coordinates and centres the tip horizontally on the anchor.
                float x = anchorLocation[0] - layerLocation[0] + (anchor.getWidth() - tip.getWidth()) / 2f;
                float y = anchorLocation[1] - layerLocation[1] + (above ? -tip.getHeight() : anchor.getHeight());
                // Kept inside the layer horizontally. Vertically it is only kept from going above
                // the top, so a tip below an anchor near the bottom can run past the edge.
                tip.setX(Math.max(0, Math.min(x, getWidth() - tip.getWidth())));
                tip.setY(Math.max(0, y));
                tip.setVisibility(VISIBLE);
            }
        });
        return tip;
    }
}
