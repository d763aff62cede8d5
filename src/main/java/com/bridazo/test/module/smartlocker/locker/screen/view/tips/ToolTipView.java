/*
 * Builds a text bubble from a TipBuilder: its background color, text color and text, with rounded
 * corners and padding scaled by screen density. dismiss removes the tip from whatever layout holds
 * it.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view.tips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.TipBuilder;

/**
 * One tooltip of a {@link ToolTipRelativeLayout}: a rounded bubble with the builder's text.
 */
public class ToolTipView extends TextView {

    public ToolTipView(Context context, TipBuilder builder) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.getBackgroundColor());
        // 6 dp corners and 8 dp padding on every side, converted to pixels for the screen.
        background.setCornerRadius(6 * density);
        setBackground(background);
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
        setTextColor(builder.getTextColor());
        setText(builder.getText());
    }

    /** Takes the tip off the screen. */
    public void dismiss() {
        // Does nothing when the tip has no ViewGroup parent, so calling it more than once is
        // harmless.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
