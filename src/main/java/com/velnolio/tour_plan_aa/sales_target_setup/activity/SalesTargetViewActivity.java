/*
 * Hosts the sales-target dashboard inside the shared layout with navigation drawer and menu. On a
 * fresh start it takes the "ListLoadFlag" extra from the intent and hands it to a new
 * SalesTargetDashboardFragment as an argument, placing the fragment in fragment_container on the
 * back stack. Back handling checks the stack size itself rather than deferring to the default
 * behaviour first.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.SalesTargetDashboardFragment;

public class SalesTargetViewActivity extends BaseActivity {
    private static final String LIST_LOAD_FLAG = "ListLoadFlag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        String listLoadFlag;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            listLoadFlag = extras == null ? null : extras.getString(LIST_LOAD_FLAG);
        } else {
            listLoadFlag = (String) savedInstanceState.getSerializable(LIST_LOAD_FLAG);
        }
        // The activity title is set on every creation, but the toolbar title is set only on a
        // fresh start, after the early return.
        setTitle("Sales Target Dashboard");
        if (findViewById(R.id.fragment_container) != null) {
            // On re-creation the FragmentManager brings back the existing dashboard fragment, so
            // none is added here.
            if (savedInstanceState != null) {
                return;
            }
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("Sales Target Dashboard");
            SalesTargetDashboardFragment fragment = new SalesTargetDashboardFragment();
            startFragment(fragment, listLoadFlag);
        }

    }

    private void startFragment(Fragment fragment, String listLoadFlag) {
        try {
            Bundle args = new Bundle();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            args.putString(LIST_LOAD_FLAG, listLoadFlag);
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            // The dashboard becomes back-stack entry number one, which onBackPressed treats as the
            // signal to leave for MainActivity.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        // Without calling super first, a count of 1 means only the dashboard is showing, so back
        // opens MainActivity with NEW_TASK and CLEAR_TOP and that entry is never popped. With two
        // entries, back pops one and leaves the dashboard.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            Log.d("TAG", "onBackPressed: 1 call");
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Log.d("TAG", "onBackPressed: else call");
            getSupportFragmentManager().popBackStack();
        }
    }
}
