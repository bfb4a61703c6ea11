package com.velnolio.tour_plan_aa.exe.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.velnolio.tour_plan_aa.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for the schedule-status screens. The "bundle" argument is "toDate" when the to-date
 * field was tapped (the date then goes into R.id.toDate); any other value fills R.id.fromDate.
 * The date is written as yyyy-MM-dd, the form these screens send to the server.
 */
public class DatePickerForSchedulStatus extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public DatePickerForSchedulStatus() {//Empty constructor required for fragment re-creation

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return new DatePickerDialog(requireActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int yy, int mm, int dd) {
        Calendar calendar = Calendar.getInstance();
        // mm is zero-based, as DatePicker passes it.
        calendar.set(yy, mm, dd);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());

        String which = getArguments() != null ? getArguments().getString("bundle") : null;
        int viewId = "toDate".equals(which) ? R.id.toDate : R.id.fromDate;
        if (getActivity() != null) {
            TextView dateView = getActivity().findViewById(viewId);
            if (dateView != null) {
                dateView.setText(date);
            }
        }
    }
}
