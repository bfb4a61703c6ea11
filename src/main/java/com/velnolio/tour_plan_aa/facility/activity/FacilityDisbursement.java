/*
 * Opens the disbursement screen for one client visit. The constructor fixes the screen title.
 * onCreate builds the host, copies the five visit extras from the starting Intent into a fresh
 * Bundle, and hands ClientVisitedFragment to host together with the saved state.
 */
package com.velnolio.tour_plan_aa.facility.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.common.fragment.ClientVisitedFragment;

/**
 * Client visit "with gift": hosts ClientVisitedFragment (the disbursement screen). The extras it
 * was started with (CLIENT_ID, CLIENT_NAME, SCH_ID, LAT, LNG) become the fragment's arguments.
 */
public class FacilityDisbursement extends HostActivity {

    /**
     * The title resource is passed to HostActivity before onCreate runs.
     */
    public FacilityDisbursement() {
        super(R.string.title_facility_disbursement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        // Each extra is copied under the same key it had in the Intent, so an extra that is
        // missing arrives in the fragment as a null argument. LAT and LNG stay strings.
        Bundle args = new Bundle();
        Intent intent = getIntent();
        args.putString("CLIENT_ID", intent.getStringExtra("CLIENT_ID"));
        args.putString("CLIENT_NAME", intent.getStringExtra("CLIENT_NAME"));
        args.putString("SCH_ID", intent.getStringExtra("SCH_ID"));
        args.putString("LAT", intent.getStringExtra("LAT"));
        args.putString("LNG", intent.getStringExtra("LNG"));
        ClientVisitedFragment fragment = new ClientVisitedFragment();
        fragment.setArguments(args);
        host(savedInstanceState, fragment);
    }
}
