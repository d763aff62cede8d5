/*
 * Draws a bottom bar in one of four integer states chosen by callers: a progress fill with a
 * moving shine and hint text, a label over a translucent overlay, a countdown drawn over that
 * label, and a rounded outline with a rocking icon drawn above the view's own top edge. Callers
 * move through the states with showProgress, setProgress, showLabel and startCountdown. The
 * countdown chain then notifies the listener and switches to the icon state by itself. onMeasure
 * and onSizeChanged compute the baselines, frame rectangle, radius and scaled icon that onDraw
 * reads. requestStop shortens the countdown, and release cancels the endless pulse and rotate
 * animators and drops the listener.
 */
package com.bridazo.test.module.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;

public class BottomStateView extends View {

    /**
     * Used both as the outline stroke width and, halved, as the inset in onSizeChanged that keeps
     * the stroke inside the frame.
     */
    private static final int strokeWidth = BitmapUtils.dpToPx(2);
    private static final String labelText = BitmapUtils.getString(R.string.dt);
    private static final String hintText = BitmapUtils.getString(R.string.n2);

    public interface StateListener {
        void onFinished();
    }

    private int viewWidth;
    private int viewHeight;
    private float hintBaseline;
    /**
     * Multiplied by viewWidth in state 100, so 0.5 on a 400 px view fills 200 px; setProgress does
     * not clamp it.
     */
    private float progress;

    private Paint strokePaint;
    private Paint countPaint;
    private Paint overlayPaint;
    private Paint shinePaint;
    private Paint labelPaint;
    private Paint hintPaint;
    private Paint iconPaint;

    // 100: progress, 101: label, 102: countdown, 103: icon above the rounded frame
    private int state;
    /**
     * Themed resting alpha of the outline: the pulse runs away from it and back, and
     * startCountdown fades the stroke to it.
     */
    private int strokeAlpha;
    /**
     * Digit drawn in state 102; runCountdown starts it at 4 and each animator repeat lowers it by
     * one.
     */
    private int remaining;
    private int countBaseline;
    private int labelBaseline;
    /**
     * Both the corner radius and half the frame height, so the frame's short ends are semicircles.
     */
    private int radius;

    private RectF highlightRect;
    /**
     * Frame rectangle in view coordinates with negative y, so it lies above the view;
     * startIconAnimation moves its left and right edges.
     */
    private RectF bounds;

    private Point center;
    private Matrix iconMatrix;
    private Bitmap icon;

    private ValueAnimator rotateAnimator;
    private ValueAnimator pulseAnimator;

    /**
     * Read only when the countdown animator repeats, so a request made during the last run has no
     * effect.
     */
    private boolean stopRequested;
    /**
     * Checked when the expand animation ends, so the endless pulse and rotate animators are not
     * started after release.
     */
    private boolean released;

    private StateListener listener;

    public BottomStateView(Context context) {
        super(context);
        init(context);
    }

