/*
 * Hosts the requisition screens for one customer behind three tabs and swaps the chosen tab's
 * child fragment into simpleFrameLayout. customerId, customerName and customerType arrive in the
 * arguments and are copied into a new bundle for each child, so every screen works on the same
 * customer. The category screen is started first; after that, tab selection drives startFragment.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;
import java.util.Objects;

/**
 * Requisition  Fragment
 */

public class FacilityRequisitionFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private FragmentManager fragmentManager;
    /**
     * Holds the child most recently started; onTabSelected replaces it before each start.
     */
    private Fragment fragment;
    private FrameLayout frameLayout;
    private String customerId;
    private String customerName;

    private String customerType;


    public FacilityRequisitionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_requisition, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle extras = getArguments();
        // Child screens are swapped through this fragment's own manager, so every tab switch adds
        // an entry to its back stack.
        fragmentManager = getChildFragmentManager();
        fragment = new FacilityCategoryFragment();
        // Without arguments, all three values stay null and are passed on to children as null.
        if (extras != null) {
            customerId = extras.getString("customerId");
            customerName = extras.getString("customerName");
            customerType = extras.getString("customerType");


        }
        frameLayout = (FrameLayout) view.findViewById(R.id.simpleFrameLayout);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            // customerName must be present here because toUpperCase is called on it; Locale.US
            // keeps the case mapping independent of the device language.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(customerId + " " + customerName.toUpperCase(Locale.US));
        }

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The first tab added is selected automatically before the listener is attached below. No
        // callback fires for it, so the first child is started explicitly.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.category));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.dr_medicine));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.printing_requisition));

        tabLayout.addOnTabSelectedListener(this);

        if (view.findViewById(R.id.simpleFrameLayout) != null) {
            // On recreation the child manager restores its own fragments, so starting one again
            // would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            startFragment(fragment);
        }

    }


    private void startFragment(Fragment fragment) {

        try {

            Bundle bundle = new Bundle();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            bundle.putString("customerId",customerId);
            bundle.putString("customerName", customerName);
            bundle.putString("customerType",customerType);

            fragment.setArguments(bundle);
            ft.replace(R.id.simpleFrameLayout, fragment);
            ft.addToBackStack(null);
            ft.commit();

        } catch (Exception  ex){
            ex.printStackTrace();
        }

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {


        switch (tab.getPosition()) {
            // Position 0, and any position not listed, falls to the category screen; 1 and 2 map
            // to the food-medicine and printing screens.
            default:
                frameLayout.setVisibility(View.VISIBLE);
                fragment = new FacilityCategoryFragment();
                break;
            case 1:
                frameLayout.setVisibility(View.VISIBLE);
                fragment = new FragmentDoctorFoodMedicine();
                break;
            case 2:
                frameLayout.setVisibility(View.VISIBLE);
                fragment = new FragmentDoctorPrintingMaterial();
                break;

        }

       // Every selection creates a new child instance, so a screen's state is not kept between tab
       // switches.
       startFragment(fragment);


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so that screen is not reloaded.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
