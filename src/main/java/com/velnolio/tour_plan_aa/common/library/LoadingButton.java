package com.velnolio.tour_plan_aa.common.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows the state of the request it starts: it is disabled and says so while
 * loading, and tells success or failure. With resetAfterFailed set it returns to its first state,
 * so that the user can try again.
 */
public class LoadingButton extends AppCompatButton {

    private static final String LOADING = "Please wait...";
    private static final String SUCCESS = "Success";
    private static final String FAILED = "Failed";
    private CharSequence idleText;
    private boolean resetAfterFailed;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleText = getText();
    }

    public void startLoading() {
        setEnabled(false);
        setText(LOADING);
    }

    public void loadingSuccessful() {
        setText(SUCCESS);
    }

    public void loadingFailed() {
        setText(FAILED);
        if (resetAfterFailed) {
            reset();
        }
    }

    public void setResetAfterFailed(boolean resetAfterFailed) {
        this.resetAfterFailed = resetAfterFailed;
        if (resetAfterFailed) {
            reset();
        }
    }

    private void reset() {
        setText(idleText);
        setEnabled(true);
    }
}
