/*
 * Robolectric tests of the manager dashboard in ExNotificationForZM for ZM, SZM and RSM users.
 * They cover which buttons each role sees, which fragment or activity each button opens, the
 * schedule and prescription tabs of the report, and the executive notification list. Fragment
 * checks go through ManagerTest's `shown`, and started activities through the shadow's next
 * started intent. Several tests press Back while a fetch is still in flight, then check that the
 * dashboard fragment stays in front and that the window's FLAG_NOT_TOUCHABLE bit is clear. Counts
 * such as "Total Sch : 10" come from the schedules and uploads that fall inside the picked date
 * range.
 */
package com.velnolio.tour_plan_aa.zm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.additional_cost.fragment.AdditionalCostApproveFragment;
import com.velnolio.tour_plan_aa.dil.fragment.DilApprovalFragment;
import com.velnolio.tour_plan_aa.executive.activity.ScheduleManageActivity;
import com.velnolio.tour_plan_aa.facility.approval.ApprovalDashboard;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentNotificationInfo;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentPrescription;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentScheduleInfo;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentZmDashBoard;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentZmReport;
import com.velnolio.tour_plan_aa.zm.model.ExecutiveInfo;
import com.velnolio.tour_plan_aa.zm.model.MpoInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manager dashboard and its report and notification screens. */
public class ManagerDashboardTest extends ManagerTest {

    @Test
    public void zmDashboardOpensItsScreensAndBackReturnsToTheButtons() {
        ExNotificationForZM dashboard = openDashboard("zm1", "ZM Dashboard");
        // The action bar title reads "Manager Dashboard" even though the screen was opened from
        // the "ZM Dashboard" entry.
        assertEquals("Manager Dashboard", dashboard.getSupportActionBar().getTitle().toString());
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
        // locationManage and doctor_delete are visible for the ZM; the RSM test checks that they
        // are gone for that role.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.locationManage).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.doctor_delete).getVisibility());

        tap(dashboard.findViewById(R.id.notification));
        assertTrue(shown(dashboard) instanceof FragmentNotificationInfo);
        // Its list arrives before Back, as a user would wait for it.
        waitFor(() -> ((ExpandableListView) dashboard.findViewById(R.id.exListView)).getExpandableListAdapter() != null);
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
        // isShown is true only if the button and every ancestor are visible, so it proves the
        // dashboard's button layout is on screen again.
        assertTrue(dashboard.findViewById(R.id.exeReport).isShown());

        // The buttons of other areas' screens start them.
        tap(dashboard.findViewById(R.id.scheduleManage));
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the tap just before it.
        assertEquals(ScheduleManageActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tap(dashboard.findViewById(R.id.doctorCategory));
        assertEquals(ApprovalDashboard.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tap(dashboard.findViewById(R.id.btnSalesTarget));
        assertEquals(SalesTargetViewActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tap(dashboard.findViewById(R.id.btn_dil_req));
        // DIL approval and additional cost open as fragments inside the dashboard, and Back
        // returns to the buttons between the two taps.
        assertTrue(shown(dashboard) instanceof DilApprovalFragment);
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dashboard.findViewById(R.id.btn_additional_cost));
        assertTrue(shown(dashboard) instanceof AdditionalCostApproveFragment);
    }

    @Test
    public void higherRolesOpenTheSameDashboardWithoutTheZmButtons() {
        // For the RSM, the location, doctor delete and schedule manage buttons are hidden, while
        // the report button stays.
        ExNotificationForZM rsm = openDashboard("rsm1", "RSM Dashboard");
        assertTrue(shown(rsm) instanceof FragmentZmDashBoard);
        assertEquals(View.GONE, rsm.findViewById(R.id.locationManage).getVisibility());
        assertEquals(View.GONE, rsm.findViewById(R.id.doctor_delete).getVisibility());
        assertEquals(View.GONE, rsm.findViewById(R.id.scheduleManage).getVisibility());
        assertEquals(View.VISIBLE, rsm.findViewById(R.id.exeReport).getVisibility());

        // The SZM shares the location button with the ZM.
        ExNotificationForZM szm = openDashboard("szm1", "SZM Dashboard");
        assertEquals(View.VISIBLE, szm.findViewById(R.id.locationManage).getVisibility());
    }

    @Test
    public void scheduleTabReportsTheVisitsOfTheChosenUsersInTheDates() {
        ExNotificationForZM dashboard = openSyncedDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.exeReport));
        assertTrue(shown(dashboard) instanceof FragmentZmReport);
        // The first load is the ZM's own (its team's schedules) for yesterday.
        waitForCalls();
        // The report's tabs are child fragments in simpleFrameLayout, and the schedule tab is the
        // one shown first.
        Fragment tab = shown(dashboard).getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout);
        assertTrue(tab instanceof FragmentScheduleInfo);
        View view = tab.requireView();
        Spinner am = view.findViewById(R.id.spinnerAm);
        Spinner mpo = view.findViewById(R.id.spinnerMpo);
        // The ZM's own synced row shows its name.
        assertEquals("Nasir Ahmed", ((Spinner) view.findViewById(R.id.spinnerZm)).getSelectedItem().toString());
        assertEquals("Select AM", am.getSelectedItem().toString());
        choose(am, "Selim Reza");

