/*
 * Draws an animated circular scan graphic, with ValueAnimators that only write fields and an
 * onDraw that reads those fields on each frame. Frames keep coming because the repeating
 * orbitAnimator calls invalidate on every update; the touch shrink animation is the only other
 * caller. start() launches the arc rotation, the orbit and a ring expansion. That expansion starts
 * particles and, after a posted delay, either repeats itself or starts the scan loop. In the scan
 * loop the pulse-in, sweep, pulse-out and fade animators hand control to one another through the
 * shared Handler while running is true. A touch inside the central disc cancels the scan stages,
 * shrinks and regrows the drawing, and switches to a faster arc loop and an endless spin. stop()
 * cancels the tracked animators and drops all pending runnables.
 */
package com.bridazo.test.module.security.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.EaseInterpolator;
import com.mobile.security.antivirus.applock.wifi.EffectsConfig;
import com.mobile.security.antivirus.applock.wifi.ProgressInterpolator;
import com.mobile.security.antivirus.applock.wifi.SmoothInterpolator;

public class SecurityScanView extends View {
    /**
     * Set in onMeasure to the smaller spec size; viewHeight always equals it, so (viewWidth / 2,
     * viewHeight / 2) is the centre used for drawing and for the touch hit test.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Radius of the central disc, set in onSizeChanged to 0.465 of half the width; it is also the
     * touch hit radius, the limit of the ring expansion and the scale for particle travel.
     */
    private float maxRadius;
    /**
     * Radius of the centre line of the stroked track circle; the ovals sit on its inner edge, at
     * trackRadius - trackWidth / 2.
     */
    private float trackRadius;

    /**
     * Checked by the runnables that chain one stage into the next (ring repeat, sweep end, fade
     * end), so those continuations do nothing once stop() has cleared it.
     */
    private boolean running;
    private ScanListener listener;

    private Paint ringPaint;
    /**
     * The expanding ring's centre radius; the second ring (outerRingRadius, outerRingStroke) is
     * placed just inside it by the ring animator.
     */
    private float ringRadius;
    private Paint outerRingPaint;
    private float outerRingRadius;
    private float outerRingStroke;

    /**
     * Uses CLEAR mode, so inside the offscreen layer it erases pixels: it clears each oval's area
     * before the oval is filled, and clears the disc inside the track.
     */
    private Paint clearPaint;

    /**
     * The background drawable rasterized once, on the first draw, at 2 × maxRadius square; it is
     * not rebuilt if the size changes later.
     */
    private Bitmap cachedBitmap;
    /**
     * Chooses between the cached bitmap and the gradient glow in onDraw. It also decides whether a
     * finished ring expansion repeats after 2000 ms or starts the scan loop after 400 ms.
     * initPaints sets it to true.
     */
    private boolean useBitmapBackground;

    /**
     * Stroke paint for the track circle; its width is set from pulseWidth on every draw.
     */
    private Paint trackPaint;

    /**
     * Built lazily in onDraw at iconWidth × iconHeight and drawn through maskPaint, so it only
     * shows where the layer already holds track or oval pixels.
     */
    private Bitmap iconBitmap;
    private Paint maskPaint;

    /**
     * One paint shared by all four ovals; each animator rebuilds its oval's shader on every
     * update, and onDraw assigns that shader just before drawing the matching oval.
     */
    private Paint shaderPaint;
    private LinearGradient topShader;
    private LinearGradient midShader;
    private LinearGradient lowShader;
    private LinearGradient bottomShader;
    /**
     * Each oval has bounds and a height. The animators grow the height from trackWidth / 2 to a
     * full size and back. runTouchFeedback and reset set both the bounds and the height to zero,
     * which draws nothing.
     */
    private RectF topBounds;
    private float topHeight;
    private RectF midBounds;
    private float midHeight;
    private RectF lowBounds;
    private float lowHeight;
    private RectF bottomBounds;
    private float bottomHeight;
    /**
     * Centre colours of the top and middle oval gradients, ramped between baseColor and opaque
     * white by the pulse animators.
     */
    private int topColor;
    private int midColor;
    /**
     * Set to 0.0396 × width in onSizeChanged. Each oval starts and ends at half this value in
     * height, and the innerRatio and sweepRatio values are derived from it.
     */
    private float trackWidth;
    /**
     * Stroke width actually drawn for the track; pulse-in widens it to 1.2 × trackWidth and
     * pulse-out brings it back to trackWidth.
     */
    private float pulseWidth;

    private Paint particlePaint;

    /**
     * Full heights of the four ovals. onSizeChanged overwrites these dpToPx starting values with
     * fractions of the width.
     */
    private float outerSize1 = BitmapUtils.dpToPx(118);
    private float outerSizeTwo = BitmapUtils.dpToPx(78);
    /**
     * trackWidth divided by the matching oval's full height, used as the fraction of progress
     * before which that oval's centre colour stays at baseColor; for a 1080 px view, 42.77 / 302.4
     * ≈ 0.141.
     */
    private float innerRatio1;
	private float innerRatio2;
	private float sweepSize1 = BitmapUtils.dpToPx(102);
	private float sweepSize2 = BitmapUtils.dpToPx(88);
	private float sweepRatio1;
	private float sweepRatio2;
	/**
	 * The alpha of baseColor, 0x66 (102), is the floor for every colour ramp: a computed alpha
	 * below it falls back to baseColor. solidColor, opaque white, is used at the tail of the
	 * fade-out animators.
	 */
	private int baseColor = Color.parseColor("#66ffffff");
	private int solidColor = Color.parseColor("#ffffffff");
    private Paint glowPaint;
    /**
     * Scale about the view centre, applied to the whole drawing. It is 1 at rest, goes down to 0.9
     * and then up to 1.04 during touch feedback, and scaleUp sets it to 1.1.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    /**
     * Extra rotation of the oval group: the glow ramp moves it from 0 to 30, then startSpin wraps
     * it through 0–360 starting from its current value.
     */
    private float spinAngle;
    /**
     * Goes from 0 to 360 every 72 s. It is the only rotation left in effect when the icon is
     * drawn, so it also turns the icon.
     */
    private float orbitAngle;
    private int iconWidth;
    private int iconHeight;
    /**
     * Rotation of the glow and highlight circles; startArcRotation keeps arcRotation at its
     * negative, so the arcs turn the other way.
     */
    private float glowRotation;
    /**
     * Built lazily by onDraw when null, replaced on each frame of the touch glow animation, and
     * set back to null by reset so the next draw rebuilds the default.
     */
    private RadialGradient glowShader;
    private LinearGradient highlightShaderA;
    private LinearGradient highlightShaderB;
    private Paint highlightPaintA;
    private Paint highlightPaintB;

    private Paint arcPaint;
    /**
     * arcBounds is created once from arcRadius on the first draw, which assumes onSizeChanged has
     * already run.
     */
    private float arcRadius;
    private RectF arcBounds;
    private float arcRotation;
    /**
     * The three arcs start 120° apart at 0, 120 and 240 with a 100° sweep; the arcStart and
     * arcSweep copies are what the arc spin animates and what reset restores.
     */
    private float baseStart1 = 0;
    private float arcStart1 = baseStart1;
    private float baseStart2 = 120;
    private float arcStart2 = baseStart2;
    private float baseStart3 = 240;
    private float arcStart3 = baseStart3;
    private float baseSweep = 100;
    private float arcSweep = baseSweep;

