/*
 * Passes 0 to the HostActivity constructor and calls createHost before it touches the fragment
 * container. On first creation it puts the entry fragment in fragment_container. After recreation
 * the fragment manager restores whichever fragment was showing, and onPostCreate sets the matching
 * title. Each menu action replaces the container's fragment with a new instance and sets its
 * title.
 */
package com.velnolio.tour_plan_aa.rxentry;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.HostActivity;

/**
 * Drawer screen "Daily Rx Entry": hosts DailyRxEntryFragment (entry form); the options menu
 * switches between it and RxEntryListFragment (entries of a date).
 */
public class DailyRxEntryActivity extends HostActivity {

    public DailyRxEntryActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHost();
        // Without fragment_container in the layout, no transaction is committed and the activity
        // shows no fragment.
        if (findViewById(R.id.fragment_container) != null) {
            // After recreation the fragment manager has already restored the fragment. Adding
            // another here would put a second fragment over it.
            if (savedInstanceState != null) return;
            showFragment(new DailyRxEntryFragment(), R.string.title_daily_rx_entry);
        }
    }

    private void showFragment(Fragment fragment, int title) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
        setTitle(title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Derives the title from the fragment now in the container. A RxEntryListFragment gets the
        // list title, and any other fragment, or none at all, gets the entry title.
        setTitle(current instanceof RxEntryListFragment ? R.string.title_rx_entry_list : R.string.title_daily_rx_entry);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_daily_rx, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_rx_entry) {
            showFragment(new DailyRxEntryFragment(), R.string.title_daily_rx_entry);
            return true;
        } else if (id == R.id.action_rx_list) {
            showFragment(new RxEntryListFragment(), R.string.title_rx_entry_list);
            return true;
        }
        // Any other id is handled by the superclass.
        return super.onOptionsItemSelected(item);
    }
}
