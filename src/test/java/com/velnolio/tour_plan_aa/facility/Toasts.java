/*
 * Reads the text of the latest toast, or null if no toast was shown.
 */
package com.velnolio.tour_plan_aa.facility;

import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.tour_plan_aa.R;

import org.robolectric.shadows.ShadowToast;

/** DialogUtils.showToast shows its text in a custom view; this reads it. */
final class Toasts {

    private Toasts() {
    }

    /**
     * Reads toast_message from the custom view when the toast has one, and otherwise falls back to
     * the plain text Robolectric recorded.
     */
    static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = toast.getView().findViewById(R.id.toast_message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
