package com.velnolio.tour_plan_aa.client.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.fragment.FragmentNewDoctorEntry;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

/**
 * Drawer screen "New Doctor": hosts FragmentNewDoctorEntry (quick new-doctor entry).
 */
public class NewDoctorEntry extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        if (findViewById(R.id.fragment_container) != null) {
            if (savedInstanceState != null) return;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new FragmentNewDoctorEntry())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_new_doctor);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
