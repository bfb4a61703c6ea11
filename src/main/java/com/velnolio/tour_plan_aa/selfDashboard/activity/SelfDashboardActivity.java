package com.velnolio.tour_plan_aa.selfDashboard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.selfDashboard.fragment.SelfPrintReqFragment;

/**
 * Drawer item "Self Dashboard": the user's own printing requisitions (SelfPrintReqFragment, which
 * reads this activity's support action bar and sets the title).
 */
public class SelfDashboardActivity extends BaseActivity {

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
                    .replace(R.id.fragment_container, new SelfPrintReqFragment())
                    .commit();
        }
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
