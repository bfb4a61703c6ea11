/*
 * Keeps one Matrix as the image transform. fitImage rebuilds it to centre the drawable at the
 * largest scale that fits, and runs whenever the drawable or the view size changes and on a double
 * tap. Pinching multiplies the zoom about the focus point within 1x to 4x of that fit, and
 * one-finger drags pan only while zoomed in. After each change fixTranslation clamps the offset,
 * so an axis the image overflows never shows a gap. currentScale times fitWidth gives the shown
 * width, which canScrollHorizontally uses to tell a ViewPager whether a swipe should pan the image
 * or turn the page.
 */
package com.velnolio.tour_plan_aa.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image fitted to the view and lets the user zoom it with two fingers
 * (1x to 4x), pan it with one finger while zoomed, and double-tap to go back to the fitted view.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Limits are multiples of the fitted size, not of the drawable's pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * Every change goes through this one matrix and is then applied with setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch array reused by getValues, so no array is allocated per touch event.
     */
    private final float[] values = new float[9];
    /**
     * Previous pointer position; each MOVE pans by the difference from it.
     */
    private final PointF last = new PointF();
    /** Zoom relative to the fitted image. */
    private float currentScale = 1f;
    /**
     * fitScale maps drawable pixels to view pixels at 1x. fitWidth and fitHeight are the
     * drawable's size at that scale.
     */
    private float fitScale = 1f;
    private float fitWidth, fitHeight;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type is needed for setImageMatrix to take effect; any other type lets
        // ImageView lay out the image itself.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom, then recomputes the factor actually applied. Example:
                // at 3.5x a gesture factor of 1.5 would give 5.25x, so the target is clamped to 4
                // and the factor becomes 4/3.5 ≈ 1.143.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
                factor = target / currentScale;
                currentScale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus point can pull an edge inwards, so the offset is
                // corrected before the matrix is applied.
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable has its own size, so the fit is recomputed and the zoom is reset.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes the fit scale, so the zoom is reset to 1x.
        fitImage();
    }

    /** Centres the whole image in the view at 1x zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The matrix null check covers a call made while the superclass constructor runs, before
        // the field initialisers have set matrix; a zero size means layout has not happened yet.
        if (matrix == null || drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1080x1920 view with a 2000x1000 image gives min(0.54, 1.92) = 0.54, a fitted
        // size of 1080x540, and a translation of (0, 690).
        fitScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        fitWidth = dw * fitScale;
        fitHeight = dh * fitScale;
        currentScale = 1f;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - fitWidth) / 2f, (viewHeight - fitHeight) / 2f);
        setImageMatrix(matrix);
    }

    /** Keeps the image inside the view: centred when smaller, edges not pulled inwards when larger. */
    private void fixTranslation() {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        // Shown size is derived from currentScale, so currentScale must always match the scale
        // actually held in the matrix.
        float fixX = fixTrans(transX, getWidth(), fitWidth * currentScale);
        float fixY = fixTrans(transY, getHeight(), fitHeight * currentScale);
        // Skips the matrix update when the offset is already valid.
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * Returns the shift to add to trans. Example: view 1080 and content 2160 give minTrans -1080,
     * so trans -1200 returns +120, trans 50 returns -50, and any trans in [-1080, 0] returns 0.
     */
    private float fixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        float minTrans = viewSize - contentSize;
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        return 0;
    }

    /**
     * Whether the zoomed image can still pan horizontally: direction < 0 towards its left edge,
     * direction > 0 towards its right edge.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        // Delegates to the override below; ExtendedViewPager calls it under this name.
        return canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        matrix.getValues(values);
        float x = values[Matrix.MTRANS_X];
        float contentWidth = fitWidth * currentScale;
        // At 1x the content is never wider than the view, so there is nothing to pan and the pager
        // may turn the page.
        if (contentWidth <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            return x < 0;
        }
        // The one-pixel allowance makes a right edge within a pixel of the view's edge count as
        // reached, so float rounding does not block page turns.
        return x + contentWidth > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the pan logic runs, so isInProgress below reflects
        // this event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, while no pinch is running and while zoomed in; at 1x
                // the drag is ignored.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && currentScale > MIN_SCALE) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                // Updated even when no pan happens, so the next delta starts from the current
                // point instead of jumping.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the finger that stays down. If pointer index 0 lifts, index 1 remains,
                // otherwise index 0 does, so the following pan does not jump to the lifted
                // finger's position.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
