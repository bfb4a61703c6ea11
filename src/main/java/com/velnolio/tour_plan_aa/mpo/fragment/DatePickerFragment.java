/*
 * Shows a date picker bounded to about the past month up to today. Depending on the "bundle"
 * argument, it writes the chosen date as dd-MM-yyyy into the host activity's toDate or fromDate
 * view. The argument is read in onCreateDialog and used later in onDateSet when the dialog reports
 * a selection.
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

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    /**
     * Holds the "bundle" argument. Without arguments it stays null, the comparison in onDateSet
     * throws, and the catch leaves both views unchanged.
     */
    private String value;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            value = bundle.getString("bundle");
        }

        DatePickerDialog dialog=new DatePickerDialog(getActivity(), this, year, month, day);
        DatePicker dp = dialog.getDatePicker();

        try {
            // Lengths of 31 and 30 stay as they are. Any other length, February's 28 or 29,
            // becomes 28.
            int daysInMonth = calendar.getActualMaximum(Calendar.DATE) ;
            if (daysInMonth==31){
                daysInMonth=31;
            }else if (daysInMonth==30){
                daysInMonth=30;
            }else{
                daysInMonth=28;
            }
            Field mDatePickerField = dialog.getClass().getDeclaredField("mDatePicker");
            mDatePickerField.setAccessible(true);
            // The maximum is today's moment, read before the calendar moves back.
            dp.setMaxDate(calendar.getTimeInMillis());
            // Example: on March 15 (31 days), subtracting 31 gives Feb 12. Rolling by 31 within a
            // 28-day February gives ((12-1+31) mod 28)+1 = Feb 15, which becomes the minimum.
            calendar.add(Calendar.DATE, -daysInMonth);
            calendar.roll(Calendar.DATE, daysInMonth);
            dp.setMinDate(calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dialog;
    }

    public void onDateSet(DatePicker view, int yy, int mm, int dd) {
        try {
            TextView tvFromDate = (TextView) getActivity().findViewById(R.id.fromDate);
            TextView tvToDate = (TextView) getActivity().findViewById(R.id.toDate);

            Calendar calendar = Calendar.getInstance();
            calendar.set(yy,mm,dd);

            String dateFormat="dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

            dateFormat = sdf.format(calendar.getTime());

            // Only the exact text "toDate" (any case) targets the to-date view. Any other value
            // fills the from-date view.
            if (value.equalsIgnoreCase("toDate")) {
                tvToDate.setText(dateFormat);
            } else {
                tvFromDate.setText(dateFormat);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

}