        // pickDate sets a date the given number of days before today, as the check below shows for
        // the from date in ISO form. Here the range runs from 50 to 46 days back.
        pickDate(view.findViewById(R.id.fromDate), 50);
        pickDate(view.findViewById(R.id.toDate), 46);
        assertEquals(LocalDate.now().minusDays(50).toString(), ((TextView) view.findViewById(R.id.fromDate)).getText().toString());
        TextView totals = view.findViewById(R.id.totalInfos);
        // With "Select MPO" left, the AM is searched: its own and both MPOs' schedules in the range.
        tap(view.findViewById(R.id.searchButton));
        // The wait matches "Total Sch : 10" rather than a shorter prefix such as "Total Sch : 1",
        // which would also match 11 or other earlier text. The total is 10 schedules, 5 visited
        // and 5 not, with two spaces after the total.
        waitFor(() -> totals.getText().toString().startsWith("Total Sch : 10"));
        assertEquals("Total Sch : 10  Visited : 5 Non-Visited : 5", totals.getText().toString());
        RecyclerView list = view.findViewById(R.id.zmRecycler);
        assertTrue(rowTexts(list).contains("Dr. Rezaul Karim"));

        choose(mpo, "Karim Hossain");
        tap(view.findViewById(R.id.searchButton));
        // Narrowed to MPO Karim Hossain, the same range holds 2 schedules, 1 visited and 1 not.
        waitFor(() -> totals.getText().toString().startsWith("Total Sch : 2"));
        assertEquals("Total Sch : 2  Visited : 1 Non-Visited : 1", totals.getText().toString());
        assertTrue(rowTexts(list).contains("Dr. Nadia Haque"));

        // Back to "Select AM": the search is the ZM's team again, not the MPO picked before.
        choose(am, "Select AM");
        tap(view.findViewById(R.id.searchButton));
        // The exact text is checked after waitForCalls: 11 schedules, 6 visited and 5 not, which
        // is one schedule more than the AM's search.
        waitForCalls();
        assertEquals("Total Sch : 11  Visited : 6 Non-Visited : 5", totals.getText().toString());

