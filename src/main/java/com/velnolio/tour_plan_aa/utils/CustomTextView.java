/*
 * A text view that reads start, top, end and bottom drawables from layout attributes declared in
 * the LoadingButton styleable and attaches them as relative compound drawables at their intrinsic
 * sizes. The two constructors that take an AttributeSet run this setup; the context-only
 * constructor skips it.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.velnolio.tour_plan_aa.R;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Does nothing when attrs is null; the TypedArray is recycled only after every drawable has
     * been read from it.
     */
    void initAttrs(Context context, AttributeSet attrs) {

        if (attrs != null) {
            Drawable drawTop;
            Drawable drawableEnd;
            Drawable drawableBottom;
            Drawable drawableStart;

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
            // From Lollipop on, the drawables are read directly from the TypedArray; earlier
            // versions resolve each resource id through AppCompatResources, which can inflate
            // vector drawables on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                drawableStart = typedArray.getDrawable(R.styleable.LoadingButton_drawableStartCompat);
                drawTop = typedArray.getDrawable(R.styleable.LoadingButton_drawableTopCompat);
                drawableBottom = typedArray.getDrawable(R.styleable.LoadingButton_drawableBottomCompat);
                drawableEnd = typedArray.getDrawable(R.styleable.LoadingButton_drawableEndCompat);
            } else {

                // A value of -1 marks an attribute left out of the layout, and that side then gets
                // a null drawable.
                int drawableStartID = typedArray.getResourceId(R.styleable.LoadingButton_drawableStartCompat, -1);
                int drawableEndID = typedArray.getResourceId(R.styleable.LoadingButton_drawableEndCompat, -1);
                int drawableBottomID = typedArray.getResourceId(R.styleable.LoadingButton_drawableBottomCompat, -1);
                int drawableTopID = typedArray.getResourceId(R.styleable.LoadingButton_drawableTopCompat, -1);

                drawableStart = (drawableStartID != -1) ? AppCompatResources.getDrawable(context, drawableStartID) : null;
                drawableEnd = (drawableEndID != -1) ? AppCompatResources.getDrawable(context, drawableEndID) : null;
                drawableBottom = (drawableBottomID != -1) ? AppCompatResources.getDrawable(context, drawableBottomID) : null;
                drawTop = (drawableTopID != -1) ? AppCompatResources.getDrawable(context, drawableTopID) : null;
            }

            // Relative placement means start and end swap sides in right-to-left layouts; the
            // argument order here is start, top, end, bottom.
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawTop, drawableEnd, drawableBottom);
            typedArray.recycle();
        }
    }
}
