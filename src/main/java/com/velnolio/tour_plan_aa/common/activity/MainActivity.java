package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

/**
 * The home screen after sign-in: the drawer that BaseActivity builds for the user's role, and
 * buttons for the screens that no drawer menu offers.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();

        ViewGroup container = findViewById(R.id.fragment_container);
        View home = getLayoutInflater().inflate(R.layout.main_home, container, true);
        TextView welcome = home.findViewById(R.id.home_welcome);
        welcome.setText("Welcome " + PrefUtils.getUserName(getApplicationContext()) + " ("
                + PrefUtils.getuserRole(getApplicationContext()) + ")");
        home.findViewById(R.id.home_schedule_create).setOnClickListener(v -> startNewActivity(SCHEDULE_CREATE));
        home.findViewById(R.id.home_new_doctor).setOnClickListener(v -> startNewActivity(NEW_DOCTOR));
        home.findViewById(R.id.home_doctor_profile).setOnClickListener(v -> startNewActivity(DOCTOR_PROFILE));
        home.findViewById(R.id.home_complain).setOnClickListener(v -> startNewActivity(COMPLAIN));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.home);
    }
}
