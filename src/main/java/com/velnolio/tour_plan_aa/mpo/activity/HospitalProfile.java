/*
 * Shows the hospital profile fragment inside the common layout, using the navigation drawer, menu
 * and profile header set up by BaseActivity. The title is set in onPostCreate, and back returns to
 * MainActivity.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentHospitalProfile;

public class HospitalProfile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        if (findViewById(R.id.fragment_container) != null) {
            // After recreation the fragment manager restores the fragment itself, so adding
            // another here would place a second copy in the container.
            if (savedInstanceState != null) return;
            // Uses the platform fragment manager rather than the support one used by the doctor
            // screens.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new FragmentHospitalProfile())
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so this title replaces anything set during the drawer and menu
        // setup.
        setTitle(R.string.title_hos_profile);
    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        // After the default back handling, MainActivity is brought forward with CLEAR_TOP and this
        // activity is finished, so back never returns here.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
