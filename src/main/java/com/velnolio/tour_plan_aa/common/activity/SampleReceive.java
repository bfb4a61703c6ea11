/*
 * Sets up the drawer layout with createHost, then passes SampleReceiveFragment to the host
 * overload that uses getFragmentManager. That overload also adds it only on first creation, not
 * after re-creation.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.SampleReceiveFragment;

/**
 * Sample receive screen (drawer "Sample Receive"): hosts SampleReceiveFragment, a framework fragment.
 */
public class SampleReceive extends HostActivity {

    public SampleReceive() {
        super(R.string.title_sample_receive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        host(savedInstanceState, new SampleReceiveFragment());
    }
}
