/*
 * Hosts the doctor-wise requisition screen: a toolbar with Up navigation, a three-tab strip, and a
 * frame layout that starts with a DoctorCategoryFragment. The customer id and name arrive as
 * intent extras. startFragment hands them to the fragment as arguments, and it is the one place
 * where a fragment is put into the container.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.fragment.DoctorCategoryFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class RequisitionActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private FragmentManager fragmentManager;

    /**
     * Read from the intent in onCreate before startFragment runs. Either one is null when the
     * launching intent lacks that extra.
     */
    private String customerId, customerName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisition);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ActionBar actionBar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            // requireNonNull turns a missing action bar into an immediate NullPointerException
            // here.
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Doctor wise Requisition");
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Category"));
        tabLayout.addTab(tabLayout.newTab().setText("Medicine"));
        tabLayout.addTab(tabLayout.newTab().setText("Printing"));
        tabLayout.addOnTabSelectedListener(this);

        fragmentManager = getSupportFragmentManager();
        DoctorCategoryFragment fragment = new DoctorCategoryFragment();

        Intent intent = getIntent();
        customerId = intent.getStringExtra("CUSTOMER_ID");
        customerName = intent.getStringExtra("CUSTOMER_NAME");

        if (findViewById(R.id.simpleFrameLayout) != null) {

            // On recreation the FragmentManager restores the fragment it already held, so adding a
            // new one would place a second fragment in the same container.
            if (savedInstanceState != null) {
                return;
            }
            startFragment(fragment);
        }
    }

    /**
     * Copies the current customer fields into a new argument bundle, so those fields must be set
     * before the call. Any exception during the transaction is printed and swallowed, and the
     * container keeps what it had.
     */
    private void startFragment(Fragment fragment) {
        try {
            Bundle args = new Bundle();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            args.putString("customerId", customerId);
            args.putString("customerName", customerName);
            fragment.setArguments(args);
            transaction.replace(R.id.simpleFrameLayout, fragment);
            // Only a replacement of an existing fragment gets a back-stack entry, so Back never
            // leaves the container empty.
            if (fragmentManager.findFragmentById(R.id.simpleFrameLayout) != null) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
