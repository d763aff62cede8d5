/*
 * The boost ball view. setHsAppMemories stores the apps to close and loads up to six of their
 * icons; it should be called before the animator starts. getCleanAnimator lazily builds one
 * accelerating animator of 1600 ms. When it starts, it calls BoostManager.startBoost and hands a
 * copy of the apps to AppMemoryCleaner. Each frame stores progress and redraws. At the end it
 * resets progress, calls BoostManager.finishBoost and reports the count to the listener. onDraw
 * always draws a faint ring; while progress is above zero it also draws a sweep arc and the icons
 * moving inward and fading.
 */
package com.bridazo.test.module.gameboost.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.AppIconLoader;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.BoostManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost ball: a ring around the centre. While the clean animation runs, the icons of the apps
 * being closed spiral into the centre and a sweep fills the ring. The apps are closed when the
 * animation starts.
 */
public class GameBoostCleanView extends View {

    public interface CleanAnimationListener {
        void onCleanAnimationEnd(int countOfAppCleaned);
    }

    /**
     * Caps the number of icons drawn; more apps than this are still cleaned.
     */
    private static final int MAX_ICONS = 6;
    private static final long CLEAN_DURATION = 1600;

    /**
     * Icons can be fewer than apps, since icons that fail to load are skipped and the count is
     * capped.
     */
    private final List<HSAppMemory> apps = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private CleanAnimationListener cleanAnimationListener;
    private ValueAnimator cleanAnimator;
    /**
     * Zero means idle, when only the ring is drawn.
     */
    private float progress;

    public GameBoostCleanView(Context context) {
        super(context);
        init();
    }

    public GameBoostCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameBoostCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.argb(70, 255, 255, 255));
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);
        sweepPaint.setColor(Color.WHITE);
    }

    /** The apps the next clean closes; their icons are shown while it runs. */
    public void setHsAppMemories(List<HSAppMemory> memories) {
        apps.clear();
        icons.clear();
        if (memories != null) {
            apps.addAll(memories);
        }
        for (HSAppMemory app : apps) {
            // The cap counts loaded icons, so apps whose icon is null do not use up one of the six
            // places.
            if (icons.size() >= MAX_ICONS) {
                break;
            }
            Drawable icon = AppIconLoader.loadIcon(app.getPackageName());
            if (icon != null) {
                // Each icon gets its own state, because onDraw changes its alpha and bounds on
                // every frame.
                icons.add(icon.mutate());
            }
        }
    }

    public void setCleanAnimationListener(CleanAnimationListener listener) {
        this.cleanAnimationListener = listener;
    }

    /** One animator for the life of the view; every start cleans the current apps. */
    public Animator getCleanAnimator() {
        // Created once and then reused, so its listeners are added only once.
        if (cleanAnimator == null) {
            cleanAnimator = ValueAnimator.ofFloat(0f, 1f);
            cleanAnimator.setDuration(CLEAN_DURATION);
            cleanAnimator.setInterpolator(new AccelerateInterpolator());
            cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            cleanAnimator.addListener(new AnimatorListenerAdapter() {
                // Set at each start and read at the end, so the listener gets the number handed to
                // the cleaner, not a confirmed result.
                private int cleanedCount;

                @Override
                public void onAnimationStart(Animator animation) {
                    BoostManager.startBoost();
                    // A snapshot, so a later setHsAppMemories call does not change what this run
                    // cleans or reports.
                    List<HSAppMemory> toClean = new ArrayList<>(apps);
                    cleanedCount = toClean.size();
                    if (!toClean.isEmpty()) {
                        AppMemoryCleaner.getInstance().clean(toClean, (AppMemoryCleaner.CleanCallback) null);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // An animator also calls onAnimationEnd after a cancel, so a cancelled run
                    // resets progress, finishes the boost and notifies the listener too.
                    progress = 0f;
                    invalidate();
                    BoostManager.finishBoost();
                    if (cleanAnimationListener != null) {
                        cleanAnimationListener.onCleanAnimationEnd(cleanedCount);
                    }
                }
            });
        }
        return cleanAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is 3% of the smaller side; subtracting it from the radius keeps the ring
        // inside the view. For example, a 200 px square gives a stroke of 6 and a radius of 94.
        float stroke = Math.min(getWidth(), getHeight()) * 0.03f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        ringPaint.setStrokeWidth(stroke);
        sweepPaint.setStrokeWidth(stroke);
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ringBounds, ringPaint);
        if (progress <= 0f) {
            return;
        }
        // The sweep starts at the top and runs clockwise; at progress 0.5 it covers 180 degrees.
        canvas.drawArc(ringBounds, -90, 360 * progress, false, sweepPaint);

        // Each icon starts on the ring, turns half a circle and shrinks into the centre.
        int iconSize = (int) (radius * 0.35f * (1f - 0.6f * progress));
        float distance = radius * 0.8f * (1f - progress);
        for (int i = 0; i < icons.size(); i++) {
            // Icons are spaced evenly around the circle (four icons start 90 degrees apart) and
            // all turn a further half circle as progress goes from 0 to 1.
            double angle = 2 * Math.PI * i / icons.size() + Math.PI * progress;
            int x = (int) (cx + distance * Math.cos(angle));
            int y = (int) (cy + distance * Math.sin(angle));
            Drawable icon = icons.get(i);
            icon.setBounds(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
            icon.setAlpha((int) (255 * (1f - progress)));
            icon.draw(canvas);
        }
    }
}
