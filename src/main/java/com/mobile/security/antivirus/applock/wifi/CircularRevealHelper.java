package com.mobile.security.antivirus.applock.wifi;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.circularreveal.CircularRevealWidget;
import android.support.design.widget.MathUtils;
import android.view.View;

/**
 * Helper that draws a circular reveal for a view. The drawing strategy depends on the
 * API level: a cached bitmap drawn as a circle, a clip path, or plain delegate drawing.
 */
public class CircularRevealHelper {

    /**
     * A strategy that should be used for circular reveal.
     */
    public static int strategy;

    /**
     * A delegate responsible for drawing the view's content
     */
    private final RevealDelegate delegate;

    /**
     * A {@link #delegate} as a {@link View}
     */
    private final View view;

    /**
     * A paint used for drawing the scrim color
     */
    private final Paint scrimPaint;

    /**
     * A paint used for drawing the circle of content
     */
    private final Paint bitmapPaint;

    /**
     * Whether the drawing cache has been built and is valid
     */
    private boolean cacheValid;

    /**
     * Set while the drawing cache is built, so scrim and overlay are not drawn into it
     */
    private boolean skipDraw;

    /**
     * The overlay drawable drawn at the center of the reveal
     */
    private Drawable drawable;

    /**
     * The bounds of the circular reveal
     */
    private CircularRevealWidget.RevealInfo revealInfo;

