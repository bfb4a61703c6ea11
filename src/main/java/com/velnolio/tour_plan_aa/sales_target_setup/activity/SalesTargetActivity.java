/*
 * Hosts the sales-target screen inside the shared layout with navigation drawer and menu. On a
 * fresh start it reads the "ListLoadFlag" string from the launching intent and passes it as an
 * argument to a FragmentSalesTargetView placed in fragment_container and on the back stack. After
 * a configuration change it relies on the restored fragment instead. Back navigation closes the
 * drawer first, then either returns to MainActivity or pops the fragment back stack.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.FragmentSalesTargetView;

public class SalesTargetActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * The same key names the intent extra, the saved-state entry and the fragment argument.
     */
    private static final String LIST_LOAD_FLAG = "ListLoadFlag";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();
        String listLoadFlag;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            listLoadFlag = extras == null ? null : extras.getString(LIST_LOAD_FLAG);
        } else {
            listLoadFlag = (String) savedInstanceState.getSerializable(LIST_LOAD_FLAG);
        }
        fragmentManager = getSupportFragmentManager();
        if (findViewById(R.id.fragment_container) != null) {
            // On re-creation the FragmentManager restores the fragment it already holds, so adding
            // a new one would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            FragmentSalesTargetView targetView = new FragmentSalesTargetView();

            startFragment(targetView, listLoadFlag);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Both onPostCreate overloads set the title, so it is applied after onCreate finishes
        // whichever overload the framework calls.
        setTitle(R.string.sales_target);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle(R.string.sales_target);
    }

    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            super.onBackPressed();
            return;
        }
        // The default handling runs first, and only then is the back-stack count checked.
        super.onBackPressed();
        // Exactly one remaining entry leads to MainActivity with NEW_TASK and CLEAR_TOP; any other
        // count pops one more entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    private void startFragment(Fragment fragment, String listLoadFlag) {
        try {
            Bundle args = new Bundle();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            args.putString(LIST_LOAD_FLAG, listLoadFlag);
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            // Because the first fragment itself goes on the back stack, the stack holds one entry
            // while only that fragment is showing.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
