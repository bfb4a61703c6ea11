/*
 * Client visit screen built on BaseActivity. It sets up the drawer, menu and header, then shows
 * the visit list fragment or, when launched with extra "sch" equal to "sch", goes straight to the
 * visit notification screen. A bottom navigation bar switches between those two and a placeholder
 * dialog. Back with the drawer closed returns to MainActivity in a fresh task.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.FragmentClientVisit;
import com.velnolio.tour_plan_aa.notification.activity.VisitNotificationActivity;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ClientVisitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_navigation_layout);
        // These calls must follow setContentView, which resolves the toolbar and drawer, and
        // showMenu needs the NavigationView that createNavigationView assigns.
        createNavigationView();
        showMenu();
        profileInfo();

        String coming = getIntent().getStringExtra("sch");

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_nav);
        // A missing or different extra falls through to showing the fragment.
        if(!TextUtils.isEmpty(coming) && coming.equals("sch"))
        {
            startActivity();
        }
        else
        {
            // Uses add rather than replace and puts each fragment on the back stack, so tapping
            // the favorites item again stacks another instance on top.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FragmentClientVisit()).addToBackStack(null).commit();
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();

            if(itemId == R.id.action_favorites)
            {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FragmentClientVisit()).addToBackStack(null).commit();
            }
            else if(itemId == R.id.action_schedules)
            {
                // The schedules item only shows a dialog.
                DialogUtils.showDialog(ClientVisitActivity.this, "Working in Progress", "");
            }
            else if (itemId == R.id.non_visited)
            {
                startActivity();
            }
            return true;
        });

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the toolbar title once creation has finished.
        setTitle(R.string.title_client_visit);
    }
    @Override
    public void onBackPressed()
    {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        // An open drawer is only closed. Otherwise the base method finishes and MainActivity is then
        // started in a cleared task.
        super.onBackPressed();
        Intent intent = new Intent(ClientVisitActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * No-argument overload of startActivity that opens the visit notification screen as the root
     * of a new, cleared task.
     */
    private void startActivity()
    {
        Intent intent = new Intent(ClientVisitActivity.this, VisitNotificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
