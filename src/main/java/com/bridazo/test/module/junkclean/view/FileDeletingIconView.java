/*
 * Draws a filled circle with a spinning white arc that grows, spins and shrinks, then strokes a
 * white checkmark over the circle. startAnimation chains four ValueAnimators through listeners;
 * each one updates sweepAngle, startAngle or path and calls invalidate. onDraw then paints either
 * the arc or the path, depending on checkDrawn. onSizeChanged must run before the checkmark
 * animates, because it sets the arc bounds, the checkmark points and the segment lengths.
 */
package com.bridazo.test.module.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.InterpolatorFactory;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;

public class FileDeletingIconView extends View {


	/**
	 * Checkmark stroke. animateCheckmark rebuilds it on every frame, and onDraw paints it only
	 * once checkDrawn is true.
	 */
	private Path path = new Path();
	/**
	 * Checkmark vertices: start of the short leg, the bottom corner, and the tip of the long leg,
	 * all set in onSizeChanged.
	 */
	private Point startPoint = new Point();
	private Point cornerPoint = new Point();
	private Point endPoint = new Point();
	private RectF arcBounds;
	private Paint arcPaint;
	private Paint fillPaint;
	private Paint checkPaint;
	private int size;
	/**
	 * -90 places the arc's start at the top of the circle; Canvas angles grow clockwise, so the
	 * spin subtracts from this value.
	 */
	private float startAngle = -90;
	/**
	 * Kept negative so the arc extends counterclockwise from startAngle; at its widest it is 0.46
	 * * -360 = -165.6 degrees.
	 */
	private float sweepAngle;
	/**
	 * Switches onDraw from the arc to the checkmark path; nothing sets it back to false.
	 */
	private boolean checkDrawn;
	/**
	 * Leg lengths in pixels, from onSizeChanged. animateCheckmark divides by them, so it needs the
	 * view to be laid out first.
	 */
	private float firstSegmentLength;
	private float secondSegmentLength;
	private float totalLength;

	public interface DeleteListener {
		void onDelete();
	}

	private DeleteListener deleteListener;

	public FileDeletingIconView(Context context) {
		super(context);
		initPaints();
	}

	public FileDeletingIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public FileDeletingIconView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		arcBounds = new RectF();

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setStrokeWidth(BitmapUtils.dpToPx(3.0f));
		arcPaint.setColor(Color.WHITE);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(ThemeManager.getPrimaryColor());
		fillPaint.setStyle(Paint.Style.FILL);

		checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		checkPaint.setColor(Color.WHITE);
		checkPaint.setStyle(Paint.Style.STROKE);
		checkPaint.setStrokeCap(Paint.Cap.ROUND);
		checkPaint.setStrokeWidth(BitmapUtils.dpToPx(3.0f));
	}

	public void startAnimation() {
		// Step one grows the sweep from 0 to 0.46 of a turn in 200 ms. When it ends, the spin
		// starts, and the spin's start schedules the shrink.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.46f);
		animator.setDuration(200);
		animator.setInterpolator(InterpolatorFactory.create(0.0f, 0.0f, 0.2f, 1f));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				sweepAngle = (Float) animation.getAnimatedValue() * -360;
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Spins linearly for 800 ms: startAngle moves from -90 to -1529, which is one
				// degree short of four full turns.
				ValueAnimator animator = ValueAnimator.ofFloat(0f, 1439f);
				animator.setDuration(800);
				animator.setInterpolator(new LinearInterpolator());
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						startAngle = -(Float) animation.getAnimatedValue() + (-90);
						invalidate();
					}
				});
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						// Starts together with the spin but waits 600 ms and runs 200 ms, so the
						// arc shrinks back to zero just as the spin finishes at 800 ms; the
						// checkmark follows.
						ValueAnimator animator = ValueAnimator.ofFloat(0.46f, 0);
						animator.setDuration(200);
						animator.setInterpolator(InterpolatorFactory.create(0.4f, 0.0f, 1f, 1f));
						animator.setStartDelay(600);
						animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								sweepAngle = (Float) animation.getAnimatedValue() * -360;
								invalidate();
							}
						});
						animator.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								animateCheckmark();
							}
						});
						animator.start();
					}
				});
				animator.start();
			}
		});
		animator.start();
	}

	public void animateCheckmark() {
		checkDrawn = true;
		// Progress runs from 0 to 1 over 240 ms after a 40 ms delay, and val is how much of the
		// checkmark's total length to show.
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(240);
		animator.setInterpolator(InterpolatorFactory.create(0.4f, 0.0f, 0.2f, 1f));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue();
				float val = progress * totalLength;
				if (progress <= 1) {
					// The path is rebuilt from startPoint on each frame instead of being extended.
					path.reset();
					path.moveTo(startPoint.x, startPoint.y);
				}

				// Past the corner, the whole first leg is drawn plus a proportional part of the
				// second. For example, with size 240 the legs are about 67.9 and 107.6 px long; at
				// progress 0.6, val = 105.3, so the second leg is 35% drawn.
				if (val > firstSegmentLength) {
					path.moveTo(startPoint.x, startPoint.y);
					path.lineTo(cornerPoint.x, cornerPoint.y);
					path.lineTo((endPoint.x - cornerPoint.x) * (val - firstSegmentLength) / secondSegmentLength + cornerPoint.x,
							(endPoint.y - cornerPoint.y) * (val - firstSegmentLength) / secondSegmentLength + cornerPoint.y);
				} else {
					path.lineTo(startPoint.x + (cornerPoint.x - startPoint.x) * val / firstSegmentLength,
							startPoint.y + val * (cornerPoint.y - startPoint.y) / firstSegmentLength);
				}
				invalidate();
			}
		});
		animator.setStartDelay(40);
		animator.addListener(new AnimatorListenerAdapter() {
			// The delete callback fires as the checkmark animation starts, not when it ends.
			@Override
			public void onAnimationStart(Animator animation) {
				if (deleteListener != null) {
					deleteListener.onDelete();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer halves of size center the circle in the top-left size-by-size square, so the
		// circle is not centered in a non-square view.
		canvas.drawCircle(size / 2, size / 2, size / 2, fillPaint);
		if (checkDrawn) {
			canvas.drawPath(path, checkPaint);
		} else {
			canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The shorter side sets all geometry. For size 240, the arc bounds are inset to 30..210.
		size = Math.min(w, h);
		arcBounds.set(size / 8, size / 8, size / 8 * 7, size / 8 * 7);

		// Checkmark points, scaled from half of the view size
		int sizeHalf = Math.min(w, h) / 2;
		// For size 240, sizeHalf is 120, which gives start (68,112), corner (116,160) and end
		// (188,80).
		startPoint.set(sizeHalf * 17 / 30, sizeHalf * 28 / 30);
		cornerPoint.set(sizeHalf * 29 / 30, sizeHalf * 40 / 30);
		endPoint.set(sizeHalf * 47 / 30, sizeHalf * 20 / 30);

		firstSegmentLength = (float) Math.sqrt(Math.pow((startPoint.x - cornerPoint.x), 2) + Math.pow((startPoint.y - cornerPoint.y), 2));
		secondSegmentLength = (float) Math.sqrt(Math.pow((endPoint.x - cornerPoint.x), 2) + Math.pow((endPoint.y - cornerPoint.y), 2));
		totalLength = firstSegmentLength + secondSegmentLength;
	}

	public void setListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}
