/*
 * Stand-in for the PhotoView library's attacher, which no registry serves: it makes an ImageView
 * zoomable by pinching (between 1x and 3x) and movable by dragging, through the view's image matrix.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        ScaleGestureDetector scaler = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                        scale = next;
                        imageView.setImageMatrix(matrix);
                        return true;
                    }
                });
        GestureDetector mover = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    imageView.setImageMatrix(matrix);
                }
                return true;
            }
        });
        imageView.setOnTouchListener((v, event) -> {
            scaler.onTouchEvent(event);
            mover.onTouchEvent(event);
            return true;
        });
        update();
    }

    /** Shows the current drawable whole again, unzoomed. */
    public void update() {
        // The matrix is reset to identity, which draws the drawable at its own size from the
        // view's top-left corner; the library's update instead fits the drawable into the view by
        // the scale type, fit-center by default.
        matrix.reset();
        scale = 1f;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }
}
