package com.velnolio.tour_plan_aa.timeLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The left column of a timeline row: a marker in the middle with a line above it (to the previous
 * row) and a line below it (to the next row). The first row has no line above, the last none below
 * (see {@link LineType}).
 */
public class TimelineView extends View {

    private Drawable mMarker;
    private final int mMarkerSize;
    private final int mLineSize;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawStartLine = true;
    private boolean mDrawEndLine = true;
    private final Rect mBounds = new Rect();

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerSize = dp(20);
        mLineSize = dp(2);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(mLineSize);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * The line type of the row at position in a list of total rows.
     */
    public static int getTimeLineViewType(int position, int total) {
        if (total == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.BEGIN;
        } else if (position == total - 1) {
            return LineType.END;
        } else {
            return LineType.NORMAL;
        }
    }

    /**
     * Hides the line above for the first row and the line below for the last row.
     */
    public void initLine(int viewType) {
        mDrawStartLine = (viewType & LineType.BEGIN) == 0;
        mDrawEndLine = (viewType & LineType.END) == 0;
        invalidate();
    }

    /**
     * Sets the marker, tinted with color; the lines take the same color.
     */
    public void setMarker(Drawable marker, int color) {
        if (marker != null) {
            marker = DrawableCompat.wrap(marker.mutate());
            DrawableCompat.setTint(marker, color);
        }
        mMarker = marker;
        mLinePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mMarkerSize + getPaddingLeft() + getPaddingRight();
        int h = mMarkerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0),
                resolveSizeAndState(h, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int cx = width / 2;
        int cy = height / 2;
        int half = Math.min(mMarkerSize, Math.min(width, height)) / 2;
        mBounds.set(cx - half, cy - half, cx + half, cy + half);
        if (mDrawStartLine) {
            canvas.drawLine(cx, 0, cx, mBounds.top, mLinePaint);
        }
        if (mDrawEndLine) {
            canvas.drawLine(cx, mBounds.bottom, cx, height, mLinePaint);
        }
        if (mMarker != null) {
            mMarker.setBounds(mBounds);
            mMarker.draw(canvas);
        }
    }
}
