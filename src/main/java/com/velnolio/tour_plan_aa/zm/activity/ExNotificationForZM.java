package com.velnolio.tour_plan_aa.zm.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentZmDashBoard;

/**
 * The ZM / manager dashboard (drawer item ZM_DASHBOARD). It hosts FragmentZmDashBoard, whose
 * buttons replace fragment_container and push the old content on the back stack.
 */
public class ExNotificationForZM extends HostActivity {

    public ExNotificationForZM() {
        super(R.string.title_zm_dashboard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new FragmentZmDashBoard());
    }

    @Override
    public void onBackPressed() {
        // BaseActivity.onBackPressed finishes without popping, so a fragment pushed by a dashboard
        // button is popped here first and Back returns to the dashboard.
        if (!isNavDrawerOpen() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }
}
