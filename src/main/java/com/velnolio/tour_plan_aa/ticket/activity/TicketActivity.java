/*
 * Hosts the two ticket screens in one container. onCreate sets up the host layout and wires the
 * bottom navigation to swap screens, and on a fresh start it shows the new-ticket screen. Every
 * switch goes through startFragment, which replaces whatever currently occupies
 * fragment_container.
 */
package com.velnolio.tour_plan_aa.ticket.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;
import com.velnolio.tour_plan_aa.ticket.fragment.NewTicketFragment;
import com.velnolio.tour_plan_aa.ticket.fragment.TicketStatusFragment;

/**
 * Support tickets: a bottom navigation switches between NewTicketFragment and TicketStatusFragment.
 * Both are framework fragments that load through the activity's LoaderManager.
 */
public class TicketActivity extends HostActivity {

    public TicketActivity() {
        super(R.string.title_ticket);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        createNavigationView();
        showMenu();
        profileInfo();

        BottomNavigationView navigationView = findViewById(R.id.bottom_nav);
        // Any item other than action_ticket_status falls back to the new-ticket screen. Returning
        // true tells the BottomNavigationView to mark the tapped item as selected.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.action_ticket_status) {
                startFragment(new TicketStatusFragment());
            } else {
                startFragment(new NewTicketFragment());
            }
            return true;
        });

        // On re-creation the framework restores the fragment that was already added.
        if (savedInstanceState == null) {
            startFragment(new NewTicketFragment());
        }
    }

    private void startFragment(Fragment fragment) {
        // replace removes the current fragment before adding the new one, so only one ticket
        // screen is attached at a time. The transaction is not added to the back stack, so Back
        // leaves the activity rather than returning to the previous tab.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
