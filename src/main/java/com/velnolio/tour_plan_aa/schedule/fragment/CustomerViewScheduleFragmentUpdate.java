/*
 * An empty Fragment subclass: it adds only the public no-argument constructor and overrides
 * nothing.
 */
package com.velnolio.tour_plan_aa.schedule.fragment;

import androidx.fragment.app.Fragment;

public class CustomerViewScheduleFragmentUpdate extends Fragment {

    public CustomerViewScheduleFragmentUpdate() {
        // Required empty public constructor
    }

}
