/*
 * Shows a dialog whose layout holds a child container. The first time the view is created, a
 * CatStatusFragment is placed there with the marketing group read from preferences as its "GROUP"
 * argument.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

/**
 * Category-status popup opened from the approve icon of executive DoctorCategory. It shows
 * CatStatusFragment for the user's marketing group (argument "GROUP").
 */
public class CatDialog extends DialogFragment {

    /**
     * A public no-argument constructor is required so the framework can re-create the dialog after
     * a configuration change.
     */
    public CatDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cat_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On re-creation the child fragment manager restores the CatStatusFragment already placed,
        // so a new one is not added and the restored one keeps its state.
        if (savedInstanceState != null) return;
        CatStatusFragment fragment = new CatStatusFragment();
        Bundle args = new Bundle();
        // The group is read from preferences each time the dialog first builds its content, so it
        // follows the user saved at that moment.
        args.putString("GROUP", PrefUtils.getmktGroup(requireActivity()));
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.cat_status_container, fragment)
                .commit();
    }
}
