package com.velnolio.tour_plan_aa.facility.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityMedicineInfoFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityPharmacyInfoFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityRequisitionFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityVisitDaysFragment;

/**
 * Facility workspace for one doctor, opened from the customer profile with the extras CUSTOMERID,
 * CUSTOMERNAME and CUSTOMERTYPE. Each bottom tab puts its fragment into fragment_container and
 * passes it customerId, customerName and customerType. Facility counterpart of
 * mpo DoctorCategoryActivity. Back finishes and returns to the customer profile below.
 */
public class DoctorFacility extends BaseActivity {
    private String customerId, customerName, customerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_facility);
        createNavigationView();
        showMenu();
        profileInfo();

        Intent intent = getIntent();
        customerId = intent.getStringExtra("CUSTOMERID");
        customerName = intent.getStringExtra("CUSTOMERNAME");
        customerType = intent.getStringExtra("CUSTOMERTYPE");
        // FacilityRequisitionFragment upper-cases the name for its title.
        if (customerName == null) customerName = "";

        BottomNavigationView navigationView = findViewById(R.id.bottom_nav);
        navigationView.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_pharmacy) {
                startFragment(new FacilityPharmacyInfoFragment());
            } else if (itemId == R.id.action_medicine) {
                startFragment(new FacilityMedicineInfoFragment());
            } else if (itemId == R.id.action_visitHour) {
                startFragment(new FacilityVisitDaysFragment());
            } else {
                startFragment(new FacilityRequisitionFragment());
            }
            return true;
        });

        // On re-creation the framework restores the fragment already shown.
        if (savedInstanceState == null) {
            startFragment(new FacilityRequisitionFragment());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void startFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putString("customerName", customerName);
        bundle.putString("customerType", customerType);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
