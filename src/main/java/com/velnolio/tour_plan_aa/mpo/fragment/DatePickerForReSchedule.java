/*
 * Shows a date picker bounded to the rest of the current month and writes the pick as yyyy-MM-dd
 * into the TextView passed to the constructor. When the system re-creates the fragment through the
 * empty constructor, selectedDate stays null, so onDateSet writes nothing.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class DatePickerForReSchedule extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Target for the formatted date. It is null unless set by the one-argument constructor.
     */
    private TextView selectedDate;

    public DatePickerForReSchedule() {//Empty constructor required for fragment re-creation

    }

    @SuppressLint("ValidFragment")
    public DatePickerForReSchedule(TextView selectedDate) {
        this.selectedDate = selectedDate;
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Throws NullPointerException if the fragment is not attached to an activity.
        DatePickerDialog dialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), this, year, month, day);

        DatePicker dp = dialog.getDatePicker();
        try {
            dialog.getClass().getDeclaredField("mDatePicker").setAccessible(true);
            int cday = calendar.get(Calendar.DAY_OF_MONTH);
            // Days left after today. Example: the 28th of a 30-day month gives 2, and the last day
            // gives 0.
            int daysInMonth = calendar.getActualMaximum(Calendar.DATE) - cday;
            boolean isLastDayOfMonth = false;
            // When days remain, the minimum becomes tomorrow. Example: on the 28th of a 30-day
            // month, min is the 29th, and the later add of 2-1 makes max the 30th. On the last day
            // nothing moves, so min and max are both now and only today can be picked.
            if (daysInMonth != 0) {
                isLastDayOfMonth = true;
                calendar.add(Calendar.DATE, 1);
            }
            dp.setMinDate(calendar.getTimeInMillis());
            if (isLastDayOfMonth) {
                calendar.add(Calendar.DATE, daysInMonth - 1);
            }
            dp.setMaxDate(calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public void onDateSet(DatePicker view, int yy, int mm, int dd) {
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based, as DatePicker supplies it. The yyyy-MM-dd output ignores the time
        // of day.
        calendar.set(yy, mm, dd);
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        dateFormat = sdf.format(calendar.getTime());
        // Guards the case where the fragment was built without a target view.
        if (selectedDate != null) {
            selectedDate.setText(dateFormat);
        }
    }

}
