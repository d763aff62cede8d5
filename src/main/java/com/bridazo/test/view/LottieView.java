package com.bridazo.test.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Stand-in for a Lottie animation view: no Lottie library is on the classpath, so the animation
 * file named by {@link #setLottiePath(String)} is only kept as the content description, and the
 * view shows a round badge that pops once when played.
 */
public class LottieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LottieView(Context context) {
        this(context, null);
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.c_lottie_placeholder));
    }

    public void setLottiePath(String path) {
        setContentDescription(path);
        invalidate();
    }

    public void playAnimation() {
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
