/*
 * Shows a date picker bounded from now to the last day of the current month, and writes the pick
 * as yyyy-MM-dd into the host activity's textViewScheduleDate view. onCreateDialog sets the
 * bounds, and the dialog calls onDateSet with the selection.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerScheduleUpdate extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        final Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.MONTH,1);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        DatePicker dp = dialog.getDatePicker();

        try {
            dialog.getClass().getDeclaredField("mDatePicker").setAccessible(true);
            // This read sits inside the try before any bound is set. If the fragment has no
            // arguments, it throws and the picker is left unbounded.
            String tourType = getArguments().getString("bundle");
            int cday = calendar.get(Calendar.DAY_OF_MONTH);
            // Days left after today. Example: the 20th of a 31-day month gives 11, so the max
            // becomes the 31st. On the last day it is 0, and min and max are both now.
            int daysInMonth = calendar.getActualMaximum(Calendar.DATE)-cday;
            dp.setMinDate(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, daysInMonth);
            dp.setMaxDate(calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int yy, int mm, int dd) {
        try {
            // Looked up per selection. If the activity or view is missing, the catch leaves the
            // text unchanged.
            TextView scheduleDate = (TextView) getActivity().findViewById(R.id.textViewScheduleDate);
            TextView datePicker = (TextView)getActivity().findViewById(R.id.datePicker);
            Calendar calendar = Calendar.getInstance();
            calendar.set(yy,mm,dd);

            String dateFormat="yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

            dateFormat = sdf.format(calendar.getTime());
            scheduleDate.setText(dateFormat);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
