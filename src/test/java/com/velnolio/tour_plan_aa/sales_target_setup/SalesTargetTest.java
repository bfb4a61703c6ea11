package com.velnolio.tour_plan_aa.sales_target_setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.FragmentSalesTargetView;

import org.junit.Test;

/** Sales targets: the dashboard (I1) and the monthly amounts (I2). */
public class SalesTargetTest extends AppTest {

    private SalesTargetViewActivity openDashboard(String user) {
        MainActivity main = signInTo(user, user + "pass", MainActivity.class);
        return openFromDrawer(main, "Sales Target Setup", SalesTargetViewActivity.class);
    }

    private static Fragment shown(SalesTargetViewActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void selectTab(Fragment fragment, String name) {
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mpoSeesMonthlyTargetsOfOpenYear() {
        SalesTargetViewActivity activity = openDashboard("mpo1");
        waitFor(() -> true);
        activity.findViewById(R.id.btn_target_setup_amount).performClick();
        Fragment view = shown(activity);
        assertTrue(view instanceof FragmentSalesTargetView);

        Spinner year = view.requireView().findViewById(R.id.yearSpinner);
        assertEquals("2027", year.getSelectedItem().toString());
        selectTab(view, "P");
        RecyclerView rows = view.requireView().findViewById(R.id.salesTargetView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);
        assertEquals("Target Amt :: 0/=", ((TextView) view.requireView().findViewById(R.id.totalValue)).getText().toString());
    }
}
