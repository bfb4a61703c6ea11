package com.velnolio.tour_plan_aa.common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;

/**
 * A drawer screen built as HospitalProfile is: common_layout with the drawer of the user's role, a
 * fragment in fragment_container, its title, and Back to MainActivity.
 */
public abstract class HostActivity extends BaseActivity {

    private final int title;

    /** @param title the screen's title, or 0 to keep the label */
    protected HostActivity(int title) {
        this.title = title;
    }

    /** Shows common_layout with the drawer of the user's role. */
    protected void createHost() {
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
    }

    /** Puts the fragment in the container; on re-creation the framework restores the one added. */
    protected void host(Bundle savedInstanceState, Fragment fragment) {
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    /** The same for a framework fragment. */
    protected void host(Bundle savedInstanceState, android.app.Fragment fragment) {
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (title != 0) {
            setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
