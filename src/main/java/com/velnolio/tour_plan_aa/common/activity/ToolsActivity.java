package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.SyncDataFragment;

/**
 * Tools screen (drawer "Tools"): hosts SyncDataFragment, which synchronises the master data and changes the password.
 */
public class ToolsActivity extends HostActivity {

    public ToolsActivity() {
        super(R.string.title_tools);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new SyncDataFragment());
    }
}