    /**
     * Picked again on each scan cycle in restartScan. The first is 0–359 and the other two are
     * 100–129. They are applied cumulatively, so each oval sits that many degrees past the
     * previous one.
     */
    private int rotationOffset1;
    private int rotationOffset2;
    private int rotationOffset3;
    /**
     * Six particles; each has an alpha from 0 to 76 and an x/y offset in pixels from the centre.
     * startParticles writes these fields and onDraw reads them.
     */
    private int particleAlpha1;
    private int particleX1;
    private int particleY1;
    private int particleAlpha3;
    private int particleX3;
    private int particleY3;
    private int particleAlpha4;
    private int particleX4;
    private int particleY4;
    private int particleAlpha2;
    private int particleX2;
    private int particleY2;
    private int particleAlpha5;
    private int particleX5;
    private int particleY5;
    private int particleAlpha6;
    private int particleX6;
    private int particleY6;

    /**
     * Start width of the expanding ring and start stroke of the ring inside it, in pixels from
     * dpToPx; unlike most sizes these do not scale with the view.
     */
    private float ringMinWidthInit = BitmapUtils.dpToPx(13.3f);
    private float outerRingRadiusInit = BitmapUtils.dpToPx(17);
    private float ringWidth;
    /**
     * Full alphas are 0x44 (68) for the ring and 0x33 (51) for the ring inside it; each expansion
     * restores them during its first tenth and fades them to zero over its last 30%.
     */
    private int ringColor = Color.parseColor("#44ffffff");
    private int outerRingColor = Color.parseColor("#33ffffff");
    private int particleRadius = BitmapUtils.dpToPx(8);
    private int highlightColorA;
    private int highlightColorB;
    /**
     * Set by requestFinish. The next fade animator that ends clears it and schedules no follow-up
     * stage, so the loop stops there; start and resume clear it.
     */
    private boolean skipNextFade;

    // animations
    private ValueAnimator spinAnimator;
    /**
     * Each field holds the latest animator of its kind; starting a stage again replaces the
     * reference, so stop() and runTouchFeedback cancel only the animators these fields still point
     * to.
     */
    private ValueAnimator orbitAnimator;
    private ValueAnimator sweepAnimator;
    private ValueAnimator pulseOutAnimator;
    private ValueAnimator innerOutAnimator;
    private ValueAnimator pulseInAnimator;
    private ValueAnimator outerInAnimator;
    private ValueAnimator ringAnimator;
    private ValueAnimator arcAnimator;
    private ValueAnimator arcSpinAnimator;
    private ValueAnimator fadeAnimator;
    private ValueAnimator particleAnimator;
    /**
     * Created on the constructing thread's Looper; every delayed stage runs through it, and
     * removeCallbacksAndMessages(null) drops all pending steps at once.
     */
    private Handler handler = new Handler();

    /**
     * Each constructor only prepares paints; every size-based value stays zero until onSizeChanged
     * runs.
     */
    public SecurityScanView(Context context) {
        super(context);
        initPaints();
    }

    public SecurityScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SecurityScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * glowAlpha is the alpha of the two highlight circles. glowColorStart (alpha 0xD9, 217) is the
     * edge colour of the default glow, and the touch glow ramps the edge alpha from it down to
     * glowColorEnd (0x26, 38).
     */
    private int glowAlpha = 255;
    private int glowColorStart = Color.parseColor("#D9ffffff");
    private int glowColorEnd = Color.parseColor("#26ffffff");

    /**
     * Starts a normal ring expansion, which also starts particles and schedules the next stage.
     */
    private void startRing() {
		startRingExpand(false);
    }

