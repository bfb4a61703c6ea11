package com.velnolio.tour_plan_aa.common.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.fragment.CurrentMonthScheduleFragment;
import com.velnolio.tour_plan_aa.common.fragment.NextMonthScheduleFragment;

/**
 * Schedule create screen (drawer "Schedule Create", ScheduleManageActivity). Four tabs above the
 * fragment container switch between planning by calendar date (CalendarViewScheduleFragment) and
 * planning by customer (CustomerViewScheduleFragment), and the schedules of this month and the next
 * (CurrentMonthScheduleFragment, NextMonthScheduleFragment, framework fragments).
 */
public class ScheduleCreate extends BaseActivity {

    private static final String KEY_TAB = "selected_tab";

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();

        // The tabs go between the toolbar and the fragment container.
        View container = findViewById(R.id.fragment_container);
        tabLayout = new TabLayout(this);
        tabLayout.setId(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewGroup parent = (ViewGroup) container.getParent();
        parent.addView(tabLayout, parent.indexOfChild(container), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_schedule_calendar));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_schedule_customer));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.visits_tab_this_month));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.visits_tab_next_month));

        int selected = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0);
        TabLayout.Tab tab = tabLayout.getTabAt(selected);
        if (tab != null) {
            tab.select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On re-creation the framework restores the fragment that was already added.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_schedule_create);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
