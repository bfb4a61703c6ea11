/*
 * Shows a date picker on today with no range limits, built on the androidx DialogFragment. It
 * writes the chosen day as dd/MM/yyyy into the host activity's join view when the "bundle"
 * argument is "join" in any case, and into its dob view otherwise.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velnolio.tour_plan_aa.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateofBirtDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    String value;
    TextView joinDate;
    TextView dob;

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


        try {
            Field f = dialog.getClass().getDeclaredField("mDatePicker");
            f.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {
            // Both views are looked up in the host activity on each pick, so that activity's
            // layout must hold both ids.
            joinDate = (TextView) getActivity().findViewById(R.id.join);
            dob = (TextView) getActivity().findViewById(R.id.dob);
            Calendar newDate = Calendar.getInstance();
            // Picker months are zero-based like Calendar's, so they pass straight into set.
            newDate.set(year, month, day);

            SimpleDateFormat dateFormatter2 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String selectedDate = dateFormatter2.format(newDate.getTime());
            // With no "bundle" argument value is null; the throw is caught and neither view
            // changes.
            if (value.equalsIgnoreCase("join")) {
                joinDate.setText(selectedDate);
            } else {
                dob.setText(selectedDate);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
