/*
 * Holds a tooltip's settings, with chained setters that each return the same builder and plain
 * getters for whoever draws the tip. When nothing is set, the tip has no text and black text on
 * white, with the arrow at the bottom.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.graphics.Color;

/**
 * What a tooltip shows: its text, colours, and where its arrow points (0 left, 1 top, 2 bottom,
 * 3 right of the tip).
 */
public class TipBuilder {

    /**
     * Only the bottom position has a named constant; the other positions are passed as the bare
     * numbers the class comment lists.
     */
    public static final int ARROW_BOTTOM = 2;

    private CharSequence text;
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private int arrowPosition = ARROW_BOTTOM;

    public TipBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public TipBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public TipBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * Stored as given, with no check that the value is one of the four positions.
     */
    public TipBuilder setArrowPosition(int position) {
        arrowPosition = position;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getArrowPosition() {
        return arrowPosition;
    }
}
