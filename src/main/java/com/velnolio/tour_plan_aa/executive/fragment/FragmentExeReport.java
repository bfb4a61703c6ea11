/*
 * A platform (android.app) fragment that only inflates the executive report layout, the same
 * layout FragmentAbsentMPOList uses, and adds no behaviour of its own.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnolio.tour_plan_aa.R;

public class FragmentExeReport extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_executive_report,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
