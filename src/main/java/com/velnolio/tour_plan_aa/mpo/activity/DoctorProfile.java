/*
 * Activity that passes the doctor-list title to HostActivity, then on creation calls createHost
 * before hosting a new FragmentDoctorProfile, handing the saved state on to host.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentDoctorProfile;

/**
 * Home screen entry "Doctor List": hosts FragmentDoctorProfile (doctor list, delete request).
 */
public class DoctorProfile extends HostActivity {

    public DoctorProfile() {
        super(R.string.title_doctor_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new FragmentDoctorProfile());
    }
}
