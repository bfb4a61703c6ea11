/*
 * Runs a report screen with a navigation drawer and five tabs, each swapping a new report fragment
 * into one container. The tab listener is attached after the tabs are added, so selecting the
 * first tab on creation fires no callback. That is why onCreate places the first fragment itself.
 * Back returns to the dashboard unless the navigation drawer is open.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentAbsentMPOList;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentNoScheduleMPOList;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentPresentMPOList;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentSampleProduct;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentScheduledList;
import com.google.android.material.tabs.TabLayout;

public class ExecutiveReport extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        createNavigationView();
        createNavigationMenu();
        profileInfo();
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Sample Product"));
        tabLayout.addTab(tabLayout.newTab().setText("Scheduled List"));
        tabLayout.addTab(tabLayout.newTab().setText("Non Scheduled MPO List"));
        tabLayout.addTab(tabLayout.newTab().setText("Absent MPO List"));
        tabLayout.addTab(tabLayout.newTab().setText("Present MPO List"));
        tabLayout.addOnTabSelectedListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Matches tab 0, which is selected by default.
        transaction.replace(R.id.simpleFrameLayout, new FragmentSampleProduct());
        transaction.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_executive_report);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back goes only to the base handling and the dashboard is not
        // started.
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
        final Intent intent = new Intent(this, ExecutiveDashboard.class);
        // CLEAR_TOP closes any activities above an existing dashboard in the task, so report and
        // dashboard screens do not pile up on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions follow the order in which onCreate added the tabs; an unknown position falls
        // back to the sample product report.
        int position = tab.getPosition();
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new FragmentSampleProduct();
                break;
            case 1:
                fragment = new FragmentScheduledList();
                break;
            case 2:
                fragment = new FragmentNoScheduleMPOList();
                break;
            case 3:
                fragment = new FragmentAbsentMPOList();
                break;
            case 4:
                fragment = new FragmentPresentMPOList();
                break;
            default:
                fragment = new FragmentSampleProduct();
                break;
        }
        // A new fragment instance is created on every selection, so a tab's earlier state is not
        // kept.
        startFragment(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Selecting the current tab again does nothing, so its fragment is not reloaded.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void startFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simpleFrameLayout, fragment);
        // replace removes whatever fragment the container held before adding this one, and the
        // open transition animates the change.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
