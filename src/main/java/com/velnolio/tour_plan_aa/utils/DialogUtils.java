/*
 * Shows the app's alerts and pickers: themed message dialogs, a yes/no prompt that reports through
 * DecisionListener, and a prompt that sends the user to ToolsActivity. It also shows a centred
 * custom toast, a styled snackbar, and date and time pickers that write the chosen value straight
 * into a TextView. showDialog, showToast and the animation step of showSyncWarnDialog catch
 * exceptions and log them under TAG; the other methods have no such catch-all.
 */
package com.velnolio.tour_plan_aa.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.ToolsActivity;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Custom Dialog Utility Class
 * Shows Dialog with Custom Theme Style
 */
public class DialogUtils {

    private static final String TAG = "DialogUtils";
    private DialogUtils() {
    }

    /**
     * Receives true when Yes is pressed and false when No is pressed; closing the dialog without a
     * button, such as with the back key, calls neither.
     */
    public interface DecisionListener {
        void userDecision(boolean isTaken);
    }

    /**
     * Failures while building or showing the dialog are logged rather than thrown, so the caller
     * gets no sign that nothing was shown.
     */
    public static void showDialog(Context context, String title, String content) {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogTheme);
            alertDialog.setTitle(title);
            alertDialog.setMessage(content);
            alertDialog.setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
            AlertDialog dialog1 = alertDialog.create();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.show();
        } catch (Exception e) {
            Log.e(TAG, "showDialog: ", e);
        }
    }

    /**
     * Puts the message in the custom layout's toast_message view and shows it centred for the
     * short duration; any failure, such as that view being absent, is logged and no toast appears.
     */
    public static void showToast(Context context, String message) {

        try {
            // Create layout inflator object to inflate the custom toast layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate custom_toast_layout for the toast view
            View toastView = inflater.inflate(R.layout.custom_toast_layout, null);

            TextView tv_message = toastView.findViewById(R.id.toast_message);

            // Set the text of the TextView of the message
            tv_message.setText(message);

            // Toast...
            Toast toast = new Toast(context);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            Log.e(TAG, "showToast: ", e);
        }
    }

    /**
     * Shows a default-themed alert whose whole title is coloured red by a span from index 0 to its
     * length; title must not be null, since its length is read.
     */
    public static void warningDialog(Context context, String title, String text) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        //Specify Alert Dailog Title
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder titleString = new SpannableStringBuilder(title);
        titleString.setSpan(foregroundColorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertDialog.setTitle(titleString);

        //Specify Alert Dailog Message
        alertDialog.setMessage(text);

        //Specify Alert Dialog Button
        alertDialog.setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());

        AlertDialog warnDialog = alertDialog.create();
        warnDialog.show();

        // Customize Button Color
        Button positiveButton = warnDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The buttons are looked up after show() because the dialog builds its button views when
        // it is first shown.
        Button negativeButton = warnDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.parseColor("#F08080"));
    }

    /**
     * backgroundColor is a colour value, not a resource id, since it goes to setBackgroundColor.
     * Styling after show() still takes effect because the same snackbar view is changed: the text
     * found by the Material snackbar_text id is set to white, 15 sp, bold and centred.
     */
    public static void setSnackBar(View v, String title, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(v, title, Snackbar.LENGTH_LONG);
        snackbar.show();
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * "Go To Tools" starts ToolsActivity from the given activity and then dismisses; Cancel only
     * dismisses.
     */
    public static void showSyncWarnDialog(Activity activity) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        alertDialog.setTitle("Data is not available");
        alertDialog.setMessage("Please try to synchronise data from tools section first, then try again");
        alertDialog.setPositiveButton("Go To Tools", (dialog, which) -> {
            activity.startActivity(new Intent(activity, ToolsActivity.class));
            dialog.dismiss();
        });
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        AlertDialog alert = alertDialog.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //show up animation
        try {
            // A null window makes requireNonNull throw, and that is caught here, so the dialog
            // still shows without the animation.
            Objects.requireNonNull(alert.getWindow()).getAttributes().windowAnimations = R.style.animation;
        } catch (Exception e) {
            Log.e(TAG, "showSyncWarnDialog: ", e);
        }
        alert.show();

    }


    /**
     * The listener runs before the dialog is dismissed. The animation step is not wrapped as it is
     * in showSyncWarnDialog, so a null window throws NullPointerException out of this method.
     */
    public static void takeUserDecision(Context context, String title, String text, DecisionListener decisionListener) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogTheme);

        //Specify Alert Dailog Title
        alertDialog.setTitle(title);

        //Specify Alert Dailog Message
        alertDialog.setMessage(text);

        //Specify Alert Dialog Button
        alertDialog.setPositiveButton("Yes", (dialog, which) -> {
            decisionListener.userDecision(true);
            dialog.dismiss();
        });
        alertDialog.setNegativeButton("No", (dialog, which) -> {
            decisionListener.userDecision(false);
            dialog.dismiss();
        });

        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //show up animation
        Objects.requireNonNull(alertDialog1.getWindow()).getAttributes().windowAnimations = R.style.animation;

        alertDialog1.show();
    }

    /**
     * Opens on today and writes the picked date into view in the given pattern with Locale.US; the
     * listener's calendar keeps the current time of day, which shows only if the pattern has time
     * fields.
     */
    public static void showDatePicker(Activity activity, TextView view, String format, boolean showCurrentMonthOnly) {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog = new DatePickerDialog(activity, (view1, y, m, d) -> {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(y, m, d);

            String date = new SimpleDateFormat(format, Locale.US).format(calendar1.getTime());
            view.setText(date);
        }, year, month, day);

        // Limits picking to the range from today to the month's last day. The minimum is now less
        // one second, so the current instant stays inside the range; then daysLeft is added, e.g.
        // on the 20th of a 31-day month, 11 days gives the 31st. The dialog's year, month and day
        // are read before this add moves calendar.
        if (showCurrentMonthOnly) {
            DatePicker datePicker = pickerDialog.getDatePicker();
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int lastDayOfCurrentMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int daysLeft = lastDayOfCurrentMonth - currentDay;
            // Converting date to milliseconds and setting it to datePicker
            datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
            calendar.add(Calendar.DAY_OF_MONTH, daysLeft);
            datePicker.setMaxDate(calendar.getTimeInMillis());
        }
        pickerDialog.show();
    }

    /**
     * Opens a 12-hour picker on the current time. The picked hour and minute are joined without
     * padding, e.g. "9:5", which "HH:mm" still parses because numeric fields accept single digits;
     * the result is then reformatted, e.g. "hh:mm a" gives "09:05 AM".
     */
    public static void showTimePicker(Activity activity, TextView view, String format) {
        final Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int min = calendar.get(Calendar.MINUTE);
        TimePickerDialog pickerTimeDialog = new TimePickerDialog(activity, (view1, h, m) -> {

            String time = h + ":" + m;
            try {
                Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(time);
                if (date != null) {
                    DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                    String dateString = dateFormat.format(date);
                    view.setText(dateString);
                }
            } catch (ParseException e) {
                // Parse errors are only logged, and the TextView is left unchanged.
                Log.d("TAG", "showTimePicker: " + e.getMessage());
            }

        }, hour, min, false);
        pickerTimeDialog.show();
    }
}
