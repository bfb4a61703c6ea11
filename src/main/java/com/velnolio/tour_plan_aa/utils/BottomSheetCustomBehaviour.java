/*
 * Maps a bottom sheet's slide offset onto its visuals: the arrow turns in proportion to the
 * offset, and the background takes a colour blended between two colour resources.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnolio.tour_plan_aa.R;

public class BottomSheetCustomBehaviour {

    public void transitionBottomSheetBackgroundColor(Context context, float slideOffset, LinearLayout woView) {
        int colorFrom = context.getResources().getColor(R.color.white);
        int colorTo = context.getResources().getColor(R.color.white);
        woView.setBackgroundColor(interpolateColor(slideOffset, colorFrom, colorTo));
    }

    /**
     * An offset of 0.5 turns the arrow 90 degrees and an offset of 1 turns it 180 degrees.
     */
    public void animateBottomSheetArrows(float slideOffset, ImageView arrowIv) {
        // rotate the arrow along with the sheet's slide offset
        arrowIv.setRotation(slideOffset * 180);
    }

    // It helps to transition between start and final color during the BottomSheet's pullup and collapse action
    private int interpolateColor(float fraction, int startValue, int endValue) {
        // Each ARGB channel is pulled out with a shift and mask, blended as start + fraction ×
        // (end − start) with the product truncated toward zero, then packed back; e.g. fraction
        // 0.5 from a channel of 0x00 to 0xFF gives 0x7F. Channels stay within 0..255 only while
        // fraction is within 0..1.
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
