/*
 * Draws three short vertical streaks at fixed horizontal fractions of the view, each sliding down
 * while it grows and fades in, then shrinks and fades out. onSizeChanged derives the start points
 * and travel distance from the view size. createAnimatorSet builds three staggered 300 ms
 * animators whose update callbacks write each streak's centre, length and alpha into the shared
 * three-slot arrays, and onDraw reads those arrays. The listener is told when the last-delayed
 * animator ends.
 */
package com.bridazo.test.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mobile.security.antivirus.applock.wifi.R;

public class MeteorView extends View {
    /**
     * Set to 0.7 of the view height in onSizeChanged, so it is 0 until the first layout.
     */
    private float travel;//陨石流星总的流星移动距离
    private float minWidth;//陨石流星宽度最小值
    private float maxWidth;//陨石流星宽度最大值
    /**
     * Peak alpha per streak on the 0 to 255 Paint scale, held through the middle phase of each
     * run.
     */
    private int[] alphas = new int[3];//陨石流星各条的透明度最大值
    /**
     * Despite the name, this is each streak's vertical length, because onDraw draws a vertical
     * line from top to bottom; the paint's stroke width gives its thickness.
     */
    private float[] widths = new float[3];//陨石流星各条的当前宽度
    private float[] startOffsets = new float[3];//陨石流星各条的距离起始位置值
    private float[] xPositions = new float[3];//陨石流星各条的x轴位置值
    private float[] tops = new float[3];//陨石流星各条的上端面y轴位置值
    private float[] bottoms = new float[3];//陨石流星各条的下端面y轴位置值
    private float[] centers = new float[3];//陨石流星各条的当中面y轴位置值
    private Paint[] paints = new Paint[3];
    /**
     * Replaced with new instances on every createAnimatorSet call.
     */
    private ValueAnimator[] animators = new ValueAnimator[3];
    private MeteorListener listener;

    public MeteorView(Context context) {
        super(context);
        init();
    }

    public MeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeteorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        for (int i = 0; i < 3; ++i) {//陨石流星分3条
            paints[i] = new Paint();
            paints[i].setAntiAlias(true);
            paints[i].setStyle(Paint.Style.FILL);//填充颜色
            paints[i].setColor(getResources().getColor(R.color.kh));
            paints[i].setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.h5));//陨石流星笔触宽度
            // Alpha starts at 0, so the streaks stay invisible until their animators run.
            paints[i].setAlpha(0);//陨石流星看不见的透明度
        }
        minWidth = getResources().getDimensionPixelSize(R.dimen.h7);
        maxWidth = getResources().getDimensionPixelSize(R.dimen.h6);
        for (int i = 0; i < 3; ++i) {
            widths[i] = minWidth;
        }
        alphas[0] = 77;
        alphas[1] = 60;
        alphas[2] = 45;
    }

    public AnimatorSet createAnimatorSet() {
        for (int i = 0; i < 3; ++i) {
            // The 0 to 100 values are never read; the callback uses getAnimatedFraction, which
            // runs from 0 to 1.
            animators[i] = ValueAnimator.ofFloat(0.0f, 100.0f);//0-->100的动画执行时间线
            final int index = i;
            animators[i].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//动画执行数值回调
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float current = animation.getAnimatedFraction();//获取当前动画执行时间线值(0.0->1.0)
                    // For example, with a view height of 1000, travel is 700 and streak 0 starts
                    // at 150, so at fraction 0.5 its centre is at 500.
                    centers[index] = startOffsets[index] + travel * current;//获取当前各条y轴位置值
                    if (current <= 0.5f) {//时间线为0.0->0.5阶段，各条宽度逐渐变大，透明度逐渐变少
                        // At fraction 0.25 the length is halfway from minWidth to maxWidth, and
                        // streak 0's alpha is (int)(77 * 0.5) = 38.
                        widths[index] = minWidth + (maxWidth - minWidth) * current / 0.5f;
                        paints[index].setAlpha((int) (alphas[index] * current / 0.5f));
                    } else if (current >= 0.8f) {//时间线为0.8->1.0阶段，各条宽度逐渐变小以至到之前宽度，透明度逐渐恢复
                        // At 0.9 the factor is (1 - 0.9) / 0.2 = 0.5. At 1.0 the length returns to
                        // minWidth and the alpha to 0, so each streak ends invisible.
                        widths[index] = minWidth + (maxWidth - minWidth) * (1 - current) / 0.2f;
                        paints[index].setAlpha((int) (alphas[index] * (1 - current) / 0.2f));
                    } else {
                        widths[index] = maxWidth;
                        paints[index].setAlpha(alphas[index]);
                    }
                    tops[index] = centers[index] - widths[index] / 2;//各条上端面y轴位置值
                    bottoms[index] = centers[index] + widths[index] / 2;//各条下端面y轴位置值
                    invalidate();//重绘入口
                }
            });
            animators[i].setInterpolator(new LinearInterpolator());//动画方式 - 匀速
            animators[i].setDuration(300);//各条动画执行时间
        }
        // The delays of 300, 500 and 700 ms plus a 300 ms run mean streak 2 finishes last, at 1000
        // ms. That is why only its end callback reports the end of the whole sequence.
        animators[0].setStartDelay(300);
        animators[1].setStartDelay(500);
        animators[2].setStartDelay(700);
        animators[2].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {//动画执行结束回调
                if (listener != null) {
                    listener.onAnimationsEnd();
                }
            }
        });
        // The set is returned unstarted; the caller must start it.
        AnimatorSet set = new AnimatorSet();
        for (int i = 0; i < 3; ++i) {
            set.playTogether(animators[i]);
        }
        return set;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 3; ++i) {
            // Before any animation, tops and bottoms hold the values from onSizeChanged and the
            // alphas are 0, so nothing visible is drawn.
            canvas.drawLine(xPositions[i], tops[i], xPositions[i], bottoms[i], paints[i]);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        travel = 0.7f * h;
        startOffsets[0] = 0.15f * h;
        startOffsets[1] = 0.1f * h;
        startOffsets[2] = 0.2f * h;
        xPositions[0] = 0.12f * w;
        xPositions[1] = 0.42f * w;
        xPositions[2] = 0.72f * w;
        for (int index = 0; index < 3; ++index) {
            // Each streak is reset to its start point with the minimum length, which keeps onDraw
            // consistent after a resize.
            centers[index] = startOffsets[index];
            tops[index] = centers[index] - minWidth / 2;
            bottoms[index] = centers[index] + minWidth / 2;
        }
    }

    public void setMeteorListener(MeteorListener listener) {
        this.listener = listener;
    }

    public interface MeteorListener {
        void onAnimationsEnd();
    }
}