    static {
        // Strategy 2 lets the delegate draw as usual, 1 clips to a circular path, and 0 paints a
        // cached bitmap inside a circle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            strategy = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            strategy = 1;
        } else {
            strategy = 0;
        }
    }

    /**
     * A path used for clipping when the clip path strategy is used.
     */
    private final Path revealPath;

    /**
     * Constructs a new helper
     */
    public CircularRevealHelper(RevealDelegate delegate) {
        this.delegate = delegate;
        // The delegate must itself be a View; otherwise this cast throws ClassCastException.
        view = (View) this.delegate;
        // Without this a view flagged as not drawing would skip its own drawing, and the reveal
        // would never appear.
        view.setWillNotDraw(false);
        revealPath = new Path();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a transparent scrim, hasScrim stays false until setScrimColor supplies a color with
        // nonzero alpha.
        scrimPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Computes the largest radius from a circle drawn at (x,y) to with the view the circle is
     * within. Useful for computing the initial circular reveal radius.
     */
    private float computeMaxRadius(CircularRevealWidget.RevealInfo revealInfo) {
        return MathUtils.distanceToFurthestCorner(
                revealInfo.centerX, revealInfo.centerY, 0f, 0f, view.getWidth(), view.getHeight());
    }

    private void drawOverlay(Canvas rawCanvas) {
        if (hasOverlayDrawable()) {
            Rect bounds = drawable.getBounds();
            // Centers the drawable on the reveal center; for bounds 40x20 at center (100, 50), the
            // offset is (80, 40).
            float x = revealInfo.centerX - (((float) bounds.width()) / 2.0f);
            float y = revealInfo.centerY - (((float) bounds.height()) / 2.0f);
            // The canvas is translated back afterwards so later drawing is not shifted.
            rawCanvas.translate(x, y);
            drawable.draw(rawCanvas);
            rawCanvas.translate(-x, -y);
        }
    }

    private void updatePath() {
        // Only the clip-path strategy uses revealPath. With null reveal info the path stays empty,
        // and every strategy still invalidates.
        if (strategy == 1) {
            revealPath.rewind();
            if (revealInfo != null) {
                revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            }
        }
        view.invalidate();
    }

    /**
     * @return whether a circular reveal is in progress
     */
    private boolean isRevealActive() {
        // A null or unbounded reveal counts as finished. For strategy 0 the reveal is also
        // inactive until buildCache has run, so draw falls back to the delegate.
        boolean complete = revealInfo == null || revealInfo.isInvalid();
        if (strategy == 0) {
            return !complete && cacheValid;
        } else {
            return !complete;
        }
    }

    /**
     * Whether we should be drawing the scrim color on top of the view
     */
    private boolean hasScrim() {
        return !skipDraw && Color.alpha(scrimPaint.getColor()) != 0;
    }

    /**
     * Whether we should be drawing the overlay drawable on top of the view
     */
    private boolean hasOverlayDrawable() {
        return !skipDraw && drawable != null && revealInfo != null;
    }

    /**
     * Builds the draw cache if the bitmap strategy is used
     */
    public void buildCache() {
        if (strategy == 0) {
            // While the view draws into the cache, skipDraw keeps the scrim and overlay out of the
            // bitmap.
            skipDraw = true;
            cacheValid = false;
            view.buildDrawingCache();
            Bitmap drawingCache = view.getDrawingCache();
            // A zero width or height skips the manual bitmap, and the shader is left as it was.
            if (drawingCache == null && view.getWidth() != 0 && view.getHeight() != 0) {
                drawingCache =
                        Bitmap.createBitmap(
                                view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cacheCanvas = new Canvas(drawingCache);
                view.draw(cacheCanvas);
            }
            if (drawingCache != null) {
                bitmapPaint.setShader(
                        new BitmapShader(
                                drawingCache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            skipDraw = false;
            cacheValid = true;
        }
    }

    public void setScrimColor(int color) {
        scrimPaint.setColor(color);
        view.invalidate();
    }

    public void draw(Canvas rawCanvas) {
        if (isRevealActive()) {
            switch (strategy) {
                case 0:
                    // The bitmap shader fills only the circle, and the scrim is limited to the
                    // same circle.
                    rawCanvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, bitmapPaint);
                    if (hasScrim()) {
                        rawCanvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, scrimPaint);
                    }
                    break;
                case 1:
                    // save and restoreToCount undo the clip, so the overlay drawn afterwards is
                    // not clipped.
                    int c = rawCanvas.save();
                    rawCanvas.clipPath(revealPath);
                    delegate.drawContent(rawCanvas);
                    if (hasScrim()) {
                        rawCanvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
                    }
                    rawCanvas.restoreToCount(c);
                    break;
                case 2:
                    delegate.drawContent(rawCanvas);
                    if (hasScrim()) {
                        rawCanvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
                    }
                    break;
                default:
                    // strategy is public and mutable; any value other than 0, 1 or 2 fails here.
                    throw new IllegalStateException("Unsupported strategy " + strategy);
            }
        } else {
            delegate.drawContent(rawCanvas);
            if (hasScrim()) {
                rawCanvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
            }
        }
        // The overlay is drawn last, on top of content and scrim, whether or not a reveal is
        // active.
        drawOverlay(rawCanvas);
    }

    public void setDrawable(Drawable intermediate) {
        drawable = intermediate;
        view.invalidate();
    }

    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        if (revealInfo == null) {
            this.revealInfo = null;
        } else {
            if (this.revealInfo == null) {
                // The first value goes through the copy constructor; later values go through set
                // on the same instance.
                this.revealInfo = new CircularRevealWidget.RevealInfo(revealInfo);
            } else {
                this.revealInfo.set(revealInfo);
            }
            // A radius that reaches the furthest corner, within 1E-4, is stored as
            // Float.MAX_VALUE. getRevealInfo maps an unbounded radius back to the corner distance.
            if (MathUtils.geq(
                    revealInfo.radius, computeMaxRadius(revealInfo), 1E-4f)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }
        updatePath();
    }

    public void destroyCache() {
        if (strategy == 0) {
            // Clearing cacheValid makes isRevealActive false for strategy 0, so draw uses the
            // delegate's content again.
            cacheValid = false;
            view.destroyDrawingCache();
            bitmapPaint.setShader(null);
            view.invalidate();
        }
    }

    /**
     * @return a copy of the reveal info with an unbounded radius replaced by the maximum radius
     */
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        if (revealInfo == null) {
            return null;
        }
        // A new instance is returned, so changing its radius does not touch the stored reveal
        // info.
        CircularRevealWidget.RevealInfo revealInfo = new CircularRevealWidget.RevealInfo(this.revealInfo);
        if (revealInfo.isInvalid()) {
            revealInfo.radius = computeMaxRadius(revealInfo);
        }
        return revealInfo;
    }


    /**
     * @return the scrim color drawn over the view
     */
    public int getScrimColor() {
        return scrimPaint.getColor();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * @return whether the delegate is opaque and no circular reveal is in progress
     */
    public boolean isRevealRequired() {
        return delegate.isContentOpaque() && !isRevealActive();
    }

    /**
     * Implemented by the {@link View} that this helper draws for.
     */
    public interface RevealDelegate {
        /**
         * Draws the view's own content.
         */
        public void drawContent(Canvas canvas);

        /**
         * @return whether the view's content is opaque
         */
        public boolean isContentOpaque();
    }
}