        // Back while a search loads: its late reply only lets the dashboard take touches again.
        view.findViewById(R.id.searchButton).performClick();
        dashboard.onBackPressed();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
        // The masked flags are zero only when FLAG_NOT_TOUCHABLE is clear on the window.
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void prescriptionTabListsUploadsAndARowOpensItsImages() {
        ExNotificationForZM dashboard = openSyncedDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.exeReport));
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout);
        // Tab 1 is the prescription tab, and its child fragment transaction runs when the looper
        // is idled.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = shown(dashboard).getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout);
        assertTrue(tab instanceof FragmentPrescription);
        View view = tab.requireView();
        RecyclerView list = view.findViewById(R.id.zmRecycler);
        // The first load (yesterday's uploads) is answered before the searches.
        waitForCalls();

        // A range without uploads hides the list; a later one that finds uploads shows it again.
        pickDate(view.findViewById(R.id.fromDate), 40);
        pickDate(view.findViewById(R.id.toDate), 35);
        tap(view.findViewById(R.id.searchButton));
        waitForCalls();
        assertEquals(View.GONE, list.getVisibility());
        pickDate(view.findViewById(R.id.fromDate), 50);
        pickDate(view.findViewById(R.id.toDate), 46);
        tap(view.findViewById(R.id.searchButton));
        waitForCalls();
        assertEquals(View.VISIBLE, list.getVisibility());
        // MR1001's two photographed prescriptions, one page of the second rejected.
        List<String> rows = rowTexts(list);
        assertTrue(rows.contains("Dr. Farhana Kabir"));
        assertTrue(rows.contains("Dr. Rezaul Karim"));
        assertTrue(rows.contains("Rejected"));

        // Row 0's dialog holds a ViewPager with one page per image, two here.
        tapRow(list, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager_data);
        assertEquals(2, pager.getAdapter().getCount());

        // Back after the tab switch leaves the report for the dashboard.
        ShadowDialog.getLatestDialog().dismiss();
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
    }

    @Test
    public void notificationInfoListsExecutivesWithTheirMposAndAnMpoOpensItsDays() {
        ExNotificationForZM dashboard = openDashboard("zm1", "ZM Dashboard");
        // Back before the executives arrive: the late reply only lets the dashboard take touches again.
        dashboard.findViewById(R.id.notification).performClick();
        // executePendingTransactions shows the notification fragment at once, so Back pops it
        // while its executive fetch is still pending.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.onBackPressed();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        tap(dashboard.findViewById(R.id.notification));
        ExpandableListView executives = dashboard.findViewById(R.id.exListView);
        waitFor(() -> executives.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = executives.getExpandableListAdapter();
        // ex1 starts at -1 and keeps that value if no group has EX2001, in which case the child
        // count below fails. With several matches, the last one wins.
        int ex1 = -1;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if ("EX2001".equals(((ExecutiveInfo) adapter.getGroup(g)).getExId())) {
                ex1 = g;
            }
        }
        // The AM's two MPOs; the inactive one of the seed is not among them.
        assertEquals(2, adapter.getChildrenCount(ex1));
        // Child 0 of that executive is MPO MR1001.
        assertEquals("MR1001", ((MpoInfo) adapter.getChild(ex1, 0)).getMpoId());

        // A child has a flat list position only while its group is expanded, so the group is
        // opened before its packed position is turned into a flat one for performItemClick.
        executives.expandGroup(ex1);
        executives.performItemClick(null,
                executives.getFlatListPosition(ExpandableListView.getPackedPositionForChild(ex1, 0)), 0);
        // The days dialog is filled after a fetch, so the wait requires its listview to exist.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        // One row per day of the MPO's schedules and uploads; on the seeded one three schedules,
        // one not visited, and three pages, one rejected.
        ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // More than one day row exists, so the checked day is found by its date rather than by
        // index.
        assertTrue(days.getAdapter().getCount() > 1);
        List<String> day = new ArrayList<>();
        // The loop stops at the first row whose texts include the date 50 days back. collectTexts
        // gathers every text of the row in view order, which the exact list below relies on.
        for (int i = 0; i < days.getAdapter().getCount() && day.isEmpty(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(days.getAdapter().getView(i, null, days), texts);
            if (texts.contains(LocalDate.now().minusDays(50).toString())) {
                day = texts;
            }
        }
        assertEquals(Arrays.asList(LocalDate.now().minusDays(50).toString(), "Total Visit : 3", "Cancelled Visit : 1",
                "Total Image : 3", "Rejected Image : 1"), day);

        // Back right after tapping the MPO again: its late days only release the touch lock.
        ShadowDialog.getLatestDialog().dismiss();
        // The same child is clicked again without waiting, and Back then pops the notification
        // fragment before its days arrive.
        executives.performItemClick(null,
                executives.getFlatListPosition(ExpandableListView.getPackedPositionForChild(ex1, 0)), 0);
        dashboard.onBackPressed();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
