/*
 * Shows a doctor profile screen with a toolbar titled "Doctor Profile" and bottom tabs for
 * category, pharmacy and doctor info, each fragment receiving the customer id and name from the
 * launching intent. onCreate reads the extras, sets up the up button and shows the category
 * fragment. Tab taps create a fragment and pass it to startFragment. The visit-hour tab only shows
 * a toast and refuses the selection.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentDoctorInfo;
import com.velnolio.tour_plan_aa.mpo.fragment.DoctorCategoryFragment;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentPharmacyInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DoctorPrescribeMedicineActivity extends BaseActivity {
    private String customerId,customerName;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_profile_layout);
        BottomNavigationView navigationView = findViewById(R.id.bottom_nav);
        Toolbar toolbar = findViewById(R.id.toolbar);
        fragmentManager = getSupportFragmentManager();
        fragment = new DoctorCategoryFragment();
        try {
            Intent intent = getIntent();
            // An absent extra gives null rather than the empty string; the empty-string fallback
            // only applies if reading the intent throws.
            customerId = intent.getStringExtra("CUSTOMERID");
            customerName = intent.getStringExtra("CUSTOMERNAME");
        }catch (Exception e){
            customerId = "";
            customerName = "";
        }

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Doctor Profile");
        }
        navigationView.setOnNavigationItemSelectedListener(item ->{

            switch (item.getItemId()){

                case R.id.action_category:
                    fragment = new DoctorCategoryFragment();
                    break;

                case R.id.action_pharmacy:
                    fragment = new FragmentPharmacyInfo();
                    break;

                case R.id.action_medicine:
                    fragment = new FragmentDoctorInfo();
                    break;

                case R.id.action_visitHour:
                    // No fragment for this tab yet, so the current tab stays selected and shown.
                    Toast.makeText(this,"Under Development",Toast.LENGTH_SHORT).show();
                    return false;

            }
            // An item id outside the listed cases reaches here with the fragment from the previous
            // tap.
            startFragment(fragment);
            return true;
        });

        // Shown while the container is still empty, so startFragment adds no back stack entry for
        // it.
        startFragment(fragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same route as the back key, so it first unwinds tab
        // changes one at a time.
        onBackPressed();
        return true;
    }

    private void startFragment(Fragment fragment){

        try {
            Bundle bundle = new Bundle();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            bundle.putString("customerId",customerId);
            bundle.putString("customerName",customerName);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fragment_container,fragment);
            // Adds a back stack entry only when a fragment already occupies the container. The
            // first fragment is therefore never on the stack, and popping can't remove it and
            // leave the container empty.
            if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
