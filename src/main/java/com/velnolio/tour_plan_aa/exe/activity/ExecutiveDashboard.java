package com.velnolio.tour_plan_aa.exe.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentExecutiveDashBoard;

public class ExecutiveDashboard extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        createNavigationMenu();
        profileInfo();

        // The fragment is only added when the inflated layout has this container.
        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the fragment it already had. Adding
            // another here would stack a second copy.
            if (savedInstanceState != null) {
                return;
            }
            android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            FragmentExecutiveDashBoard fragmentThree = new FragmentExecutiveDashBoard();
            fragmentTransaction.add(R.id.fragment_container, fragmentThree);
            // Because the fragment is on the back stack, super.onBackPressed pops it before the
            // redirect below runs.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.title_exe_dashboard);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so MainActivity becomes the only
        // activity left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
