package com.velnolio.tour_plan_aa.dil;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.dil.fragment.DilFragment;

/**
 * Drawer item "DIL Form": hosts DilFragment (DIL doctor list, contract requests and, through its
 * status radio, DilApprovalFragment).
 */
public class DILActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        if (findViewById(R.id.fragment_container) != null) {
            // On re-creation the framework restores the fragment that was already added.
            if (savedInstanceState != null) return;
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new DilFragment())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_dil_form);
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
