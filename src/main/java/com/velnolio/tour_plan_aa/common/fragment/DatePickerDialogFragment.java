/*
 * Shows a date picker that opens on today and only allows the last seven days up to now. It writes
 * the chosen day as yyyy-MM-dd into the host activity's toDate view when the "bundle" argument is
 * "toDate" in any case, and otherwise into fromDate.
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
import java.util.Date;
import java.util.Locale;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private String value;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        Bundle bundle = getArguments();
        if (bundle != null) {
            value = bundle.getString("bundle");
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        try {
            Field f = dialog.getClass().getDeclaredField("mDatePicker");
            f.setAccessible(true);

            // Day, month and year were read before this shift, so the picker still opens on today.
            // The minimum becomes seven days back at the current time of day.
            c.add(Calendar.DAY_OF_MONTH, -7);
            Date newDate = c.getTime();

            // The maximum is the current moment, so no future day can be picked.
            datePicker.setMaxDate(System.currentTimeMillis());
            datePicker.setMinDate(newDate.getTime());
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
            // With no "bundle" argument value is null; the throw is caught and neither view
            // changes.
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
