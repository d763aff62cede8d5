/*
 * Draws a white ring with the given temperature text centred inside it. The text is also the
 * accessibility description.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The smart locker's CPU gauge: a ring with the temperature written in it.
 */
public class ScreenCpuView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so onDraw has a string to draw before any text is set.
     */
    private String temperatureText = "";

    public ScreenCpuView(Context context) {
        this(context, null);
    }

    public ScreenCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels, so the text follows the font size setting.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
    }

    public void setTemperatureText(String text) {
        temperatureText = text;
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Takes the full stroke width off the radius. The stroke is centred on the circle, so half
        // of it is a margin and the ring is never cut off at the edges.
        canvas.drawCircle(cx, cy, Math.min(cx, cy) - ringPaint.getStrokeWidth(), ringPaint);
        // Centred vertically as in RedPointView. Example: ascent -12 and descent 3 move the
        // baseline 4.5 px below cy.
        canvas.drawText(temperatureText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
