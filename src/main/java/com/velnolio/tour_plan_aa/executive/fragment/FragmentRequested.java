/*
 * Displays the requested_layout screen, with no data loading, listeners or state of its own.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;

public class FragmentRequested extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.requested_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only defers to the superclass; nothing in the layout is looked up or wired.
        super.onViewCreated(view, savedInstanceState);
    }
}
