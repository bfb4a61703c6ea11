/*
 * Shows a date picker limited to roughly the last month up to today, and writes the chosen date as
 * dd-MM-yyyy into the host activity's scheduleDate text view. onCreateDialog builds the dialog
 * with today preselected and sets the bounds. The dialog then calls onDateSet with the picked
 * date, which formats it and writes it to the view.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialogMPO extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    TextView tvDatePicker;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog dialog=new DatePickerDialog(getActivity(), this, year, month, day);
        DatePicker dp = dialog.getDatePicker();

        try {
            // If this lookup throws, both bounds below are skipped, because they share the try
            // block.
            Field mDatePickerField = dialog.getClass().getDeclaredField("mDatePicker");
            mDatePickerField.setAccessible(true);
            // The upper bound is taken before the calendar is shifted, so it is the current
            // moment.
            dp.setMaxDate(calendar.getTimeInMillis());
            // Subtract 30 days, then roll the day forward 29 within that month. Roll leaves month
            // and year unchanged. Example: from March 15 in a 28-day February, the subtraction
            // gives Feb 13, and the roll gives ((13-1+29) mod 28)+1 = Feb 14.
            calendar.add(Calendar.DATE, -30);
            calendar.roll(Calendar.DATE, 29);
            dp.setMinDate(calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    public void onDateSet(DatePicker view, int yy, int mm, int dd) {
        try {
            // The view is looked up in the host activity on each selection. A missing activity or
            // view throws here, and the catch leaves the text unchanged.
            tvDatePicker = (TextView) getActivity().findViewById(R.id.scheduleDate);
            Calendar calendar = Calendar.getInstance();
            // The month comes from DatePicker as zero-based, which matches Calendar. The time of
            // day stays at now, but the format drops it.
            calendar.set(yy,mm,dd);

            String dateFormat="dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

            dateFormat = sdf.format(calendar.getTime());

            tvDatePicker.setText(dateFormat);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
