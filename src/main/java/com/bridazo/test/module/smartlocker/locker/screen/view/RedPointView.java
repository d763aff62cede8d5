/*
 * Draws a filled red circle as large as the view allows and, when a count is set, white text
 * centred in it. The count is also the accessibility description.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A red dot on the notification button, with a count in it when there is one.
 */
public class RedPointView extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * null means the dot is drawn without text.
     */
    private String count;

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 9 scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 9);
    }

    /** null shows the dot alone. */
    public void setCount(String count) {
        this.count = count;
        setContentDescription(count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is the smaller half-side, so the dot fits a view that is not square.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), dotPaint);
        if (count != null) {
            // ascent is negative and descent positive, so moving the baseline down by -(descent +
            // ascent)/2 centres the glyphs vertically on cy.
            canvas.drawText(count, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
