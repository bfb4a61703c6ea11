package com.velnolio.tour_plan_aa.mpo.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentScheduleReport;

/**
 * Drawer screen "Report": hosts FragmentScheduleReport (visit report for a date range).
 */
public class ScheduleReport extends HostActivity {

    public ScheduleReport() {
        super(R.string.title_schedule_report);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        // FragmentScheduleReport is a framework Fragment; DatePickerFragment writes the
        // chosen dates into its fromDate/toDate views through this activity.
        host(savedInstanceState, new FragmentScheduleReport());
    }
}
