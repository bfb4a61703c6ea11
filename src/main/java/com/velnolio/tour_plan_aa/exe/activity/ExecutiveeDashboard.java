/*
 * Opens a dashboard screen on common_layout. onCreate runs BaseActivity's navigation, menu and
 * profile setup, onPostCreate sets the dashboard title, and Back is passed straight to
 * BaseActivity. No fragment is added to fragment_container here.
 */
package com.velnolio.tour_plan_aa.exe.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;

public class ExecutiveeDashboard extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        createNavigationMenu();
        profileInfo();

        if (findViewById(R.id.fragment_container) != null) {
            if (savedInstanceState != null) {
                return;
            }
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_exe_dashboard);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
