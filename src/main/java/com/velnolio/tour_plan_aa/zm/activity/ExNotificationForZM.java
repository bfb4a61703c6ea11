package com.velnolio.tour_plan_aa.zm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentZmDashBoard;

/**
 * The ZM / manager dashboard (drawer item ZM_DASHBOARD). It hosts FragmentZmDashBoard, whose
 * buttons replace fragment_container and push the old content on the back stack.
 */
public class ExNotificationForZM extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        // The fragment is placed only if the layout has a container.
        if (findViewById(R.id.fragment_container) != null) {
            // On re-creation the framework restores the fragment that was already added, so adding
            // it again would stack a duplicate.
            if (savedInstanceState != null) return;
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new FragmentZmDashBoard())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_zm_dashboard);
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
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP drops anything above an existing MainActivity. finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
