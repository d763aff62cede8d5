/*
 * Progress bar that fills a solid rectangle from the left, proportional to an integer percent,
 * over a background row of translucent slanted stripes in the same color at alpha 51.
 * onSizeChanged builds one parallelogram stripe path from the height. onDraw stamps that path
 * every stripeWidth + stripeGap pixels, shifted by offset.
 */
package com.bridazo.test.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.R;

public class ScanItemProgressView extends View {
    private static final int stripeWidth = BitmapUtils.dpToPx(20);
    private static final int stripeGap = BitmapUtils.dpToPx(5);
    private int width;
    private int height;

    private Paint stripePaint;
    private Paint barPaint;
    /**
     * Percent, read as 0 to 100; at 100 or more the bar covers the full width.
     */
    private int progress;
    private Path stripePath;
    /**
     * Horizontal phase of the stripes; only its remainder modulo one stripe period affects the
     * drawing.
     */
    private int offset;
    private ValueAnimator animator;

    public ScanItemProgressView(Context context) {
        super(context);
        init(context);
    }

    public ScanItemProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScanItemProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        stripePath = new Path();

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);//填充模式
        barPaint.setColor(ColorUtils.getColor(context, R.color.qe));

        stripePaint = new Paint();//斜线
        stripePaint.setStyle(Paint.Style.FILL);//填充模式
        stripePaint.setColor(ColorUtils.getColor(context, R.color.qe));
        stripePaint.setAlpha(51);//透明度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This starts up to one period left of zero so the first stripe already covers the left
        // edge. For example, with 20 and 5 px and an offset of 30, the start is 30 % 25 - 25 =
        // -20.
        int topPosition = offset % (stripeWidth + stripeGap) - stripeWidth - stripeGap;

        canvas.translate(topPosition, 0);

        while (topPosition < width) {
            canvas.drawPath(stripePath, stripePaint);
            canvas.translate(stripeWidth + stripeGap, 0);
            topPosition += stripeWidth + stripeGap;
        }
        // topPosition tracks the total translation, so this restores view coordinates before the
        // bar is drawn.
        canvas.translate(-topPosition, 0);
        // Integer math multiplies before dividing so small percentages are not lost; for example,
        // a width of 300 at 33 gives 99.
        canvas.drawRect(0, 0, width * progress / 100, height, barPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getHeight();
        width = getWidth();

        stripePath.reset();
        stripePath.moveTo(0, 0);
        // The bottom edge is shifted left by the height, which gives the stripe a 45-degree slant;
        // its top edge runs from 0 to stripeWidth.
        stripePath.lineTo(-height, height);
        stripePath.lineTo(stripeWidth - height, height);
        stripePath.lineTo(stripeWidth, 0);
        stripePath.close();//闭环
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // At completion, any animator is stopped and dropped. Its listeners are removed first, so
        // cancelling does not fire them.
        if (progress >= 100 && animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        invalidate();
    }
}