	/**
	 * With forceScanLoop true (from touch feedback) the ring plays once with no particles and no
	 * follow-up; with false, the start listener adds both.
	 */
	private void startRingExpand(final boolean forceScanLoop) {
		ringAnimator = ValueAnimator.ofFloat(0f, 1f);
		ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The first 10% of progress keeps the ring hidden; the remaining 90% is remapped
				// to 0..1 as (progress - 0.1) / 0.9.
				float progress = (float) animation.getAnimatedValue();
				if (progress > 0.1f) {
					// Example with ringMinWidthInit 40, outerRingRadiusInit 51 and maxRadius 251.
					// At progress 0.1 the radius is 51 + 20 = 71. At 1.0 it is 71 + (251 - 51 - 20
					// - 8) = 243, and the width has shrunk from 40 to 8.
					ringRadius = outerRingRadiusInit + ringMinWidthInit / 2 + (progress - 0.1f) / 0.9f * (maxRadius - outerRingRadiusInit - ringMinWidthInit / 2 - ringMinWidthInit * 0.2f);
					ringWidth = ringMinWidthInit - ringMinWidthInit * (progress - 0.1f) / 0.9f * 0.8f;
					outerRingStroke = outerRingRadiusInit - outerRingRadiusInit * (progress - 0.1f) / 0.9f;
					// Places the second ring so its outer edge touches the main ring's inner edge:
					// outerRingRadius + outerRingStroke / 2 equals ringRadius - ringWidth / 2.
					outerRingRadius = ringRadius - (outerRingStroke / 2) - (ringWidth / 2);
					if (progress > 0.7f) {
						// Over the last 30% both alphas fall linearly to zero; at progress 0.85
						// the fade is 0.5, giving ring alpha 34 and inner ring alpha 25.
						float alphaFade = (progress - 0.7f) / 0.3f;
						final int ringAlpha = (int) (Color.alpha(ringColor) * (1 - alphaFade));
						ringPaint.setAlpha(ringAlpha);
						final int outerRingAlpha = (int) ((1 - alphaFade) * Color.alpha(outerRingColor));
						outerRingPaint.setAlpha(outerRingAlpha);
					}
				} else {
					// Zero radius hides both rings. Restoring full alpha here means a repeated
					// expansion does not start with the alpha left faded by the previous one.
					ringRadius = 0f;
					outerRingRadius = 0f;
					ringPaint.setAlpha(Color.alpha(ringColor));
					outerRingPaint.setAlpha(Color.alpha(outerRingColor));
				}
			}
		});
		ringAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Only unforced expansions start particles and schedule a continuation; the delay
				// counts from the animation start, not its end.
				if (!forceScanLoop) {
					startParticles();
					// With the bitmap background the ring restarts 2000 ms after this one began.
					// Otherwise, after 400 ms, the arc spin, the scan loop and the glow ramp start
					// together.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (running) {
								if (useBitmapBackground) {
									startRing();
								} else {
									startArcSpin();
									startScanLoop();
									startGlowRamp();
								}
							}
						}
					}, useBitmapBackground ? 2000 : 400);
				}
			}
		});
		// 1000 ms with the bitmap background and 660 ms without it, so with the bitmap background
		// each ring finishes before the 2000 ms repeat starts the next.
		ringAnimator.setDuration(useBitmapBackground ? 1000 : 660);
		ringAnimator.setInterpolator(new SmoothInterpolator());
		ringAnimator.start();
	}

	/**
	 * Plays six particles over 1600 ms. Each fades in to alpha 76 (255 × 0.3) over 0.3 of
	 * progress, fades out over the next 0.3 and drifts outward linearly, with start times
	 * staggered by 0.1.
	 */
	private void startParticles() {
		particleAnimator = ValueAnimator.ofFloat(0f, 1f);
		particleAnimator.setDuration(1600);
		particleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (float) animation.getAnimatedValue();
				// Particles 1 and 2 share an alpha: at progress 0.15 it is 0.5 × 76.5 = 38, it
				// peaks at 76 at 0.3, and it reaches 0 at 0.6.
				if (progress <= 0.3f) {
					float f = progress / 0.3f * 255 * 0.3f;
					particleAlpha1 = (int) f;
					particleAlpha2 = (int) f;
				}
				if (progress > 0.3f && progress <= 0.6f) {
					float f = (1 - (progress - 0.3f) / 0.3f) * 255 * 0.3f;
					particleAlpha1 = (int) f;
					particleAlpha2 = (int) f;
				}
				if (progress <= 0.6f) {
					// Offsets scale with maxRadius; at progress 0.6 particle 1 has moved 0.15 ×
					// maxRadius right and 0.4 × maxRadius up (negative y is up).
					particleX1 = (int) (progress / 0.6f * maxRadius * 0.15f);
					particleY1 = -(int) (progress / 0.6f * maxRadius * 0.4f);
					particleX2 = -(int) (progress / 0.6f * maxRadius * 0.2f);
					particleY2 = (int) (progress / 0.6f * maxRadius * 0.55f);
				}
				// Particle 4 starts 0.1 later than particles 1 and 2 and moves diagonally
				// down-right to 0.45 × maxRadius on both axes.
				if (progress >= 0.1f && progress <= 0.4f) {
					particleAlpha4 = (int) ((progress - 0.1f) / 0.3f * 255 * 0.3f);
				}
				if (progress > 0.4f && progress <= 0.7f) {
					particleAlpha4 = (int) ((1 - (progress - 0.4f) / 0.3f) * 255 * 0.3f);
				}
				if (progress >= 0.1f && progress <= 0.7f) {
					particleX4 = (int) ((progress - 0.1f) / 0.6f * maxRadius * 0.45f);
					particleY4 = (int) ((progress - 0.1f) / 0.6f * maxRadius * 0.45f);
				}
				if (progress >= 0.2f && progress <= 0.5f) {
					particleAlpha3 = (int) ((progress - 0.2f) / 0.3f * 255 * 0.3f);
				}
				if (progress > 0.5f && progress <= 0.8f) {
					particleAlpha3 = (int) ((1 - (progress - 0.5f) / 0.3f) * 255 * 0.3f);
				}
				if (progress >= 0.2f && progress <= 0.8f) {
					particleX3 = (int) ((progress - 0.2f) / 0.6f * maxRadius * 0.42f);
					particleY3 = (int) ((progress - 0.2f) / 0.6f * maxRadius * 0.18f);
				}
				if (progress >= 0.3f && progress <= 0.6f) {
					particleAlpha5 = (int) ((progress - 0.3f) / 0.3f * 255 * 0.3f);
				}
				if (progress >= 0.6f && progress <= 0.9f) {
					// At exactly 0.6 both particle 5 alpha tests match; this one runs last, so
					// alpha5 is 76 there.
					particleAlpha5 = (int) ((1 - (progress - 0.6f) / 0.3f) * 255 * 0.3f);
				}
				if (progress >= 0.3f && progress <= 0.9f) {
					particleX5 = -(int) ((progress - 0.3f) / 0.6f * maxRadius * 0.49f);
					particleY5 = 0;
				}
				if (progress >= 0.4f && progress <= 0.7f) {
					particleAlpha6 = (int) ((progress - 0.4f) / 0.3f * 255 * 0.3f);
				}
				// Particle 6 fades out from 0.7 to 1.0 and moves from 0.4 to the end, so it is the
				// only particle still changing in the last 10%.
				if (progress > 0.7f) {
					particleAlpha6 = (int) ((1 - (progress - 0.7f) / 0.3f) * 255 * 0.3f);
				}
				if (progress >= 0.4f) {
					particleX6 = -(int) ((progress - 0.4f) / 0.6f * maxRadius * 0.44f);
					particleY6 = -(int) ((progress - 0.4f) / 0.6f * maxRadius * 0.18f);
				}
			}
		});
		particleAnimator.setInterpolator(new LinearInterpolator());
		particleAnimator.start();
	}

	/**
	 * Runs once for 960 ms after the first ring when there is no bitmap background. It collapses
	 * the three arcs, holds them nearly invisible, then redraws them with a negative sweep.
	 */
	private void startArcSpin() {
		arcSpinAnimator = ValueAnimator.ofFloat(0f, 1f);
		arcSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = (float) animation.getAnimatedValue();
				if (t < 0.29f) {
					// Up to t = 0.29 the starts move back by up to 40°. The sweep shrinks at a
					// rate that would reach zero at 0.34, so at 0.29 it is still 100 - 85.3 =
					// 14.7.
					arcStart1 = baseStart1 - (t / 0.29f) * 40;
                    arcStart2 = baseStart2 - (t / 0.29f) * 40;
                    arcStart3 = baseStart3 - (t / 0.29f) * 40;
                    arcSweep = baseSweep - (t / 0.34f * baseSweep);
				} else if (t >= 0.29f && t < 0.71f) {
					// A tiny positive sweep rather than zero keeps drawArc drawing a
					// near-invisible arc in the middle phase.
					arcSweep = 0.001f;
                } else if (t >= 0.71f) {
					// The starts jump to 20° before base, and the sweep grows negatively to -100
					// by t = 1; at t = 0.855 it is -50.
					arcStart1 = baseStart1 - 20;
					arcStart2 = baseStart2 - 20;
					arcStart3 = baseStart3 - 20;
                    arcSweep = -((t - 0.71f) / 0.29f * baseSweep);
					// At exactly t = 0.71 the formula gives 0, so it is nudged to 0.01, like the
					// positive sweep of the middle phase.
					if (arcSweep == 0) {
						arcSweep = 0.01f;
					}
				}
			}
		});
        arcSpinAnimator.setDuration(960);
        arcSpinAnimator.setInterpolator(new LinearInterpolator());
        arcSpinAnimator.start();
    }

    /**
     * Creates every paint once; paint properties that depend on size, such as stroke widths, are
     * set later in onSizeChanged or on each draw.
     */
    private void initPaints() {
        // Set before the maskPaint branch below reads it.
        useBitmapBackground = true;
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);

        highlightPaintA = new Paint();
        highlightPaintA.setAntiAlias(true);
        highlightPaintB = new Paint();
        highlightPaintB.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(15);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FFFFFF"));
        // With EffectsConfig disabled the arcs start invisible. The touch feedback and resume
        // paths fade them in to 102; reset hides them again.
        if (!EffectsConfig.isEnabled()) {
            arcPaint.setAlpha(0);
        } else {
            arcPaint.setAlpha(102);
        }

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        // trackWidth is still 0 here; onDraw sets the real stroke from pulseWidth every frame.
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setColor(Color.parseColor("#66ffffff"));

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the icon only where the layer already has pixels (track and ovals); alpha
        // 153 dims it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (useBitmapBackground) {
            maskPaint.setAlpha(153);
        }

        // Empty bounds draw nothing until an animator sets them.
        topBounds = new RectF(0, 0, 0, 0);
        midBounds = new RectF(0, 0, 0, 0);
        lowBounds = new RectF(0, 0, 0, 0);
        bottomBounds = new RectF(0, 0, 0, 0);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);

        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setColor(outerRingColor);
        outerRingPaint.setStyle(Paint.Style.STROKE);

        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
        particlePaint.setColor(Color.WHITE);
    }

    /**
     * Grows the two lower ovals and brightens their gradients over 320 ms. When it ends and
     * running is still true, it hands on to startRings after 200 ms.
     */
    private void startSweep(final boolean forceScanLoop) {
        sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The end listener also fires when the animator is cancelled; callers cancel before
        // clearing the handler, so the posted runnable is dropped.
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (running) {
                            startRings(forceScanLoop);
                        }
                    }
                }, 200);
            }
        });
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();

                // The highlight stays at baseColor until t reaches sweepRatio1. After that its
                // alpha rises to 255 at t = 1; with ratio 0.1645 and t = 0.6, alpha = 0.4355 /
                // 0.8355 × 255 = 132, which is above the 102 floor.
                if (t < sweepRatio1) {
                    highlightColorA = baseColor;
                } else {
                    float alpha = (t - sweepRatio1) / (1 - sweepRatio1) * 255;
                    if ((int) alpha >= Color.alpha(baseColor)) {
                        highlightColorA = Color.argb((int) alpha, 255, 255, 255);
                    } else {
                        highlightColorA = baseColor;
                    }
                }
                if (t < sweepRatio2) {
                    highlightColorB = baseColor;
                } else {
                    float alpha = (t - sweepRatio2) / (1 - sweepRatio2) * 255;
                    if ((int) alpha >= Color.alpha(baseColor)) {
                        highlightColorB = Color.argb((int) alpha, 255, 255, 255);
                    } else {
                        highlightColorB = baseColor;
                    }
                }

                // Heights grow linearly from trackWidth / 2 at t = 0 to sweepSize1 and sweepSize2
                // at t = 1.
                lowHeight = (sweepSize1 - trackWidth / 2) * t + trackWidth / 2;
                bottomHeight = (sweepSize2 - trackWidth / 2) * t + trackWidth / 2;

                // distance is the negative y of the track's inner edge above the centre, that is,
                // minus the inner radius R.
                float distance = -trackRadius + trackWidth / 2;
                int width = BitmapUtils.dpToPx(56);
                // This y makes distance - y equal sqrt(R² - width²), so the oval is centred where
                // a chord of half-length width meets the inner circle. This needs width ≤ R;
                // otherwise Math.sqrt returns NaN.
                float y = distance - (float) Math.sqrt(Math.pow(distance, 2) - Math.pow(width, 2));
                // Worked example: with R = 315.4 and width 180, the centre is 259 px below the
                // origin, and the chord ends (±180, 259) lie on the circle because 180² + 259² ≈
                // 315.4².
                lowBounds.set(-width, distance - y - lowHeight / 2, width, distance - y + lowHeight / 2);
                // Bright highlight on the left 30% of the oval, fading to baseColor at its right
                // end.
                lowShader = new LinearGradient(-width, 0, width, 0,
                        new int[]{highlightColorA, highlightColorA, baseColor},
                        new float[]{0.0f, 0.3f, 1.0f},
                        Shader.TileMode.MIRROR);

                // the bottom oval reuses the vertical offset of the wider one
                width = BitmapUtils.dpToPx(50);
                // Same centre line as the wider oval but narrower, with the gradient reversed so
                // its highlight is on the right.
                bottomBounds.set(-width, distance - y - bottomHeight / 2, width, distance - y + bottomHeight / 2);
                bottomShader = new LinearGradient(-width, 0, width, 0,
                        new int[]{baseColor, highlightColorB, highlightColorB},
                        new float[]{0.0f, 0.7f, 1.0f},
                        Shader.TileMode.MIRROR);
            }
        });
        // The sweep lasts 320 ms and starts 160 ms after pulse-in.
        sweepAnimator.setInterpolator(new ProgressInterpolator());
        sweepAnimator.setDuration(320);
        sweepAnimator.start();
    }

    /**
     * Turns the oval group by 30° over 1280 ms; it shares the spinAnimator field with startSpin,
     * which runTouchFeedback cancels before starting the endless spin.
     */
    private void startGlowRamp() {
        spinAnimator = ValueAnimator.ofFloat(0f, 1f);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = ((float) animation.getAnimatedValue()) * 30;
            }
        });
        spinAnimator.setDuration(1280);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    /**
     * Captures the current spinAngle so the endless spin continues from where the glow ramp
     * stopped. For example, after a ramp ending at 30 it runs 30 → 390, wrapped by % 360, every
     * 15360 ms.
     */
    private void startSpin() {
        final float startRotation = spinAngle;
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (((float) animation.getAnimatedValue()) + startRotation) % 360;
            }
        });
        spinAnimator.setDuration(15360);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    /**
     * The scan loop in its normal, non-forced form, with 520 ms stages.
     */
    private void startScanLoop() {
        restartScan(false);
    }

    /**
     * Picks new oval offsets and starts pulse-in, outer-in after 80 ms and the sweep after 160 ms.
     * These two posts do not check running; stop() relies on removeCallbacksAndMessages to drop
     * them.
     */
    private void restartScan(final boolean forceScanLoop) {
        rotationOffset1 = (int) (Math.random() * 360);
        rotationOffset2 = (int) (Math.random() * 30) + 100;
        rotationOffset3 = (int) (Math.random() * 30) + 100;
        startPulseIn();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startOuterIn();
            }
        }, 80);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSweep(forceScanLoop);
            }
        }, 160);
    }

    /**
     * Grows the top oval and widens the track over 320 ms; the other scan stages follow from
     * restartScan's delayed posts, not from this animator.
     */
    private void startPulseIn() {
        pulseInAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // The track stroke goes from 1.0 × trackWidth to 1.2 × trackWidth.
                pulseWidth = trackWidth * (0.2f * t + 1);
                if (t < innerRatio1) {
                    topColor = baseColor;
                } else {
                    // Same ramp as the sweep: with innerRatio1 0.1414, t = 0.5 gives 106 (used)
                    // and t = 0.4 gives 76 (below 102, so baseColor).
                    float alpha = (t - innerRatio1) / (1 - innerRatio1) * 255;
                    if ((int) alpha >= Color.alpha(baseColor)) {
                        topColor = Color.argb((int) alpha, 255, 255, 255);
                    } else {
                        topColor = baseColor;
                    }
                }
                // Height runs from trackWidth / 2 at t = 0 to outerSize1 at t = 1, for example
                // 21.4 to 302.4 px in a 1080 px view.
                topHeight = (outerSize1 - trackWidth / 2) * t + trackWidth / 2;

                int width = BitmapUtils.dpToPx(60);
                float distance = -trackRadius + trackWidth / 2;
                // Same chord placement as the sweep, with a wider half-width.
                float y = distance - (float) Math.sqrt(Math.pow(distance, 2) - Math.pow(width, 2));
                topBounds.set(-width, distance - y - topHeight / 2, width, distance - y + topHeight / 2);
                topShader = new LinearGradient(-width, 0, width, 0,
                        new int[]{baseColor, topColor, baseColor},
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.MIRROR);
            }
        });
        pulseInAnimator.setInterpolator(new ProgressInterpolator());
        pulseInAnimator.setDuration(320);
        pulseInAnimator.start();
    }

    /**
     * Grows the middle oval in the same way as pulse-in, but with outerSizeTwo, innerRatio2 and a
     * narrower half-width; it starts 80 ms after pulse-in.
     */
    private void startOuterIn() {
        outerInAnimator = ValueAnimator.ofFloat(0f, 1f);
        outerInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                if (t < innerRatio2) {
                    midColor = baseColor;
                } else {
                    float alpha = (t - innerRatio2) / (1 - innerRatio2) * 255;
                    if ((int) alpha >= Color.alpha(baseColor)) {
                        midColor = Color.argb((int) alpha, 255, 255, 255);
                    } else {
                        midColor = baseColor;
                    }
                }
                midHeight = (outerSizeTwo - trackWidth / 2) * t + trackWidth / 2;

                float distance = -trackRadius + trackWidth / 2;
                int width = BitmapUtils.dpToPx(45);
                float y = distance - (float) Math.sqrt(Math.pow(distance, 2) - Math.pow(width, 2));
                midBounds.set(-width, distance - y - midHeight / 2, width, distance - y + midHeight / 2);
                midShader = new LinearGradient(-width, 0, width, 0,
                        new int[]{baseColor, midColor, baseColor},
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.MIRROR);
            }
        });
        outerInAnimator.setInterpolator(new ProgressInterpolator());
        outerInAnimator.setDuration(320);
        outerInAnimator.start();
    }

    /**
     * The only endlessly running animator that calls invalidate, so every other animator's field
     * changes reach the screen through this listener; start and resume both launch it.
     */
    private void startOrbit() {
        orbitAnimator = ValueAnimator.ofFloat(0f, 360f);
        orbitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                orbitAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        orbitAnimator.setDuration(72000);
        orbitAnimator.setRepeatCount(ValueAnimator.INFINITE);
        orbitAnimator.setInterpolator(new LinearInterpolator());
        orbitAnimator.start();
    }

    /**
     * The reverse of pulse-in: it shrinks the top oval back to trackWidth / 2 and the track stroke
     * back to trackWidth. In forced mode the shrink lasts 60 s.
     */
    private void startPulseOut(final boolean forceScanLoop) {
        pulseOutAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                pulseWidth = trackWidth * (0.2f * (1 - t) + 1);
                // The alpha falls from 255 at t = 0 to 0 at t = 1 - innerRatio1. With ratio
                // 0.1414, t = 0.2 gives 195 and t = 0.6 gives 76, which falls back to baseColor.
                if (t <= 1 - innerRatio1) {
                    float alpha = (1 - t / (1 - innerRatio1)) * 255;
                    if ((int) alpha >= Color.alpha(baseColor)) {
                        topColor = Color.argb((int) alpha, 255, 255, 255);
                    } else {
                        topColor = baseColor;
                    }
                } else {
                    // Past 1 - innerRatio1 the centre switches to solidColor (opaque white) while
                    // the oval is at its smallest.
                    topColor = solidColor;
                }
                topHeight = (1 - t) * (outerSize1 - trackWidth / 2) + trackWidth / 2;

                int width = BitmapUtils.dpToPx(60);
                float distance = -trackRadius + trackWidth / 2;
                float y = distance - (float) Math.sqrt(Math.pow(distance, 2) - Math.pow(width, 2));
                topBounds.set(-width, distance - y - topHeight / 2, width, distance - y + topHeight / 2);
                topShader = new LinearGradient(-width, 0, width, 0,
                        new int[]{baseColor, topColor, baseColor},
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.MIRROR);
            }
        });
        pulseOutAnimator.setInterpolator(new EaseInterpolator());
        // Forced mode (after a touch or on resume) stretches this stage to 60 s instead of 520 ms.
        pulseOutAnimator.setDuration(forceScanLoop ? 60000 : 520);
        pulseOutAnimator.start();
    }

    /**
     * Shrinks the middle oval as pulse-out does the top one, with its own ratio; startRings starts
     * it 80 ms after pulse-out (120 ms in forced mode).
     */
    private void startInnerPulse(final boolean forceScanLoop) {
        innerOutAnimator = ValueAnimator.ofFloat(0f, 1f);
        innerOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                if (t <= 1 - innerRatio2) {
                    float alpha = (1 - t / (1 - innerRatio2)) * 255;
                    if ((int) alpha >= Color.alpha(baseColor)) {
                        midColor = Color.argb((int) alpha, 255, 255, 255);
                    } else {
                        midColor = baseColor;
                    }
                } else {
                    midColor = solidColor;
                }
                midHeight = (1 - t) * (outerSizeTwo - trackWidth / 2) + trackWidth / 2;

                float distance = -trackRadius + trackWidth / 2;
                int width = BitmapUtils.dpToPx(45);
                float y = distance - (float) Math.sqrt(Math.pow(distance, 2) - Math.pow(width, 2));
                midBounds.set(-width, distance - y - midHeight / 2, width, distance - y + midHeight / 2);
                midShader = new LinearGradient(-width, 0, width, 0,
                        new int[]{baseColor, midColor, baseColor},
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.MIRROR);
            }
        });
        innerOutAnimator.setInterpolator(new EaseInterpolator());
        innerOutAnimator.setDuration(forceScanLoop ? 60000 : 520);
        innerOutAnimator.start();
    }

	/**
	 * Shrinks the two lower ovals and dims their highlights. When it ends it either consumes
	 * skipNextFade or, after a delay, restarts the cycle.
	 */
	private void startFade(final boolean forceScanLoop) {
		fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
		fadeAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Consuming the flag here ends the loop after this stage. A cancel from stop() or
				// runTouchFeedback also reaches this listener.
				if (skipNextFade) {
					skipNextFade = false;
				} else {
					// Forced mode goes back to restartScan(true) after 200 ms; normal mode waits
					// 800 ms and starts a new ring expansion, which leads to the next scan cycle.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (running) {
								if (forceScanLoop) {
									restartScan(true);
								} else {
									startRing();
								}
							}
						}
					}, forceScanLoop ? 200 : 262 + 538);
				}
			}
		});
		fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = (float) animation.getAnimatedValue();
				// Mirrors the sweep ramp in reverse: with sweepRatio1 0.1645, the alpha falls to
				// zero at t = 0.8355, and after that the colour is solidColor.
				if (t <= 1 - sweepRatio1) {
					float alpha = (1 - t / (1 - sweepRatio1)) * 255;
					if ((int) alpha >= Color.alpha(baseColor)) {
						highlightColorA = Color.argb((int) alpha, 255, 255, 255);
					} else {
						highlightColorA = baseColor;
					}
				} else {
					highlightColorA = solidColor;
				}
				if (t <= 1 - sweepRatio2) {
					float alpha = (1 - t / (1 - sweepRatio2)) * 255;
					if ((int) alpha >= Color.alpha(baseColor)) {
						highlightColorB = Color.argb((int) alpha, 255, 255, 255);
					} else {
						highlightColorB = baseColor;
					}
				} else {
					highlightColorB = solidColor;
				}

				// Both heights return from their full sizes to trackWidth / 2.
				lowHeight = (1 - t) * (sweepSize1 - trackWidth / 2) + trackWidth / 2;
				bottomHeight = (1 - t) * (sweepSize2 - trackWidth / 2) + trackWidth / 2;

				float distance = -trackRadius + trackWidth / 2;
				int width = BitmapUtils.dpToPx(56);
				float y = distance - (float) Math.sqrt(Math.pow(distance, 2) - Math.pow(width, 2));
				lowBounds.set(-width, distance - y - lowHeight / 2, width, distance - y + lowHeight / 2);
				lowShader = new LinearGradient(-width, 0, width, 0,
						new int[]{highlightColorA, highlightColorA, baseColor},
						new float[]{0.0f, 0.3f, 1.0f},
						Shader.TileMode.MIRROR);

				// the bottom oval reuses the vertical offset of the wider one
				width = BitmapUtils.dpToPx(50);
				bottomBounds.set(-width, distance - y - bottomHeight / 2, width, distance - y + bottomHeight / 2);
				bottomShader = new LinearGradient(-width, 0, width, 0,
						new int[]{baseColor, highlightColorB, highlightColorB},
						new float[]{0.0f, 0.7f, 1.0f},
						Shader.TileMode.MIRROR);
			}
		});
		fadeAnimator.setInterpolator(new EaseInterpolator());
		fadeAnimator.setDuration(forceScanLoop ? 60000 : 520);
		fadeAnimator.start();
	}

    /**
     * Turns the glow one way and the arcs the other, one full turn every 12 s, until
     * runTouchFeedback or stop cancels it.
     */
    private void startArcRotation() {
        arcAnimator = ValueAnimator.ofFloat(0f, 360f);
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                glowRotation = ((float) animation.getAnimatedValue());
                arcRotation = -glowRotation;
            }
        });
        arcAnimator.setDuration(12000);
        arcAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arcAnimator.setRepeatMode(ValueAnimator.RESTART);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.start();
    }

    /**
     * Reads the current arcRotation so the fast loop continues from the current angle, one reverse
     * turn every 500 ms.
     */
    private void startArcLoop() {
        final float startRotation = -arcRotation;
        arcAnimator = ValueAnimator.ofFloat(0f, 360f);
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Unary minus binds before %, and Java's % keeps the sign, so the result stays in
                // (-360, 0]. Starting from -90: value 0 gives -90 and value 300 gives -(390 % 360)
                // = -30.
                arcRotation = -(((float) animation.getAnimatedValue()) + startRotation) % 360;
            }
        });
        arcAnimator.setDuration(500);
        arcAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arcAnimator.setRepeatMode(ValueAnimator.RESTART);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.start();
    }

    /**
     * Handles a touch inside the disc: it blocks further touches, stops the scan stages, and plays
     * a 175 ms shrink. When the shrink ends it starts forced mode and a 175 ms regrow with a glow
     * fade.
     */
    private void runTouchFeedback() {
        // Only reset re-enables touches, so a second tap cannot restart the feedback.
        setTouchable(false);
        if (pulseInAnimator != null && pulseInAnimator.isRunning()) {
            pulseInAnimator.cancel();
        }
        if (outerInAnimator != null && outerInAnimator.isRunning()) {
            outerInAnimator.cancel();
        }
        if (sweepAnimator != null && sweepAnimator.isRunning()) {
            sweepAnimator.cancel();
        }
        if (pulseOutAnimator != null && pulseOutAnimator.isRunning()) {
            pulseOutAnimator.cancel();
        }
        if (innerOutAnimator != null && innerOutAnimator.isRunning()) {
            innerOutAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }

        // Cleared after the cancels, because cancel fires onAnimationEnd and the sweep and fade
        // end listeners post runnables. Clearing last drops those, along with any pending ring
        // repeat.
        handler.removeCallbacksAndMessages(null);

        // Zero heights and bounds make the ovals vanish at once instead of waiting for their
        // animators.
        bottomHeight = lowHeight = midHeight = topHeight = 0;
        topBounds.set(0, 0, 0, 0);
        midBounds.set(0, 0, 0, 0);
        lowBounds.set(0, 0, 0, 0);
        bottomBounds.set(0, 0, 0, 0);
        pulseWidth = trackWidth;
        invalidate();

        // Shrinks the drawing to 0.9 of its size (1 - 0.100000024); this listener calls invalidate
        // itself, so the shrink redraws even if the orbit is not running.
        ValueAnimator centerAnim = ValueAnimator.ofFloat(0, 1f);
        centerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                scaleX = 1 - t * 0.100000024f;
                scaleY = 1 - t * 0.100000024f;
                invalidate();
            }
        });

        centerAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener learns first when the shrink begins and again, through
                // onPulseStart, when the regrow begins.
                if (listener != null) {
                    listener.onFeedbackStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops whichever spin is running (the glow ramp or an earlier endless spin) so
                // startSpin's is the only one updating spinAngle.
                if (spinAnimator != null && spinAnimator.isRunning()) {
                    spinAnimator.cancel();
                }
                // The forced ring plays once without particles or a follow-up. restartScan(true)
                // starts the 60-second scan stages, and startSpin continues from the current
                // spinAngle.
                startRingExpand(true);
                restartScan(true);
                startSpin();

                ValueAnimator glowAnim = ValueAnimator.ofFloat(0, 1f);
                glowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float t = (float) animation.getAnimatedValue();
                        // The scale goes from 0.9 to 1.04, while the highlight alpha falls from
                        // 255 to 0.
                        scaleX = 0.13999999f * t + 0.9f;
                        scaleY = 0.13999999f * t + 0.9f;
                        glowAlpha = (int) (255 * (1 - t));

                        int alphaStart = Color.alpha(glowColorStart);
                        int alphaEnd = Color.alpha(glowColorEnd);
                        // The edge alpha goes from 217 down to 38: at t = 0.5 it is 38 + (int)
                        // (0.5 × 179) = 127.
                        int deltaAlpha = alphaEnd + (int) ((1 - t) * ((alphaStart) - alphaEnd));
                        // RadialGradient rejects a radius of zero or less, so no shader is built
                        // before onSizeChanged has run.
                        if (maxRadius > 0) {
                            glowShader = new RadialGradient(
                                    0, 0,
                                    maxRadius,
                                    new int[]{
                                            Color.parseColor("#00ffffff"),
                                            Color.parseColor("#00ffffff"),
                                            Color.argb(deltaAlpha, 255, 255, 255),
                                    },
                                    new float[]{0.0f, 0.7f, 1.0f},
                                    Shader.TileMode.MIRROR);
                            glowPaint.setShader(glowShader);
                        }
                    }
                });

                glowAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onPulseStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (arcAnimator != null && arcAnimator.isRunning()) {
                            arcAnimator.cancel();
                        }
                        // When the regrow ends the 12 s arc rotation is replaced by the 500 ms arc
                        // loop.
                        startArcLoop();
                    }
                });

                glowAnim.setDuration(175);
                glowAnim.start();

                // With EffectsConfig disabled the arcs were hidden by initPaints or reset, so they
                // fade in to alpha 102 here.
                if (!EffectsConfig.isEnabled()) {
                    ValueAnimator fadeAlpha = ValueAnimator.ofFloat(0, 1f);
                    fadeAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float t = (float) animation.getAnimatedValue();
                            arcPaint.setAlpha((int) (t * 102));
                        }
                    });
                    fadeAlpha.setDuration(175);
                    fadeAlpha.start();
                }
            }
        });

        centerAnim.setDuration(175);
        centerAnim.start();
    }

    /**
     * Restores touch, rotations, rings, oval bounds, scale and arc geometry, and zeroes all six
     * particle alphas. It does not cancel animators, so call stop() first to keep the animators
     * from overwriting these values.
     */
    public void reset() {
        setTouchable(true);
        glowRotation = 0;
        glowShader = null;
        glowAlpha = 255;
        arcRotation = 0;
        orbitAngle = 0;
        ringRadius = 0;
        outerRingRadius = 0;
        ringPaint.setAlpha(Color.alpha(ringColor));
        outerRingPaint.setAlpha(Color.alpha(outerRingColor));
        particleAlpha1 = 0;
        particleY1 = 0;
        particleX1 = 0;
        particleAlpha3 = 0;
        particleY3 = 0;
        particleX3 = 0;
        particleAlpha4 = 0;
        particleY4 = 0;
        particleX4 = 0;
        particleAlpha2 = 0;
        particleY2 = 0;
        particleX2 = 0;
        spinAngle = 0;
        arcStart1 = baseStart1;
        arcStart2 = baseStart2;
        arcStart3 = baseStart3;
        arcSweep = baseSweep;
        bottomHeight = lowHeight = midHeight = topHeight = 0;
        topBounds.set(0, 0, 0, 0);
        midBounds.set(0, 0, 0, 0);
        lowBounds.set(0, 0, 0, 0);
        bottomBounds.set(0, 0, 0, 0);
        bottomHeight = lowHeight = midHeight = topHeight = 0;
        scaleX = scaleY = 1;
        particleAlpha1 = particleAlpha3 = particleAlpha4 = particleAlpha2 = particleAlpha5 = particleAlpha6 = 0;
        // Hides the arcs again when EffectsConfig is disabled, matching initPaints.
        if (!EffectsConfig.isEnabled()) {
            arcPaint.setAlpha(0);
        }
        invalidate();
    }

    /**
     * Starts the reverse half of a scan cycle in order: pulse-out, then inner pulse, then fade.
     * The fade's end listener decides what comes next.
     */
    public void startRings(final boolean forceScanLoop) {
        startPulseOut(forceScanLoop);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startInnerPulse(forceScanLoop);
            }
        }, forceScanLoop ? 120 : 80);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFade(forceScanLoop);
            }
        }, forceScanLoop ? 200 : 80 + 80);
    }

    /**
     * Does nothing if already running; otherwise it clears skipNextFade and starts the arc
     * rotation, the orbit and the first ring.
     */
    public void start() {
        if (!running) {
            running = true;
            skipNextFade = false;
            startArcRotation();
            startOrbit();
            startRing();
        }
    }

    /**
     * Only sets fields, and calls no invalidate. glowColorStart now equals the end colour, which
     * affects a default glow shader only when onDraw next rebuilds it, after reset has cleared
     * glowShader.
     */
    public void scaleUp() {
        scaleX = 1.1f;
        scaleY = 1.1f;
        glowAlpha = 0;
        glowColorStart = glowColorEnd;
    }

    /**
     * Restarts directly in forced mode (fast arc loop, orbit, 60-second scan stages, endless
     * spin), skipping the ring expansion and touch feedback; it does nothing if already running.
     */
    public void resume() {
        if (!running) {
            running = true;
            skipNextFade = false;
            startArcLoop();
            startOrbit();
            restartScan(true);
            startSpin();

            if (!EffectsConfig.isEnabled()) {
                ValueAnimator fadeAlpha = ValueAnimator.ofFloat(0, 1f);
                fadeAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float t = (float) animation.getAnimatedValue();
                        arcPaint.setAlpha((int) (t * 102));
                    }
                });
                fadeAlpha.setDuration(175);
                fadeAlpha.start();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overrides dispatch without calling super, so onTouchEvent and any touch listeners are
        // never reached; only ACTION_DOWN is examined.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down means this view gets none of the rest of that gesture.
                if (!touchable) {
                    return false;
                }
                // Hit test against a circle of maxRadius around the centre, ignoring the current
                // scale. In a 1080 px view with maxRadius 251.1, a tap at (540, 300) is 240 away
                // and hits, while one at (540, 280) is 260 away and misses.
                if (Math.sqrt(Math.pow(event.getX() - viewWidth / 2, 2) + Math.pow(event.getY() - viewHeight / 2, 2)) > maxRadius) {
                    return false;
                }
                // A listener that blocks still has the touch consumed, but no feedback plays.
                if (listener != null && listener.shouldBlockTouch()) {
                    return true;
                }
                runTouchFeedback();
                return true;
            default:
                break;
        }
        // Moves, ups and other events of a claimed gesture are consumed without action.
        return true;
    }

    /**
     * running is cleared first, so any runnable that gets through skips its next stage. The
     * handler is cleared last, after the cancels' end listeners have posted their follow-ups.
     */
    public void stop() {
        running = false;
        if (arcAnimator != null && arcAnimator.isRunning()) {
            arcAnimator.cancel();
        }
        if (orbitAnimator != null && orbitAnimator.isRunning()) {
            orbitAnimator.cancel();
        }
        if (ringAnimator != null && ringAnimator.isRunning()) {
            ringAnimator.cancel();
        }
        if (particleAnimator != null && particleAnimator.isRunning()) {
            particleAnimator.cancel();
        }
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
        if (arcSpinAnimator != null && arcSpinAnimator.isRunning()) {
            arcSpinAnimator.cancel();
        }
        if (pulseOutAnimator != null && pulseOutAnimator.isRunning()) {
            pulseOutAnimator.cancel();
        }
        if (innerOutAnimator != null && innerOutAnimator.isRunning()) {
            innerOutAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        if (pulseInAnimator != null && pulseInAnimator.isRunning()) {
            pulseInAnimator.cancel();
        }
        if (outerInAnimator != null && outerInAnimator.isRunning()) {
            outerInAnimator.cancel();
        }
        if (sweepAnimator != null && sweepAnimator.isRunning()) {
            sweepAnimator.cancel();
        }
        // Redraws once with the current fields; with the orbit cancelled, nothing here invalidates
        // again.
        invalidate();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lets the current fade finish without scheduling another stage, and notifies the listener 400
     * ms later. A stop() within those 400 ms drops that notification with the other pending
     * runnables.
     */
    public void requestFinish() {
        skipNextFade = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }, 400);
    }

    /**
     * Plays the same feedback as a qualifying tap, but bypasses the touchable, hit-radius and
     * shouldBlockTouch checks.
     */
    public void triggerTouchFeedback() {
        runTouchFeedback();
    }

    /**
     * Draws in this order: the background (bitmap or glow), the expanding rings, the particles and
     * the arcs. Then comes an offscreen layer where the track, ovals and masked icon are combined
     * and the inner disc is erased.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Built once at iconWidth × iconHeight (0.85 of the width); it is not resized after a
        // later size change.
        if (iconBitmap == null) {
            iconBitmap = BitmapUtils.drawableToBitmap(VectorDrawableCompat.create(getResources(), com.mobile.security.antivirus.applock.wifi.R.drawable.f_, null), iconWidth, iconHeight, Bitmap.Config.ARGB_4444);
        }

        // Scales everything about the centre, so the touch shrink and regrow affect every layer
        // drawn below.
        canvas.scale(scaleX, scaleY, viewWidth / 2, viewHeight / 2);

        if (useBitmapBackground) {
            if (cachedBitmap == null) {
                Drawable drawable = getResources().getDrawable(com.mobile.security.antivirus.applock.wifi.R.drawable.a81);
                // The int cast binds before the multiplication: maxRadius 251.1 gives 251 × 2 =
                // 502 px. An opaque drawable uses RGB_565, any other ARGB_8888.
                cachedBitmap = BitmapUtils.drawableToBitmap(drawable,
                        (int) maxRadius * 2,
                        (int) maxRadius * 2,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }
            // Drawn with its top-left corner at centre minus maxRadius, so it covers exactly the
            // central disc.
            canvas.drawBitmap(cachedBitmap, viewWidth / 2 - maxRadius, viewHeight / 2 - maxRadius, null);
        } else {
            // These shaders are built only when null, so the gradients keep the sizes from the
            // first draw until reset clears glowShader.
            if (glowShader == null) {
                glowShader = new RadialGradient(
                        0, 0,
                        maxRadius,
                        new int[]{
                                Color.parseColor("#00ffffff"),
                                Color.parseColor("#23ffffff"),
                                glowColorStart,
                        },
                        new float[]{0.0f, 0.7f, 1.0f},
                        Shader.TileMode.MIRROR);
                glowPaint.setShader(glowShader);
            }
            if (highlightShaderA == null) {
                highlightShaderA = new LinearGradient(
                        viewWidth / 2 - maxRadius / 2, viewHeight / 2 - maxRadius / 2,
                        viewWidth / 2 + maxRadius / 2, viewHeight / 2 - maxRadius / 2,
                        new int[]{
                                Color.parseColor("#59ffffff"),
                                Color.parseColor("#00ffffff"),
                                Color.parseColor("#00ffffff")
                        },
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.MIRROR);
                highlightPaintA.setShader(highlightShaderA);
            }
            if (highlightShaderB == null) {
                highlightShaderB = new LinearGradient(
                        viewWidth / 2 + maxRadius / 2, viewHeight / 2 + maxRadius / 2,
                        viewWidth / 2 - maxRadius / 2, viewHeight / 2 + maxRadius / 2,
                        new int[]{
                                Color.parseColor("#59ffffff"),
                                Color.parseColor("#00ffffff"),
                                Color.parseColor("#00ffffff")
                        },
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.MIRROR);
                highlightPaintB.setShader(highlightShaderB);
            }

            // The layer keeps the translate and rotate below from leaking out; restoreToCount
            // undoes them and composites the glow.
            int layer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            canvas.translate(viewWidth / 2, viewHeight / 2);

            canvas.rotate(glowRotation);
            canvas.drawCircle(0, 0, maxRadius, glowPaint);

            // Both highlight circles follow glowAlpha, which the touch glow animation takes to
            // zero.
            highlightPaintA.setAlpha(glowAlpha);
            highlightPaintB.setAlpha(glowAlpha);
            canvas.drawCircle(0, -maxRadius / 2, maxRadius / 2, highlightPaintA);
            canvas.drawCircle(0, +maxRadius / 2, maxRadius / 2, highlightPaintB);

            canvas.restoreToCount(layer);
        }

        canvas.translate(viewWidth / 2, viewHeight / 2);
        ringPaint.setStrokeWidth(ringWidth);
        // When EffectsConfig is disabled the rings are forced invisible on every frame, overriding
        // the alpha the ring animator set.
        if (!EffectsConfig.isEnabled()) {
            ringPaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, ringRadius, ringPaint);
        outerRingPaint.setStrokeWidth(outerRingStroke);
        if (!EffectsConfig.isEnabled()) {
            outerRingPaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, outerRingRadius, outerRingPaint);

        // Each particle is drawn by translating to its offset and translating back, so the canvas
        // returns to the centre origin after each one.
        canvas.translate(particleX1, particleY1);
        if (EffectsConfig.isEnabled()) {
            particlePaint.setAlpha(particleAlpha1);
        } else {
            particlePaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, particleRadius, particlePaint);
        canvas.translate(-particleX1, -particleY1);

        canvas.translate(particleX2, particleY2);
        if (EffectsConfig.isEnabled()) {
            particlePaint.setAlpha(particleAlpha2);
        } else {
            particlePaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, particleRadius, particlePaint);
        canvas.translate(-particleX2, -particleY2);

        canvas.translate(particleX3, particleY3);
        if (EffectsConfig.isEnabled()) {
            particlePaint.setAlpha(particleAlpha3);
        } else {
            particlePaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, particleRadius, particlePaint);
        canvas.translate(-particleX3, -particleY3);

        canvas.translate(particleX4, particleY4);
        if (EffectsConfig.isEnabled()) {
            particlePaint.setAlpha(particleAlpha4);
        } else {
            particlePaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, particleRadius, particlePaint);
        canvas.translate(-particleX4, -particleY4);

        canvas.translate(particleX5, particleY5);
        if (EffectsConfig.isEnabled()) {
            particlePaint.setAlpha(particleAlpha5);
        } else {
            particlePaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, particleRadius, particlePaint);
        canvas.translate(-particleX5, -particleY5);

        canvas.translate(particleX6, particleY6);
        if (EffectsConfig.isEnabled()) {
            particlePaint.setAlpha(particleAlpha6);
        } else {
            particlePaint.setAlpha(0);
        }
        canvas.drawCircle(0, 0, particleRadius, particlePaint);
        canvas.translate(-particleX6, -particleY6);

        if (arcBounds == null) {
            arcBounds = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);
        }
        // The three arcs share a single rotation, which is undone right after so the origin stays
        // unrotated for what follows.
        canvas.rotate(arcRotation);
        canvas.drawArc(arcBounds, arcStart1, arcSweep, false, arcPaint);
        canvas.drawArc(arcBounds, arcStart2, arcSweep, false, arcPaint);
        canvas.drawArc(arcBounds, arcStart3, arcSweep, false, arcPaint);
        canvas.rotate(-arcRotation);

        // Goes back to view coordinates before the second layer, whose bounds are given in view
        // space.
        canvas.translate(-viewWidth / 2, -viewHeight / 2);

        // Offscreen layer in which the CLEAR and SRC_IN paints act only on the track, ovals and
        // icon, not on the background drawn earlier.
        int layer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.translate(viewWidth / 2, viewHeight / 2);

        // The pulse animators have set pulseWidth since the last frame, so the track stroke
        // follows them.
        trackPaint.setStrokeWidth(pulseWidth);
        canvas.drawCircle(0, 0, trackRadius, trackPaint);

        // orbitAngle and spinAngle rotate the oval group together; the per-oval offsets then add
        // on top of each other.
        canvas.rotate(orbitAngle);
        canvas.rotate(spinAngle);

        canvas.rotate(rotationOffset1);
        // Clearing first makes each oval's gradient replace the track pixels under it instead of
        // blending with them.
        canvas.drawOval(topBounds, clearPaint);
        shaderPaint.setShader(topShader);
        canvas.drawOval(topBounds, shaderPaint);

        canvas.rotate(rotationOffset2);
        canvas.drawOval(midBounds, clearPaint);
        shaderPaint.setShader(midShader);
        canvas.drawOval(midBounds, shaderPaint);

        canvas.rotate(rotationOffset3);
        canvas.drawOval(lowBounds, clearPaint);
        shaderPaint.setShader(lowShader);
        canvas.drawOval(lowBounds, shaderPaint);

        // The bottom oval always sits 30° past the low oval.
        canvas.rotate(30);
        canvas.drawOval(bottomBounds, clearPaint);
        shaderPaint.setShader(bottomShader);
        canvas.drawOval(bottomBounds, shaderPaint);

        canvas.rotate(-30);

        // Undoes all rotations except orbitAngle: (orbit + spin + o1 + o2 + o3 + 30 − 30) − (o1 +
        // o2 + o3) − spin = orbit. The icon therefore turns only with the orbit.
        canvas.rotate(-(rotationOffset1 + rotationOffset2 + rotationOffset3) - spinAngle);
        // Through SRC_IN the icon appears only inside the track and oval shapes already in the
        // layer.
        canvas.drawBitmap(iconBitmap, -iconWidth / 2, -iconHeight / 2, maskPaint);

        // Erases everything inside the track's inner edge, so only the parts of the ovals and icon
        // outside that circle remain.
        canvas.drawCircle(0, 0, trackRadius - trackWidth / 2, clearPaint);

        canvas.restoreToCount(layer);
	}

    /**
     * Ignores the measure modes and takes the smaller of the two sizes for both sides: 1080 × 1500
     * becomes 1080 × 1080.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = widthSize > heightSize ? heightSize : widthSize;
        viewHeight = viewWidth;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // w / 2 is integer division, so an odd width drops half a pixel. For w = 1080 this gives
        // maxRadius 251.1, arcRadius 278.0, trackRadius 336.8 and trackWidth 42.77.
        maxRadius = w / 2 * 0.465f;
        arcRadius = w / 2 * 0.5148f;
        trackRadius = w / 2 * 0.6237f;
        iconWidth = (int) (w * 0.85f);
        iconHeight = (int) (w * 0.85f);
        trackWidth = w * 0.0396f;
        pulseWidth = trackWidth;
        // For w = 1080 the full oval heights are 302.4, 199.6, 260.1 and 226.8. The ratios become
        // 0.141, 0.214, 0.165 and 0.189, the thresholds where the colour ramps begin.
        outerSize1 = w * 0.28f;
        outerSizeTwo = w * 0.28f * 0.66f;
        sweepSize1 = w * 0.28f * 0.86f;
        sweepSize2 = w * 0.28f * 0.75f;
        innerRatio1 = trackWidth / outerSize1;
        innerRatio2 = trackWidth / outerSizeTwo;
        sweepRatio1 = trackWidth / sweepSize1;
        sweepRatio2 = trackWidth / sweepSize2;
        // The arc stroke is 0.012 of the width (12.96 px at 1080), replacing the fixed 15 set in
        // initPaints.
        arcPaint.setStrokeWidth(w * 0.015f * 0.8f);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks on the Handler's thread: onFeedbackStart when the touch shrink begins,
     * onPulseStart when the regrow begins, onResume 400 ms after requestFinish, and
     * shouldBlockTouch on each qualifying down.
     */
    public interface ScanListener {
        void onPulseStart();

        void onFeedbackStart();

        void onResume();

        boolean shouldBlockTouch();
    }

    /**
     * runTouchFeedback sets it to false and reset sets it back to true; dispatchTouchEvent rejects
     * downs while it is false.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    private boolean touchable = true;

}
