/*
 * Draws a brush-sweep animation: a rounded panel with a cut-out that shows the bristle shape, a
 * coloured band that travels from just above the view to just below it, and a fixed handle that
 * takes the band's colour where the band crosses it. startWave drives progress from 0 to 1 over
 * 1.6 seconds and redraws on each frame, and onDraw turns progress into the band's vertical
 * offset. onSizeChanged stores the size, bounds and both band gradients. onDraw builds the two
 * vector bitmaps on first draw at sizes taken from that size.
 */
package com.bridazo.test.module.cpucooler.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.mobile.security.antivirus.applock.wifi.R;

public class CpuBrushView extends View {
    private Paint waveBackPaint;
    private Paint waveFrontPaint;
    private Paint clearPaint;
    private Paint borderPaint;
    private Paint topBitmapPaint;
    private Bitmap bottomBitmap;
    private Bitmap topBitmap;
    private RectF bounds;
    private int viewWidth;
    private int viewHeight;
    /**
     * Animation fraction from 0 to 1, written by startWave's update listener and read by onDraw to
     * place the band.
     */
    private float progress;

    public CpuBrushView(Context context) {
        super(context);
        initPaints();
    }

    public CpuBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CpuBrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Rasterizes the drawable into a new bitmap of the requested size. A drawable that reports an
     * opaque format gets RGB_565, which has no alpha channel; any other drawable gets ARGB_8888.
     */
    private Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.e8));

        clearPaint = new Paint();
        // CLEAR erases destination pixels wherever the drawn bitmap has coverage, so drawing the
        // bristle bitmap with this paint punches its shape out of the panel.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        topBitmapPaint = new Paint();

        waveFrontPaint = new Paint();
        // SRC_ATOP paints only where the layer already has pixels, so the front band appears only
        // over the handle drawn before it in the same layer.
        waveFrontPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        waveBackPaint = new Paint();
    }

    /**
     * Animates progress from 0 to 1 over 1600 ms and invalidates on every frame. When the animator
     * ends it runs endAction, and a null endAction is skipped.
     */
    public void startWave(final Runnable endAction) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(1600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both bitmaps are sized from viewWidth/viewHeight. For example, a 200x100 view gives a
        // 46x50 bristle bitmap and a 22x33 handle bitmap.
        if (bottomBitmap == null) {
            // 底毛刷里面笔毛的区域
            bottomBitmap = drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.kl, null),
                    (int) (viewWidth * 0.23f), (int) (viewHeight * 0.5f));
        }
        if (topBitmap == null) {
            // 前景毛刷的柄
            topBitmap = drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.kp, null),
                    (int) (viewWidth * 0.11f), (int) (viewHeight * 0.33f));
        }

        // 毛刷的背景，并挖空露出笔毛的区域
        int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // The offscreen layer saved just above keeps the CLEAR cut-out inside this panel, so it
        // does not erase into the view's own canvas.
        canvas.drawRoundRect(bounds, 5f, 5f, borderPaint);
        // The offsets (1-0.23)/2 of the width and (1-0.5)/2 of the height center the bristle
        // bitmap; in a 200x100 view it lands at x=77, y=25.
        canvas.drawBitmap(bottomBitmap, viewWidth * 0.77f / 2, viewHeight * 0.5f / 2, clearPaint);
        canvas.restoreToCount(layerId);

        // 毛刷刷过后的背景色
        float translateY = 1.2f * viewHeight * progress - 0.2f * viewHeight;
        // translateY goes from -0.2h at progress 0, where the 0.2h-tall band sits just above the
        // view, to h at progress 1, where it sits just below. For h=100 and progress 0.5 the
        // band's top is at 40.
        canvas.translate(0, translateY);
        canvas.drawRect(0, 0, viewWidth, 0.2f * viewHeight, waveBackPaint);
        // Undoes the shift so the handle drawn next stays in its fixed place.
        canvas.translate(0, -translateY);

        // 位置不变的前景毛刷杆
        layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // The handle is centered horizontally and starts at 36% of the height. It is the layer's
        // only content, so the SRC_ATOP band drawn next colours only the handle.
        canvas.drawBitmap(topBitmap, viewWidth * 0.89f / 2, viewHeight * 0.36f, topBitmapPaint);

        // 前景的笔触颜料
        canvas.translate(0, translateY);
        canvas.drawRect(0, 0, viewWidth, 0.2f * viewHeight, waveFrontPaint);
        // ALL_SAVE_FLAG also saved the matrix, so this restore both composites the layer and drops
        // the translate applied inside it.
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        bounds = new RectF(0, 0, viewWidth, viewHeight);

        // Both gradients run from the band's top down to a quarter of the view height and clamp
        // below that. Because onDraw translates before drawing, the gradient moves with the band,
        // and the 0.2h-tall band never reaches the clamped end.
        LinearGradient gradient = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, viewHeight / 4,
                getResources().getColor(R.color.k_), getResources().getColor(R.color.kk), Shader.TileMode.CLAMP);
        waveBackPaint.setShader(gradient);

        LinearGradient gradient2 = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, viewHeight / 4,
                getResources().getColor(R.color.e7), getResources().getColor(R.color.e6), Shader.TileMode.CLAMP);
        waveFrontPaint.setShader(gradient2);
    }
}
