/*
 * Inflates requested_layout and adds no behaviour of its own (no listeners, loaders or state), so
 * the screen is whatever that layout defines.
 */
package com.velnolio.tour_plan_aa.exe.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnolio.tour_plan_aa.R;

public class FragmentRequested extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.requested_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
