package com.velnolio.tour_plan_aa.selfDashboard.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.selfDashboard.fragment.SelfPrintReqFragment;

/**
 * Drawer item "Self Dashboard": the user's own printing requisitions (SelfPrintReqFragment, which
 * reads this activity's support action bar and sets the title).
 */
public class SelfDashboardActivity extends HostActivity {

    public SelfDashboardActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new SelfPrintReqFragment());
    }
}
