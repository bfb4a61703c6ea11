/*
 * Shows a date picker that opens on today and allows today through the last day of next month. It
 * writes the picked day as yyyy-MM-dd into the host activity's toDate or fromDate view. The
 * "bundle" argument chooses the target: "toDate" in any case selects toDate, and any other value
 * selects fromDate.
 */
package com.velnolio.tour_plan_aa.common.fragment;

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

public class DatePickerDialogCurrentMonth extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private String value;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.MONTH, 1);
        // Length of next month; it is added to the days left in this month to set the maximum.
        int maxDayofMonth = c1.getActualMaximum(Calendar.DAY_OF_MONTH);

        Bundle bundle = getArguments();
        if (bundle != null) {
            value = bundle.getString("bundle");
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        try {
            Field f = dialog.getClass().getDeclaredField("mDatePicker");
            f.setAccessible(true);
            // Reads the argument again without a null check. With no arguments this throws inside
            // the try and both range limits are skipped.
            value = getArguments().getString("bundle");
            int currentMaxDayOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            int currentDay = c.get(Calendar.DAY_OF_MONTH);
            int days = currentMaxDayOfMonth;
            int daysToAdd = days - currentDay;
            // On day 10 of a 31-day month followed by a 30-day month, daysToAdd is 21 and
            // daysToMax is 51, which moves the maximum to the last day of next month.
            int daysToMax = daysToAdd + maxDayofMonth;
            // The minimum is one second before now, so earlier days cannot be picked.
            datePicker.setMinDate(c.getTimeInMillis() - 1000);
            c.add(Calendar.DAY_OF_MONTH, daysToMax);
            datePicker.setMaxDate(c.getTimeInMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {
            TextView fromDate = (TextView) getActivity().findViewById(R.id.fromDate);
            TextView toDate = (TextView) getActivity().findViewById(R.id.toDate);
            Calendar newDate = Calendar.getInstance();
            // Picker months are zero-based like Calendar's, so they pass straight into set.
            newDate.set(year, month, day);
            SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String selectedDate = dateFormatter2.format(newDate.getTime());

            // A null value throws here and is swallowed, so neither view is updated.
            if (value.equalsIgnoreCase("toDate")) {
                toDate.setText(selectedDate);
            } else {
                fromDate.setText(selectedDate);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
