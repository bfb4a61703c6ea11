/*
 * Shows the new-doctor fragment inside the shared host screen. The constructor passes the title
 * resource to HostActivity, and onCreate calls createHost, then host with the saved state and a
 * new FragmentNewDoctorEntry.
 */
package com.velnolio.tour_plan_aa.client.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.client.fragment.FragmentNewDoctorEntry;

/**
 * Drawer screen "New Doctor": hosts FragmentNewDoctorEntry (quick new-doctor entry).
 */
public class NewDoctorEntry extends HostActivity {

    public NewDoctorEntry() {
        super(R.string.title_new_doctor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new FragmentNewDoctorEntry());
    }
}
