/*
 * Hosts two tabs, schedule info and prescription info, and swaps the matching fragment into
 * R.id.simpleFrameLayout when a tab is selected. The schedule fragment is placed at creation,
 * before any tab event. Each selection builds a new fragment instance, so nothing from the
 * previous tab carries over.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentZmReport extends Fragment implements TabLayout.OnTabSelectedListener {

    /**
     * Set in onViewCreated before the first startFragment. fragment holds whichever instance was
     * committed last.
     */
    private FragmentManager fragmentManager;
    private Fragment fragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zm_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Schedule Info"));
        tabLayout.addTab(tabLayout.newTab().setText("Prescription Info"));
        tabLayout.addOnTabSelectedListener(this);
        // Uses this fragment's child fragment manager, so the tab fragments stay inside this
        // screen. Every switch adds an entry, including this first one.
        fragmentManager = getChildFragmentManager();
        fragment = new FragmentScheduleInfo();
        startFragment(fragment);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions follow the order the tabs were added above: 0 is schedule info and 1 is
        // prescription info.
        switch (tab.getPosition()) {
            case 0:
                fragment = new FragmentScheduleInfo();
                break;
            case 1:
                fragment = new FragmentPrescription();
                break;
        }
        startFragment(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so the fragment on screen is kept as it is rather
     * than rebuilt.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Replaces the container's content in the child manager and adds a back-stack entry. Any
     * exception from building or committing the transaction is printed, and the swap is skipped.
     */
    private void startFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.simpleFrameLayout, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
