package com.velnolio.tour_plan_aa.executive.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentExecutiveDashBoard;

public class ExecutiveDashboard extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();

        // The fragment is only added when the inflated layout has this container.
        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the fragment it already had. Adding
            // another here would stack a second copy.
            if (savedInstanceState != null) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            FragmentExecutiveDashBoard dashboardFragment = new FragmentExecutiveDashBoard();
            fragmentTransaction.add(R.id.fragment_container, dashboardFragment);
            // The dashboard itself is not put on the back stack: onBackPressed pops only the
            // fragments its buttons push on top of it.
            fragmentTransaction.commit();
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_exe_dashboard);
    }

    @Override
    public void onBackPressed() {
        // BaseActivity.onBackPressed finishes without popping, so a fragment pushed by a dashboard
        // button is popped here first and Back returns to the dashboard.
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        if (!isNavDrawerOpen() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so MainActivity becomes the only
        // activity left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
