/*
 * Draws a circular indicator in one of two modes. startScanning selects mode 1: a translucent
 * ring, a gradient sweep that circles it quickly, and a slowly turning spinner image kept only
 * where the ring and sweep are, all built in an offscreen layer. startLoading selects mode 2: a
 * themed image rotated once every 700 ms. onSizeChanged computes the radius, sweep rectangle,
 * gradient and scaled loading image that onDraw reads, and stopAnimations cancels whichever
 * animators have been created.
 */
package com.bridazo.test.module.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;

public class CenterCircleView extends View {

    private int viewWidth;
    private int viewHeight;
    private float radius;

    /**
     * Side length of the square sweep highlight.
     */
    private int sweepLength = BitmapUtils.dpToPx(45);
    /**
     * Stroke width shared by the ring and the outer eraser.
     */
    private float ringWidth = BitmapUtils.dpToPx(60);

    private Paint ringPaint;
    private Paint maskPaint;
    private Paint fillPaint;
    private Paint clearPaint;
    private Paint eraserPaint;
    private Paint iconPaint;
    private LinearGradient shader;

    /**
     * Runs from 0 to -360 every 15 s in mode 1.
     */
    private float spinAngle;
    private RectF sweepRect;
    /**
     * Built lazily on the first mode-1 draw at the current view size, and not rebuilt if the size
     * changes later.
     */
    private Bitmap spinnerBitmap;
    private Bitmap loadingBitmap;
    /**
     * Unscaled original, kept so each resize scales from it rather than from an earlier scaled
     * copy.
     */
    private Bitmap loadingSource;
    private float pulseAngle;

    private ValueAnimator spinAnimator;
    private ValueAnimator pulseAnimator;

    private int animationMode;

    public CenterCircleView(Context context) {
        super(context);
        init(context);
    }

    public CenterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#66ffffff"));

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the drawn bitmap only where the layer already has pixels, and uses their
        // alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        sweepRect = new RectF(0, 0, 0, 0);

        eraserPaint = new Paint();
        eraserPaint.setStrokeWidth(ringWidth);
        eraserPaint.setStyle(Paint.Style.STROKE);
        // A stroke as wide as the ring with CLEAR erases a band just outside the ring's centre
        // line.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        loadingSource = BitmapUtils.drawableToBitmap(getResources().getDrawable(ThemeManager.resolveAttrResourceId(context, R.attr.ai)));
        loadingBitmap = loadingSource;

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * One full turn every 15 s; onDraw multiplies this angle by ten for the sweep.
     */
    public void startScanning() {
        animationMode = 1;

        spinAnimator = ValueAnimator.ofFloat(0, 360);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = -(Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        spinAnimator.setDuration(15000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    public void startLoading() {
        animationMode = 2;

        pulseAnimator = ValueAnimator.ofFloat(0, 360);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulseAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        pulseAnimator.setDuration(700);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.start();
    }

    public void stopAnimations() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float angle;

        switch (animationMode) {
            case 1:
                // The offscreen layer makes the CLEAR and SRC_IN paints act only on this layer,
                // not on whatever lies behind the view.
                int toCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                canvas.translate(getWidth() / 2, getHeight() / 2);
                ringPaint.setStrokeWidth(ringWidth);
                canvas.drawCircle(0, 0, radius, ringPaint);

                // Sweep highlight spins ten times faster than the icon, clipped to the ring
                angle = spinAngle * 10 % 360;
                // Java's % keeps the sign, so spinAngle -40 gives -400 % 360 = -40, and the canvas
                // turns +40 degrees.
                canvas.rotate(-angle);
                // Clears the sweep square, then fills it with the gradient, so the sweep replaces
                // the ring pixels instead of blending with them.
                canvas.drawRect(sweepRect, clearPaint);
                fillPaint.setShader(shader);
                canvas.drawRect(sweepRect, fillPaint);
                // The inner clear removes everything within radius - ringWidth / 2. The eraser
                // clears radius to radius + ringWidth. Together they leave only the inner half of
                // the ring, which is the part inside the view.
                canvas.drawCircle(0, 0, radius - ringWidth / 2, clearPaint);
                canvas.drawCircle(0, 0, radius + ringWidth / 2, eraserPaint);

                if (spinnerBitmap == null) {
                    Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.f_, null);
                    spinnerBitmap = BitmapUtils.drawableToBitmap(drawable, viewWidth, viewHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                }

                // Undoes the sweep rotation and then applies spinAngle, so the spinner turns at
                // one tenth of the sweep's speed.
                canvas.rotate(angle);
                canvas.rotate(spinAngle);
                canvas.drawBitmap(spinnerBitmap, -viewWidth * 0.5f, -viewHeight * 0.5f, maskPaint);
                canvas.restoreToCount(toCount);
                break;

            case 2:
                canvas.translate(getWidth() / 2, getHeight() / 2);
                canvas.rotate(pulseAngle);
                // Both offsets use viewWidth because the loading image is scaled to a viewWidth
                // square.
                canvas.drawBitmap(loadingBitmap, -viewWidth * 0.5f, -viewWidth * 0.5f, iconPaint);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (h <= 0 || w <= 0) {
            return;
        }

        // The radius comes from the width only; the height is used for the spinner bitmap size.
        radius = w * 0.5f;
        viewWidth = w;
        viewHeight = h;

        // In the centred coordinates of onDraw, the square sits at the top of the circle, from x
        // -100 to sweepLength, and one sweepLength down from y = -w/2.
        sweepRect.set(-100, -viewWidth * 0.5f, sweepLength, -viewWidth * 0.5f + sweepLength);
        // The gradient runs horizontally across the sweep square: 40% white, then full white in
        // the middle, then 40% white.
        shader = new LinearGradient(sweepRect.left, sweepRect.height() * 0.5f, sweepRect.right, sweepRect.height() * 0.5f,
                new int[]{Color.argb((int) (255 * 0.4f), 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb((int) (255 * 0.4f), 255, 255, 255)},
                new float[]{0f, 0.5f, 1.0f}, Shader.TileMode.MIRROR);

        Bitmap oldLoading = loadingBitmap;
        loadingBitmap = BitmapUtils.scaleBitmap(loadingSource, viewWidth, viewWidth);
        // The previous scaled copy is recycled only if it is neither the source nor the object
        // just returned, so neither bitmap still in use is recycled.
        if (oldLoading != loadingSource && oldLoading != loadingBitmap) {
            oldLoading.recycle();
        }
    }
}
