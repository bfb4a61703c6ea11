/*
 * Shows one customer's profile as a bottom-navigation screen with four tabs, and each tab's
 * fragment receives the customer id and name taken from the launching intent. onCreate reads the
 * extras, wires the navigation listener and shows the requisition fragment first. Each tab tap
 * creates a fragment and hands it to startFragment, which attaches the arguments and replaces the
 * container. Back returns to CustomerProfileActivity in a fresh task.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.activity.CustomerProfileActivity;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentMedicineInfo;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentPharmacyInfo;
import com.velnolio.tour_plan_aa.mpo.fragment.RequisitionFragment;
import com.velnolio.tour_plan_aa.mpo.fragment.VisitDaysFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DoctorCategoryActivity extends BaseActivity {
    /**
     * Read once in onCreate and copied into the arguments of every fragment shown; a missing extra
     * leaves null here, not the empty string.
     */
    private String customerId,customerName;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_profile_layout);
        BottomNavigationView navigationView = findViewById(R.id.bottom_nav);
        fragmentManager = getSupportFragmentManager();
        fragment = new RequisitionFragment();
        try {
            Intent intent = getIntent();
            customerId = intent.getStringExtra("CUSTOMERID");
            // getStringExtra returns null for an absent key, so the catch branch only runs if
            // reading the intent throws.
            customerName = intent.getStringExtra("CUSTOMERNAME");
        }catch (Exception e){
            customerId = "";
            customerName = "";
        }
        navigationView.setOnNavigationItemSelectedListener(item ->{

            switch (item.getItemId()){

                case R.id.action_category:
                    fragment = new RequisitionFragment();
                    break;

                case R.id.action_pharmacy:
                    fragment = new FragmentPharmacyInfo();
                    break;

                case R.id.action_medicine:
                    fragment = new FragmentMedicineInfo();
                    break;

                case R.id.action_visitHour:
                    fragment = new VisitDaysFragment();
                    break;

            }
            // An item id outside the four cases reaches here with the fragment chosen on the
            // previous tap.
            startFragment(fragment);
            return true;
        });

        // Shows the first tab's fragment through the same path a tab tap takes, so it gets the
        // same arguments.
        startFragment(fragment);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        // The default back handling runs first; the intent then clears the whole task, so any back
        // press that isn't closing the drawer lands on CustomerProfileActivity.
        super.onBackPressed();
        Intent intent = new Intent(this, CustomerProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ListLoadFlag","2");
        startActivity(intent);
    }

    /**
     * Arguments must be set before the commit, while the fragment is not yet attached. Every call,
     * the first included, adds a back stack entry, so the stack grows by one per tab tap. Any
     * exception is printed and swallowed, leaving the current fragment on screen.
     */
    private void startFragment(Fragment fragment){

        try {
            Bundle bundle = new Bundle();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            bundle.putString("customerId",customerId);
            bundle.putString("customerName",customerName);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fragment_container,fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
