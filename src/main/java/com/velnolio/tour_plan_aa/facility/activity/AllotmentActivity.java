package com.velnolio.tour_plan_aa.facility.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentCategoryManage;

/**
 * Drawer item "Allocation": facility money allotment. Hosts FragmentCategoryManage, which shows the
 * Receive/Payment tabs for ZM and EX users and replaces itself with ReceiveFragment for everyone
 * else.
 */
public class AllotmentActivity extends HostActivity {

    public AllotmentActivity() {
        super(R.string.title_allotment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new FragmentCategoryManage());
    }
}
