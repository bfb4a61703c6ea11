/*
 * Static helpers for an Activity's window. setFlag marks the window not touchable so every touch
 * is ignored, and clearFlag lifts that mark, so a window flagged by setFlag ignores touches until
 * clearFlag runs. hideSoftKeyboard finds the focused view and passes it to hiedInputKeyboard,
 * which asks the input method manager to hide the keyboard.
 */
package com.velnolio.tour_plan_aa.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Blocks touches while a request runs, and hides the soft keyboard.
 */
public class UserInteraction {

    private UserInteraction() {
    }

    public static void setFlag(Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void clearFlag(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Unlike the flag helpers, this expects a non-null activity; when nothing has focus there
        // is no keyboard target and nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hiedInputKeyboard(activity, focus);
        }
    }

    public static void hiedInputKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