    public BottomStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds the paints and the tinted icon once. The themed colour is shared by the outline, the
     * label and the icon tint. countPaint starts fully transparent, so no digit shows until
     * runCountdown sets its alpha.
     */
    private void init(Context context) {
        int color = ThemeManager.resolveAttrInt(context, R.attr.ak);

        strokeAlpha = ThemeManager.resolveAttrInt(context, R.attr.ah);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(color);
        strokePaint.setAlpha(strokeAlpha);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(BitmapUtils.dpToPx(16));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        labelPaint.setColor(color);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        countPaint.setColor(Color.BLACK);
        countPaint.setAlpha(0);

        iconMatrix = new Matrix();
        icon = BitmapUtils.drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.d1, null));
        // The unscaled tinted icon is replaced by a scaled copy in onSizeChanged, and that copy is
        // what gets drawn.
        icon = BitmapUtils.tintBitmap(icon, color);

        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        // Translucent white fill, used for the progress fill and the full-width overlay in states
        // 101 and 102.
        overlayPaint.setColor(Color.parseColor("#33ffffff"));

        shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shinePaint.setStyle(Paint.Style.FILL);

        highlightRect = new RectF(0, 0, 0, 0);
        bounds = new RectF(0, 0, 0, 0);
        center = new Point();

        hintPaint = new Paint();
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTextSize(BitmapUtils.dpToPx(16));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    // Counts down from 4, each step growing and fading the number; stops early once a stop was requested
    private void runCountdown() {
        remaining = 4;
        final int countStart = BitmapUtils.dpToPx(50);
        final int countDelta = BitmapUtils.dpToPx(30);
        countPaint.setTextSize(countStart);
        // The font top is negative, so (height - bottom - top) / 2 centres the glyph box
        // vertically. For example, height 120, top -60 and bottom 15 give (120 - 15 + 60) / 2 =
        // 82, less a 2.8 dp nudge.
        countBaseline = (int) ((getHeight() - countPaint.getFontMetrics().bottom - countPaint.getFontMetrics().top) / 2 - BitmapUtils.dpToPx(2.8f));
        countPaint.setAlpha(64);

        invalidate();

        // One run fades alpha 64 to 0 over a second. A repeat count of 3 gives four runs in all,
        // one each for 4, 3, 2 and 1.
        ValueAnimator countAnimator = ValueAnimator.ofInt(64, 0);
        countAnimator.setDuration(1000).setInterpolator(new EaseInterpolator());
        countAnimator.setRepeatMode(ValueAnimator.RESTART);
        countAnimator.setRepeatCount(3);
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (stopRequested) {
                    ((ValueAnimator) animation).removeAllUpdateListeners();
                    animation.removeAllListeners();
                    animation.cancel();

                    if (listener != null) {
                        listener.onFinished();
                    }
                    // Same 920 ms pause as on the natural end, so a stopped countdown moves to the
                    // icon state on the same timing.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startIconAnimation();
                        }
                    }, 920);
                } else {
                    remaining--;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Natural end after all four runs; it has the same effect as a stop on a repeat.
                if (listener != null) {
                    listener.onFinished();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startIconAnimation();
                    }
                }, 920);
            }
        });
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                countPaint.setAlpha((Integer) animation.getAnimatedValue());
                // The size grows with the fraction of the current run: at 0.5 it is 50 dp + 15 dp
                // = 65 dp. The baseline is recomputed because the font metrics change with size.
                countPaint.setTextSize(countStart + animation.getAnimatedFraction() * countDelta);
                countBaseline = (int) ((getHeight() - countPaint.getFontMetrics().bottom - countPaint.getFontMetrics().top) / 2 - BitmapUtils.dpToPx(2.8f));
                invalidate();
            }
        });

        countAnimator.start();
    }

    private void startIconAnimation() {
        // The starting edges are captured once, so each frame insets them by the current offset
        // instead of compounding earlier insets.
        final float rangeRight = bounds.right;
        final float rangeLeft = bounds.left;

        // The offset runs from 0 to half the width minus the radius. Insetting both sides by it
        // narrows the frame toward a width of 2 * radius over 300 ms, while the icon alpha rises
        // from 0 to 255.
        ValueAnimator expandAnimator = ValueAnimator.ofFloat(0, bounds.width() / 2 - radius);
        expandAnimator.setDuration(300).setInterpolator(new EaseInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (Float) animation.getAnimatedValue();
                bounds.right = rangeRight - offset;
                bounds.left = rangeLeft + offset;
                iconPaint.setAlpha((int) (255 * animation.getAnimatedFraction()));

                invalidate();
            }
        });

        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (released) {
                    return;
                }
                // Outline alpha runs strokeAlpha, then 51 (255 * 0.2), then back, every 800 ms,
                // forever, until release cancels it.
                pulseAnimator = ValueAnimator.ofInt(strokeAlpha, (int) (255 * 0.2f), strokeAlpha);
                pulseAnimator.setDuration(800).setInterpolator(new LinearInterpolator());
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        strokePaint.setAlpha((Integer) animation.getAnimatedValue());
                    }
                });
                pulseAnimator.start();

                // Rocks the icon 20 degrees each way and back to level every 800 ms.
                rotateAnimator = ValueAnimator.ofFloat(0, 20, 0, -20, 0);
                rotateAnimator.setDuration(800).setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The matrix is reset with setTranslate on every frame, so rotations do
                        // not accumulate. The pivot is the view centre moved up 1.5 view heights,
                        // which is the icon's centre.
                        iconMatrix.setTranslate((viewWidth - icon.getWidth()) * 0.5f,
                                (viewHeight - icon.getHeight()) * 0.5f - viewHeight * 1.5f);
                        iconMatrix.postRotate((Float) animation.getAnimatedValue(), center.x, center.y - viewHeight * 1.5f);
                        invalidate();
                    }
                });

                rotateAnimator.start();
            }
        });

        expandAnimator.start();

        // From here onDraw shows only the icon and frame; the label, overlay and digit are no
        // longer drawn.
        state = 103;
    }

    public void showProgress() {
        state = 100;

        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void showLabel() {
        state = 101;

        invalidate();
    }

    /**
     * Switches to state 102 at once, so the label and overlay appear. Stroke alpha is brought to
     * strokeAlpha over 100 ms before the digits start.
     */
    public void startCountdown() {
        state = 102;

        ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(strokePaint.getAlpha(), strokeAlpha);
        fadeOutAnimator.setDuration(100).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                strokePaint.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runCountdown();
            }
        });

        fadeOutAnimator.start();
    }

    public void requestStop() {
        // Only sets a flag that the countdown reads on its next repeat.
        stopRequested = true;
    }

    public void release() {
        // Set before cancelling, so an expand animation that ends later does not start new endless
        // animators.
        released = true;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        if (listener != null) {
            listener = null;
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any other value, including the initial 0, draws nothing.
        switch (state) {
            case 100:
                // The shine band is 1.5 view heights wide and ends at the fill edge. With width
                // 400, height 40 and progress 0.5, it spans x 140 to 200.
                highlightRect.set(progress * viewWidth - viewHeight * 1.5f, 0, progress * viewWidth, viewHeight);
                // Transparent on the left and white at alpha 77 on the right, so the shine is
                // brightest at the fill edge.
                LinearGradient shader = new LinearGradient(highlightRect.left, highlightRect.height() * 0.5f, highlightRect.right, highlightRect.height() * 0.5f,
                        new int[]{Color.argb(0, 255, 255, 255), Color.argb(77, 255, 255, 255)},
                        new float[]{0f, 1f}, Shader.TileMode.MIRROR);
                shinePaint.setShader(shader);

                canvas.drawRect(0, 0, progress * viewWidth, viewHeight, overlayPaint);
                canvas.drawRect(highlightRect, shinePaint);
                canvas.drawText(hintText, center.x, hintBaseline, hintPaint);
                break;

            case 101:
                canvas.drawText(labelText, center.x, labelBaseline, labelPaint);
                canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
                break;

            case 102:
                canvas.drawText(labelText, center.x, labelBaseline, labelPaint);
                canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
                canvas.drawText(String.valueOf(remaining), center.x, countBaseline, countPaint);
                break;

            case 103:
                canvas.drawBitmap(icon, iconMatrix, iconPaint);
                // bounds has negative y, so the outline is drawn above the view's top edge, around
                // the icon.
                canvas.drawRoundRect(bounds, radius, radius, strokePaint);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes directly whatever the measure mode, and onSizeChanged reads these
        // fields, not its own w and h.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        Paint.FontMetricsInt metricsInt = hintPaint.getFontMetricsInt();
        float textHeight = metricsInt.bottom - metricsInt.top;
        // Centres the hint vertically. With height 60, top -20 and bottom 5, the text height is 25
        // and the baseline is 60 - 17.5 - 5 = 37.5.
        hintBaseline = viewHeight - (viewHeight - textHeight) / 2 - metricsInt.bottom;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are skipped, so the radius, frame and icon scale keep their earlier values.
        if (h <= 0 || w <= 0) {
            return;
        }

        // The frame and icon sit above the view's own bounds
        int offset = strokeWidth / 2;
        // With height 60 and a 6 px stroke, the offset is 3 and the radius 27. The frame then
        // spans y -87 to -33, a height of 54 (2 * radius), centred 1.5 heights above the view
        // centre.
        radius = viewHeight / 2 - offset;
        bounds.set(viewWidth / 2 - radius, offset - viewHeight * 1.5f, viewWidth / 2 + radius, -viewHeight * 0.5f - offset);

        center = new Point(viewWidth / 2, viewHeight / 2);

        float dimension = viewHeight * 0.6f;
        // The icon is scaled to a square 60% of the view height, so it fits inside the frame.
        icon = BitmapUtils.scaleBitmap(icon, (int) dimension, (int) dimension);

        labelBaseline = (int) ((viewHeight - labelPaint.getFontMetrics().bottom - labelPaint.getFontMetrics().top) / 2);

        // Centres the icon horizontally and moves it up 1.5 view heights, which puts its centre on
        // the frame's centre (y -60 for height 60).
        iconMatrix.setTranslate((viewWidth - icon.getWidth()) * 0.5f, (viewHeight - icon.getHeight()) * 0.5f - viewHeight * 1.5f);
    }
}
