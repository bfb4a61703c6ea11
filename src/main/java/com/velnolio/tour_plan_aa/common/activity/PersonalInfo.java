/*
 * Sets up the drawer layout with createHost, then hands a new FragmentPersonalInfo to host.
 * Because host adds a fragment only when no saved state exists, re-creation keeps the restored
 * one.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.FragmentPersonalInfo;

/**
 * User info update screen (drawer "User Info Update"): hosts FragmentPersonalInfo.
 */
public class PersonalInfo extends HostActivity {

    public PersonalInfo() {
        super(R.string.title_personal_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new FragmentPersonalInfo());
    }
}
