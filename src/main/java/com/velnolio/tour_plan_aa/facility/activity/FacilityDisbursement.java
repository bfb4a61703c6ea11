package com.velnolio.tour_plan_aa.facility.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.fragment.ClientVisitedFragment;

/**
 * Client visit "with gift": hosts ClientVisitedFragment (the disbursement screen). The extras it
 * was started with (CLIENT_ID, CLIENT_NAME) become the fragment's arguments.
 */
public class FacilityDisbursement extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        if (findViewById(R.id.fragment_container) != null) {
            // On re-creation the framework restores the fragment that was already added.
            if (savedInstanceState != null) return;
            Bundle args = new Bundle();
            Intent intent = getIntent();
            args.putString("CLIENT_ID", intent.getStringExtra("CLIENT_ID"));
            args.putString("CLIENT_NAME", intent.getStringExtra("CLIENT_NAME"));
            ClientVisitedFragment fragment = new ClientVisitedFragment();
            fragment.setArguments(args);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_facility_disbursement);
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
