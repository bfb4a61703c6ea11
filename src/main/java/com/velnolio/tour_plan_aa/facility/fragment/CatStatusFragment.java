/*
 * Inflates the category status layout and reads the optional GROUP argument, which only goes to
 * the debug log.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;

public class CatStatusFragment extends Fragment {

    public CatStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cat_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // receive group
        Bundle groupBundle = getArguments();
        String group = "";
        // Without arguments, group stays the empty string; with arguments but no GROUP key,
        // Bundle.getString returns null and the log shows null.
        if (groupBundle != null) group = groupBundle.getString("GROUP");
        Log.d("TAG", "onCreateView: group : " + group);
    }
}
