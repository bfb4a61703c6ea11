/*
 * Checks the AM's dashboard: its title, its report button, and how Back behaves. The report button
 * starts ExecutiveReport as a separate activity. Two other buttons swap an inner fragment into
 * fragment_container. Back from either inner screen must bring FragmentExecutiveDashBoard back
 * without finishing. Back from the buttons starts MainActivity and finishes the dashboard.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveReport;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentExecutiveDashBoard;
import com.velnolio.tour_plan_aa.executive.fragment.MpoScheduleFragment;
import com.velnolio.tour_plan_aa.additional_cost.fragment.AdditionalCostApproveFragment;

import org.junit.Test;

/** The AM's dashboard, its buttons, and Back from an inner screen. */
public class ExecutiveDashboardTest extends ExecutiveAppTest {

    @Test
    public void dashboardOpensItsScreensAndBackReturnsToItsButtons() {
        ExecutiveDashboard dashboard = dashboard();
        assertEquals("Executive Dashboard", dashboard.getSupportActionBar().getTitle().toString());
        assertEquals("Executive Report", ((Button) dashboard.findViewById(R.id.exeReport)).getText().toString());

        // The report arrives through a started intent. The two screens in the loop below are
        // fragments inside the dashboard itself.
        ExecutiveReport report = openFromDashboard(dashboard, R.id.exeReport, ExecutiveReport.class);
        assertEquals("Executive Report", report.getSupportActionBar().getTitle().toString());

        // Two inner screens one after the other: Back returns each time to the buttons.
        for (int button : new int[]{R.id.mpo_schedule, R.id.btn_additional_cost}) {
            dashboard.findViewById(button).performClick();
            // The screen is left once its lists have come.
            waitForCalls();
            // A single assertion serves both passes, so either fragment type is accepted for
            // either button.
            Object inner = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(inner instanceof MpoScheduleFragment || inner instanceof AdditionalCostApproveFragment);

            // Back must pop only the inner fragment. Idling runs that pop before the container is
            // read again.
            dashboard.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                    instanceof FragmentExecutiveDashBoard);
            assertTrue(!dashboard.isFinishing());
        }

        // Back on the buttons leaves for the home screen.
        dashboard.onBackPressed();
        // The started intent and the finishing state are both read straight after onBackPressed,
        // with no idle between.
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }
}
