/*
 * Fills the view from the left with a solid color up to a moving edge and draws a 52 dp gradient
 * band that ends at that edge, so a bright head leads across as ratio goes from 0 to 1. setRatio
 * only stores the value and triggers a redraw.
 */
package com.bridazo.test.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;

/**
 * 流星流动View
 */
public class ScanningFlashView extends View {
    private int flashWidth;
    private int width;
    private int height;

    private Paint solidPaint;
    private Paint gradientPaint;
    /**
     * At 0 the band lies entirely left of the view; at 1 it lies just past the right edge, so both
     * ends show no band.
     */
    private float ratio;

    public ScanningFlashView(Context context) {
        super(context);
        init(context);
    }

    public ScanningFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScanningFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        flashWidth = BitmapUtils.dpToPx(52);//流星秒影长度

        solidPaint = new Paint();
        solidPaint.setColor(ColorUtils.getColor(context, R.color.qf));//流星起始颜色

        gradientPaint = new Paint();
        // The gradient runs from the tail color at x 0 to the theme's primary color at x
        // flashWidth; CLAMP holds the end colors beyond that range.
        LinearGradient gradient = new LinearGradient(0, 0, flashWidth, 0, new int[]{
                ColorUtils.getColor(context, R.color.qh),//流星尾部颜色
                ThemeManager.getPrimaryColor()//流星头部颜色
        }, new float[]{0, 1}, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, with a width of 300, a flashWidth of 52 and a ratio of 0.5, this is 176:
        // the solid fill covers 0 to 176 and the band covers 124 to 176.
        float startPosition = ratio * (width + flashWidth);
        canvas.drawRect(0, 0, Math.min(width, startPosition), height, solidPaint);
        // The layer is bounded to the view, and restoreToCount also undoes the translation.
        int index = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(startPosition - flashWidth, 0);//流星移动逻辑
        canvas.drawRect(0, 0, flashWidth, height, gradientPaint);
        canvas.restoreToCount(index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getHeight();
        width = getWidth();
    }
}
