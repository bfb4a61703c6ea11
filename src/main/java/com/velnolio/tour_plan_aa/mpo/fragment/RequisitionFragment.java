/*
 * Shows a three-tab screen for one customer, swapping a new child fragment into the frame layout
 * for each tab and handing it the customer id and name as arguments. The customer comes from this
 * fragment's arguments and is then saved in PrefUtils; without one, the last saved customer is
 * shown and used instead. onViewCreated must run before any tab selection, because it sets the
 * child fragment manager and the customer fields that startFragment reads.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.fragment.FragmentDoctorFoodMedicine;
import com.velnolio.tour_plan_aa.facility.fragment.FragmentDoctorPrintingMaterial;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class RequisitionFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private FragmentManager fragmentManager;

    /**
     * Customer passed on to every child fragment; after onViewCreated it holds either the argument
     * values or the last values saved in PrefUtils.
     */
    private String customerId;
    private String customerName;

    public RequisitionFragment() {

    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_requisition, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // The toolbar is optional in the layout; when present it becomes the activity's action bar
        // with an up arrow, so the host must be an AppCompatActivity.
        if (toolbar != null) {
            ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }



        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tab order must match onTabSelected: positions 0, 1 and 2 map to the category, food
        // medicine and printing fragments.
        tabLayout.addTab(tabLayout.newTab().setText("Category"));
        tabLayout.addTab(tabLayout.newTab().setText("Food Medicine"));
        tabLayout.addTab(tabLayout.newTab().setText("Printing Req."));

        // Registered after the tabs are added, so the automatic selection of the first added tab
        // fires no callback; the first child is started explicitly further down instead.
        tabLayout.addOnTabSelectedListener(this);



        final Bundle bundle = this.getArguments();

        fragmentManager = getChildFragmentManager();
        DoctorCategoryFragment catFragment = new DoctorCategoryFragment();

        // The fragment must be created with an arguments bundle; a missing "customerId" key yields
        // null and takes the fallback branch below.
        customerId = bundle.getString("customerId");
        customerName = bundle.getString("customerName");

        TextView doctorName = view.findViewById(R.id.doctorName);

        // without a customer in the arguments, fall back to the last stored one
        if (customerId != null){
            doctorName.setText( customerName +"\n"+customerId );
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), customerName);
        }else {
            doctorName.setText( PrefUtils.getCatCustName(getActivity()) +"\n"+PrefUtils.getCatCustCode(getActivity()));
            customerId = PrefUtils.getCatCustCode(getActivity());
            customerName = PrefUtils.getCatCustName(getActivity());
        }

        if (view.findViewById(R.id.simpleFrameLayout) != null) {
            // if we are being restored from a previous state it means that
            // we do not need to do anything and just return
            if (savedInstanceState != null) {
                // The child fragment manager restores its own fragments, so starting the category
                // fragment again here would stack a second copy.
                return;
            } else {
                startFragment(catFragment);
            }
        }
    }


    // shows the given fragment in the frame layout, passing the current customer
    private void startFragment(Fragment fragment)
    {
        try {

            Bundle args = new Bundle();
            // Each call replaces whatever is in simpleFrameLayout and pushes the change on the
            // back stack, so Back returns to the previously shown child; exceptions are only
            // printed.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            args.putString( "customerId" , customerId);
            args.putString( "customerName" , customerName);
            fragment.setArguments(args);
            transaction.replace(R.id.simpleFrameLayout, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        Fragment fragment;
        // Any position other than 1 or 2 falls to the category fragment; a new instance is built
        // on each selection, so a child's state is not kept across tab switches.
        switch (tab.getPosition()) {
            case 1:
                fragment = new FragmentDoctorFoodMedicine();
                break;
            case 2:
                fragment = new FragmentDoctorPrintingMaterial();
                break;
            case 0:
            default:
                fragment = new DoctorCategoryFragment();
                break;
        }
        startFragment(fragment);
    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {

    }

    /**
     * Tapping the already selected tab does nothing, so the current child is not reloaded.
     */
    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {

    }


}
