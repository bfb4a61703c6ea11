/*
 * Shows a report screen with five tabs whose selection swaps a single fragment in
 * simpleFrameLayout. onCreate builds the tabs, registers the activity as their listener and
 * commits the first tab's fragment directly. onTabSelected maps the tab position to a new fragment
 * and startFragment replaces the current one. Back leaves for MainActivity in a fresh task.
 */
package com.velnolio.tour_plan_aa.exe.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentAbsentMPOList;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentNoScheduleMPOList;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentPresentMPOList;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentSampleProduct;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentScheduledList;
import com.google.android.material.tabs.TabLayout;

public class ExecutiveReport extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        createNavigationView();
        createNavigationMenu();
        profileInfo();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order must match the case numbers in onTabSelected, which picks the fragment by
        // position.
        tabLayout.addTab(tabLayout.newTab().setText("Sample Product"));
        tabLayout.addTab(tabLayout.newTab().setText("Scheduled List"));
        tabLayout.addTab(tabLayout.newTab().setText("Non Scheduled MPO List"));
        tabLayout.addTab(tabLayout.newTab().setText("Absent MPO List"));
        tabLayout.addTab(tabLayout.newTab().setText("Present MPO List"));
        tabLayout.addOnTabSelectedListener(this);
        // Needed because the first added tab is selected before the listener is registered, so
        // onTabSelected never runs for it and the frame would otherwise start empty.
        getFragmentManager().beginTransaction().replace(R.id.simpleFrameLayout, new FragmentSampleProduct()).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_executive_report);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        // These flags clear the whole task, so MainActivity becomes its only activity and Back
        // from there does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment selectedFragment;
        switch(tab.getPosition()) {
            case 0:
                selectedFragment = new FragmentSampleProduct();
                break;
            case 1:
                selectedFragment = new FragmentScheduledList();
                break;
            case 2:
                selectedFragment = new FragmentNoScheduleMPOList();
                break;
            case 3:
                selectedFragment = new FragmentAbsentMPOList();
                break;
            case 4:
                selectedFragment = new FragmentPresentMPOList();
                break;
            // Any position outside 0 to 4 falls back to the first tab's fragment.
            default:
                selectedFragment = new FragmentSampleProduct();
                break;
        }
        startFragment(selectedFragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing, so its fragment keeps its state instead of being
     * recreated.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Each call replaces whatever sits in simpleFrameLayout and is not added to the back stack, so
     * Back skips earlier tabs and goes straight to onBackPressed.
     */
    private void startFragment(Fragment fragment){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.simpleFrameLayout,fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
