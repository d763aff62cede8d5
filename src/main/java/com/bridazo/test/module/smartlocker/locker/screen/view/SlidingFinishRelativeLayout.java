/*
 * Lets the user drag the whole layout sideways and reports a long enough drag through the
 * listener. onInterceptTouchEvent watches each gesture and takes it from the children once it
 * turns into a sideways drag. onTouchEvent then moves the layout with the finger and decides on
 * release. A release past a third of the width calls the listener with the direction, and the
 * layout stays where it was dropped. A shorter release, or a cancel, animates back to 0.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * "Slide to unlock": the layout follows a sideways drag, and a drag over a third of its width
 * finishes it; a shorter one springs back.
 */
public class SlidingFinishRelativeLayout extends RelativeLayout {

    /**
     * Passed to the listener when the drag ends to the right of where it started; SLIDING_LEFT is
     * passed for a drag to the left.
     */
    public static final int SLIDING_RIGHT = 1;
    public static final int SLIDING_LEFT = 2;

    public interface SlidingFinishListener {
        void onSlidingFinish(int slidingType);
    }

    /**
     * The system's minimum movement that counts as a drag, scaled for the screen.
     */
    private final int touchSlop;
    private SlidingFinishListener listener;
    /**
     * Raw screen coordinates, so moving the layout does not change the distances measured from
     * them.
     */
    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingFinishRelativeLayout(Context context) {
        this(context, null);
    }

    public SlidingFinishRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidingFinishListener(SlidingFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts out not dragging.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - downX);
                // Dragging needs more sideways movement than the slop and than the vertical
                // movement; for example dx 30, dy 10 and a slop of 16 counts as a drag.
                dragging = dx > touchSlop && dx > Math.abs(event.getRawY() - downY);
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent and the children get a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Signed, so its sign gives the direction on release.
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the rest of the gesture here when no child handled
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
                // Example: a width of 900 sets the threshold at 300, so a dx of -350 reports
                // SLIDING_LEFT.
                if (Math.abs(dx) > getWidth() / 3f) {
                    if (listener != null) {
                        listener.onSlidingFinish(dx > 0 ? SLIDING_RIGHT : SLIDING_LEFT);
                    }
                } else {
                    animate().translationX(0).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture springs back without telling the listener.
                animate().translationX(0).setDuration(200).start();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
