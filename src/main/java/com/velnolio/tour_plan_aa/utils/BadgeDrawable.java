package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The count badge layer (id ic_badge) of a menu icon. Its only caller
 * (DoctorCategoryFragment.setBadgeCount) creates it but never gives it a count, so it draws
 * nothing.
 */
public class BadgeDrawable extends Drawable {

    public BadgeDrawable(Context context) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
