package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.FragmentDailyNotesView;
import com.velnolio.tour_plan_aa.common.fragment.FragmentNotesActivity;

/**
 * Daily activity screen (drawer "Daily Activity"). Two tabs above the fragment container switch
 * between taking photos of the daily notes (FragmentNotesActivity) and viewing the stored notes by
 * date (FragmentDailyNotesView).
 */
public class DailyActivity extends TabbedActivity {

    public DailyActivity() {
        super(R.string.title_daily_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTabs(savedInstanceState, R.string.tab_daily_notes_take, R.string.tab_daily_notes_view);
    }

    @Override
    protected void showTab(int position) {
        Fragment fragment = position == 0 ? new FragmentNotesActivity() : new FragmentDailyNotesView();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
