/*
 * Draws three overlapping translucent white circles whose centres sit on the bottom edge, so only
 * their upper halves show. Positions and radii are fractions of the view's size, so the shapes
 * scale with it.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Soft light shapes at the bottom of the smart locker, behind the charging bubbles.
 */
public class ChargingCloudView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChargingCloudView(Context context) {
        this(context, null);
    }

    public ChargingCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White with an alpha of 0x33 (51 of 255); the overlaps look brighter where circles cross.
        paint.setColor(0x33FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Radii are fractions of the height (0.6, 0.8 and 0.5), so each arc rises above the bottom
        // edge by that share of the view.
        canvas.drawCircle(w * 0.2f, h, h * 0.6f, paint);
        canvas.drawCircle(w * 0.55f, h, h * 0.8f, paint);
        canvas.drawCircle(w * 0.9f, h, h * 0.5f, paint);
    }
}
