package com.velnolio.tour_plan_aa.common.schedule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.TabbedActivity;
import com.velnolio.tour_plan_aa.common.fragment.CurrentMonthScheduleFragment;
import com.velnolio.tour_plan_aa.common.fragment.NextMonthScheduleFragment;

/**
 * Schedule create screen (drawer "Schedule Create", ScheduleManageActivity). Four tabs above the
 * fragment container switch between planning by calendar date (CalendarViewScheduleFragment) and
 * planning by customer (CustomerViewScheduleFragment), and the schedules of this month and the next
 * (CurrentMonthScheduleFragment, NextMonthScheduleFragment, framework fragments).
 */
public class ScheduleCreate extends TabbedActivity {

    public ScheduleCreate() {
        super(R.string.title_schedule_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTabs(savedInstanceState, R.string.tab_schedule_calendar, R.string.tab_schedule_customer,
                R.string.visits_tab_this_month, R.string.visits_tab_next_month);
    }

    @Override
    protected void showTab(int position) {
        // The month tabs are framework fragments, so each kind leaves the container when the
        // other kind comes in.
        if (position < 2) {
            android.app.Fragment month = getFragmentManager().findFragmentById(R.id.fragment_container);
            if (month != null) {
                getFragmentManager().beginTransaction().remove(month).commit();
            }
            Fragment fragment = position == 0 ? new CalendarViewScheduleFragment() : new CustomerViewScheduleFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } else {
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (shown != null) {
                getSupportFragmentManager().beginTransaction().remove(shown).commit();
            }
            android.app.Fragment month = position == 2 ? new CurrentMonthScheduleFragment() : new NextMonthScheduleFragment();
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, month)
                    .commit();
        }
    }
}
