package com.velnolio.tour_plan_aa.dil;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.dil.fragment.DilFragment;

/**
 * Drawer item "DIL Form": hosts DilFragment (DIL doctor list, contract requests and, through its
 * status radio, DilApprovalFragment).
 */
public class DILActivity extends HostActivity {

    public DILActivity() {
        super(R.string.title_dil_form);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new DilFragment());
    }
}
