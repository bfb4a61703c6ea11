/*
 * Shows a customer profile screen inside a shared layout with a navigation drawer. It picks one of
 * two profile fragments from the stored user role and passes it a list-load flag from the launch
 * intent. On first creation the chosen fragment is placed in fragment_container. On recreation,
 * onCreate returns early so the fragment manager can restore what was there. Back navigation, with
 * the drawer closed, restarts MainActivity as a fresh task.
 */
package com.velnolio.tour_plan_aa.client.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.fragment.IntegratedCustomerProfileFragment;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentCustomerProfile;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

public class CustomerProfileActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * The same key names the intent extra, the saved-state entry and the fragment argument.
     */
    public static final String LIST_LOAD_FLAG = "ListLoadFlag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        String listLoadFlag = null;


        // On a fresh start the flag comes from the intent extras, if any. On recreation it is read
        // from the saved state bundle instead.
        if (savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                listLoadFlag = extras.getString(LIST_LOAD_FLAG);
            }
        }else {
            listLoadFlag = (String) savedInstanceState.getSerializable(LIST_LOAD_FLAG);
        }

        fragmentManager = getSupportFragmentManager();
        // Fragments are only placed when the inflated layout actually contains the container view.
        if (findViewById(R.id.fragment_container) != null) {
            // Returning here on recreation avoids stacking a second fragment over the one the
            // fragment manager restores.
            if (savedInstanceState != null) {
                return;
            } else {
                // Roles "AM" and "ZM" get FragmentCustomerProfile. Every other role gets
                // IntegratedCustomerProfileFragment.
                boolean isAdmin = PrefUtils.getuserRole(getApplicationContext()).equals("AM") || PrefUtils.getuserRole(getApplicationContext()).equals("ZM");
                startFragment(isAdmin ? new FragmentCustomerProfile() :new IntegratedCustomerProfileFragment(), listLoadFlag);
            }
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_customer_profile);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back goes only to the base class and no jump to MainActivity
        // happens.
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
        // NEW_TASK with CLEAR_TASK discards the current task, so MainActivity becomes its root and
        // this activity then finishes.
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Stores the flag as the fragment's argument under LIST_LOAD_FLAG and replaces whatever fills
     * fragment_container. The transaction is added to the back stack. Any exception is printed and
     * swallowed.
     */
    private void startFragment(Fragment fragment, String listLoadFlag){
        try {

            Bundle bundle = new Bundle();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            bundle.putString(LIST_LOAD_FLAG, listLoadFlag);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fragment_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
