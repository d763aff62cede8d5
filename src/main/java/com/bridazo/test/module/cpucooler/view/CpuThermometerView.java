/*
 * Draws a thermometer from three square bitmaps, each as wide as the view: a theme-tinted
 * background, an untinted outline, and a white liquid layer drawn lower by fillOffset. animateFill
 * makes the view visible and animates fillOffset from 0 to 15% of the width through
 * ProgressInterpolator. onSizeChanged stores the width in size, and both the bitmap loader and
 * animateFill read it.
 */
package com.bridazo.test.module.cpucooler.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.ProgressInterpolator;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;

public class CpuThermometerView extends View {

    private Bitmap backgroundBitmap;
    private Bitmap outlineBitmap;
    private Bitmap liquidBitmap;
    private float size;
    private float fillOffset;
    private Paint bitmapPaint, fillPaint;

    public CpuThermometerView(Context context) {
        super(context);
        initPaints();
    }

    public CpuThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CpuThermometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Scales the vector so its height fills size and centers it horizontally in a size-by-size
     * bitmap. A 24x48 drawable with size 200 gets scale about 4.17, with bounds from x=50 to
     * x=150. A color of 0 skips the tint and keeps the drawable's own colours.
     */
    private Bitmap loadTintedBitmap(int color, int drawableId) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(),
                drawableId, null);
        float imgWidth = vectorDrawableCompat.getIntrinsicWidth();
        float imgHeight = vectorDrawableCompat.getIntrinsicHeight();
        float scale = size / imgHeight;

        Bitmap bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawableCompat.setBounds((int) ((size - imgWidth * scale) / 2), 0,
                (int) ((size + imgWidth * scale) / 2), (int) (size));
        if (color != 0) {
            vectorDrawableCompat.setTint(color);
        }
        vectorDrawableCompat.draw(canvas);
        return bitmap;
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    public void animateFill(long time) {
        // The end value is read from size when the call is made, so a call made before
        // onSizeChanged animates from 0 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, size * 0.15f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fillOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes VISIBLE only when the animator actually starts.
                setVisibility(VISIBLE);
            }
        });
        animator.setInterpolator(new ProgressInterpolator());
        animator.setDuration(time).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bitmap is built once, on first draw, using the size stored by onSizeChanged.
        if (backgroundBitmap == null) {
            backgroundBitmap = loadTintedBitmap(ThemeManager.getAttrColor(getContext(), R.attr.bi), R.drawable.ko);
        }
        if (liquidBitmap == null) {
            liquidBitmap = loadTintedBitmap(Color.WHITE, R.drawable.km);
        }
        if (outlineBitmap == null) {
            outlineBitmap = loadTintedBitmap(0, R.drawable.kn);
        }
        // Drawing order is background, then outline, then liquid on top. fillOffset shifts only
        // the liquid layer.
        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        canvas.drawBitmap(outlineBitmap, 0, 0, bitmapPaint);
        canvas.drawBitmap(liquidBitmap, 0, fillOffset, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the width is kept, because all three bitmaps are squares of that width.
        size = w;
    }
}
