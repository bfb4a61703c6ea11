package com.velnolio.tour_plan_aa.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.R;

/**
 * A drawer screen with tabs between the toolbar and the fragment container. The subclass names
 * the tabs and shows the fragment of the selected one.
 */
public abstract class TabbedActivity extends HostActivity {

    private static final String KEY_TAB = "selected_tab";

    private TabLayout tabLayout;

    protected TabbedActivity(int title) {
        super(title);
    }

    /** Sets up the drawer screen with these tab titles and shows the first (or restored) tab. */
    protected void createTabs(Bundle savedInstanceState, int... titles) {
        createHost();

        View container = findViewById(R.id.fragment_container);
        tabLayout = new TabLayout(this);
        tabLayout.setId(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewGroup parent = (ViewGroup) container.getParent();
        parent.addView(tabLayout, parent.indexOfChild(container), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        int selected = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0);
        TabLayout.Tab tab = tabLayout.getTabAt(selected);
        if (tab != null) {
            tab.select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On re-creation the framework restores the fragment that was already added.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    protected abstract void showTab(int position);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, tabLayout.getSelectedTabPosition());
    }
}
