/*
 * Hosts the prescription screens (upload, uploaded list, status, data entry and rejected) in one
 * container, with a bottom navigation bar and the BaseActivity drawer. onCreate picks the first
 * fragment from intent extras, and each tab tap replaces the container and adds a back stack
 * entry. Back returns to MainActivity, and the title is set in onPostCreate.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.fragment.FragmentRejectedPres;
import com.velnolio.tour_plan_aa.mpo.fragment.PrescriptionDataEntryFragment;
import com.velnolio.tour_plan_aa.mpo.fragment.PrescriptionStatusFragment;
import com.velnolio.tour_plan_aa.mpo.fragment.PrescriptionUploadFragment;
import com.velnolio.tour_plan_aa.mpo.fragment.UploadedPrescriptionFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class PrescriptionEntry extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_navigation_prescription_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_nav);
        // The extras are checked in order: "img" equal to "img" opens the rejected list, then
        // "Back" equal to "Pressed" opens status, then "goDataList" equal to "go" opens data
        // entry, as PrescriptionDataEntryForm sends. Otherwise upload opens. Comparisons ignore
        // case, and an intent with both "img" and "goDataList" opens the rejected list.
        Intent intent = getIntent();
        String rejectImg = intent.getStringExtra("img");
        String pressedBack= intent.getStringExtra("Back");
        String goDataList = intent.getStringExtra("goDataList");
        if (rejectImg != null && rejectImg.equalsIgnoreCase("img")){
            // Only this branch checks for recreation because it uses add. A restored fragment
            // would otherwise get a second copy on top of it, while the other branches use
            // replace, which removes the restored one.
            if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FragmentRejectedPres())
                    .addToBackStack(null)
                    .commit();
        }else
            if (pressedBack !=null && pressedBack.equalsIgnoreCase("Pressed"))
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new PrescriptionStatusFragment())
                        .addToBackStack(null)
                        .commit();

        else
            if (goDataList != null && goDataList.equalsIgnoreCase("go"))
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new PrescriptionDataEntryFragment())
                        .addToBackStack(null)
                        .commit();
        else{
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PrescriptionUploadFragment())
                    .addToBackStack(null)
                    .commit();

        }

        // Every tap pushes a new fragment onto the back stack, and returning true keeps the tapped
        // item selected, even for an id with no case.
        bottomNavigationView.setOnNavigationItemSelectedListener(item ->{
            switch (item.getItemId()){

                case R.id.action_upload:
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new PrescriptionUploadFragment())
                            .addToBackStack(null)
                            .commit();
                    break;

                case R.id.action_view:

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new UploadedPrescriptionFragment())
                            .addToBackStack(null)
                            .commit();
                    break;
                case R.id.action_status:

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new PrescriptionStatusFragment())
                            .addToBackStack(null)
                            .commit();
                    break;
                case R.id.action_entry:

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new PrescriptionDataEntryFragment())
                            .addToBackStack(null)
                            .commit();
                    break;

                case R.id.action_reject:

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new FragmentRejectedPres())
                            .addToBackStack(null)
                            .commit();
                    break;
            }
            return true;
        });

    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        // After the default back handling, MainActivity is brought forward with CLEAR_TOP and this
        // activity finishes, so back from any tab leaves the prescription screens.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate's drawer and menu setup, so this title is the one shown.
        setTitle(R.string.title_prescription);
    }
}
