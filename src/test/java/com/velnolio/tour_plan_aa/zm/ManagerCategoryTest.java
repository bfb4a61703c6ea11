/*
 * Robolectric tests for the category-manage, prescribed-medicine and DIL doctor category screens
 * as ZM and above-ZM users see them. Each test opens ExNotificationForZM or
 * DilDoctorActivityZmToGm through ManagerTest helpers, taps through it, and checks the fragment
 * that `shown` reports, dialog contents, or the facilityCategories rows on the server. Where a
 * fetch is in flight, the test either waits with waitForCalls before pressing Back, or presses
 * Back on purpose before the reply to check that the late reply leaves the dashboard fragment in
 * front. The private helpers build seed rows, read doctor codes out of an MPO's dialog, and lay
 * out a RecyclerView so its rows exist as child views.
 */
package com.velnolio.tour_plan_aa.zm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.fragment.PaymentFragment;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.facility.fragment.ReceiveFragment;
import com.velnolio.tour_plan_aa.zm.activity.DilDoctorActivityZmToGm;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentCategoryManage;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentZmDashBoard;
import com.velnolio.tour_plan_aa.zm.fragment.PrescribedMedicineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Category manage, prescribed medicine and DIL doctor categories. */
public class ManagerCategoryTest extends ManagerTest {

    @Test
    public void categoryManageShowsReceiveAndPaymentTabsForAZm() {
        // For zm1, category manage opens as a tabbed fragment inside the dashboard rather than as
        // a screen of its own.
        ExNotificationForZM dashboard = openDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.doctorCategoryMange));
        assertTrue(shown(dashboard) instanceof FragmentCategoryManage);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout_cat_manage);
        assertEquals("Receive", tabs.getTabAt(0).getText().toString());
        assertEquals("Payment", tabs.getTabAt(1).getText().toString());
        // Tab content lives in the child fragment manager of the shown fragment, and the Receive
        // tab is in place from the start.
        assertTrue(shown(dashboard).getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout_cat_manage)
                instanceof ReceiveFragment);

        // Selecting a tab replaces the child fragment through a transaction that runs only once
        // the main looper is idled.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashboard).getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout_cat_manage)
                instanceof PaymentFragment);
        // Once the tab's lists are in, as a user would wait for them, Back leaves for the dashboard.
        waitForCalls();
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
    }

    @Test
    public void aboveZmCategoryManageIsTheReceiveScreenAlone() {
        // An SZM gets ReceiveFragment directly in the dashboard container, with no TabLayout
        // around it.
        ExNotificationForZM dashboard = openDashboard("szm1", "SZM Dashboard");
        tap(dashboard.findViewById(R.id.doctorCategoryMange));
        assertTrue(shown(dashboard) instanceof ReceiveFragment);
        // Once its lists are in, as a user would wait for them, Back leaves for the dashboard.
        waitForCalls();
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
    }

    @Test
    public void prescribedMedicineListsTheZmsAmsAndAnMpoOpensItsDoctorsMedicines() {
        ExNotificationForZM dashboard = openSyncedDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.prescribed_medicine));
        assertTrue(shown(dashboard) instanceof PrescribedMedicineFragment);
        // The ZM's three AMs; Selim Reza's MPOs Rahim Uddin and Karim Hossain first.
        ExpandableListView ams = dashboard.findViewById(R.id.am_expand__list_prescribed_medicine);
        ExpandableListAdapter adapter = ams.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // At least two children are needed, because children 0 and 1 of the first AM are opened
        // below.
        assertTrue(adapter.getChildrenCount(0) >= 2);

        // Child 0 of the first AM is opened. Its doctor codes come back sorted as strings, so
        // "D1002" comes before "D101".
        ExpandableListAdapter doctors = doctorsOf(ams, adapter, 0);
        List<String> codes = doctorCodes(doctors);
        assertEquals(List.of("D1002", "D101"), codes);
        // Doctor D101 has two medicine rows in the first MPO's dialog.
        assertEquals(2, doctors.getChildrenCount(codes.indexOf("D101")));
        // Each MPO's dialog holds its own doctors' medicines only.
        assertEquals(List.of("D102"), doctorCodes(doctorsOf(ams, adapter, 1)));

        // Back right after tapping an MPO: its late medicines leave the dashboard alone.
        ShadowDialog.getLatestDialog().dismiss();
        // performClick, not tap, sends the MPO's request without waiting for its reply, so Back
        // lands while the request is still in flight.
        adapter.getChildView(0, 0, false, null, ams).performClick();
        dashboard.onBackPressed();
        // executePendingTransactions pops the back stack at once, before waitForCalls lets the
        // late reply arrive.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);
    }

    /** The doctors' medicines dialog of one MPO of the first AM. */
    private static ExpandableListAdapter doctorsOf(ExpandableListView ams, ExpandableListAdapter adapter, int mpo) {
        // The previous dialog is dismissed so that the isShowing check below can only pass once
        // the dialog for this MPO has opened.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // getChildView with a null convert view builds a fresh row for child `mpo` of the first
        // AM, and tapping that row opens the MPO's dialog.
        tap(adapter.getChildView(0, mpo, false, null, ams));
        // The dialog is filled after a fetch, so the wait also requires its doctor_expand list to
        // exist before the adapter is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.doctor_expand) != null);
        return ShadowDialog.getLatestDialog().<ExpandableListView>findViewById(R.id.doctor_expand).getExpandableListAdapter();
    }

    /**
     * Reads each group's first child as a DilHcpMedPharmTime and takes its doctor id, so every
     * group must hold at least one child. Sorting makes the result independent of the adapter's
     * group order.
     */
    private static List<String> doctorCodes(ExpandableListAdapter doctors) {
        List<String> codes = new ArrayList<>();
        for (int g = 0; g < doctors.getGroupCount(); g++) {
            codes.add(((DilHcpMedPharmTime) doctors.getChild(g, 0)).getUdDoctorId());
        }
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void aboveZmPrescribedMedicineAsksForAZmFirst() {
        // szm1 is above ZM, so prescribed medicine first shows a ZM picker before any AM list.
        ExNotificationForZM dashboard = openSyncedDashboard("szm1", "SZM Dashboard");
        // Back before the ZMs arrive: the late reply leaves the dashboard alone.
        dashboard.findViewById(R.id.prescribed_medicine).performClick();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.onBackPressed();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertTrue(shown(dashboard) instanceof FragmentZmDashBoard);

        tap(dashboard.findViewById(R.id.prescribed_medicine));
        SearchableSpinner zms = dashboard.findViewById(R.id.prescribed_spinnerAm);
        // The ZM spinner gets its adapter only once the ZM list has arrived.
        waitFor(() -> zms.getAdapter() != null);
        assertEquals(View.VISIBLE, zms.getVisibility());
        // Each item reads as a code and a name joined by "::", and item 1 is the ZM whose team is
        // checked next.
        assertEquals("ZM3001::Nasir Ahmed", zms.getAdapter().getItem(1).toString());
        ExpandableListView ams = dashboard.findViewById(R.id.am_expand__list_prescribed_medicine);

        // Choosing ZM3001 loads its AMs into the expandable list; the three groups match the three
        // AMs the ZM sees in the test above.
        zms.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ams.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Builds one facilityCategories row for a doctor of an MPO. The row starts with status flag
     * "P" and udpAvfBy "EX2001", both of which the approval test later sees replaced or changed.
     */
    private static JsonObject request(String id, String mpo, String doctor, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("cgCategoryReqId", id);
        row.addProperty("mpoCode", mpo);
        row.addProperty("mktCustomerCode", doctor);
        row.addProperty("customerNameAddr", name);
        row.addProperty("facilityCategoryDetail", "A");
        row.addProperty("facilityCategoryType", "1");
        // The month is the current one, written as a two-digit year followed by a two-digit month,
        // so the seeded request always falls in the month the test runs.
        row.addProperty("facilityYYMM", new SimpleDateFormat("yyMM", Locale.US).format(new Date()));
        row.addProperty("paymentMode", "0");
        row.addProperty("evfcStatusFlag", "P");
        row.addProperty("udpAvfBy", "EX2001");
        row.addProperty("udnPvfBy", "ZM3001");
        return row;
    }

    /**
     * Measures at an exact width of 1080 and a height of at most 1920, then lays out to the
     * measured height, so the adapter's visible rows exist as child views.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void dilDoctorCategoryRequestsOfAnMpoAreApprovedAndCancelled() {
        // Two pending requests are seeded before sign-in so the first load can list both: CG1 for
        // MR1001's doctor D101, and CG2 for MR1002's doctor D102.
        server.table("facilityCategories").add(request("CG1", "MR1001", "D101", "Dr. Ayesha Siddiqua, Gulshan"));
        server.table("facilityCategories").add(request("CG2", "MR1002", "D102", "Dr. Mahmudul Hasan, Dhanmondi"));
        MainActivity main = signInAndSync("zm1");
        DilDoctorActivityZmToGm screen = openFromHome(main, "DIL Doctor Category", DilDoctorActivityZmToGm.class);
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        // Before any search the list shows requests of every MPO, so D102 appearing marks the
        // first load as done.
        waitFor(() -> list.getAdapter() != null && rowOf(list, "D102") >= 0);

        // With "Select MPO" left the ZM is asked to pick an MPO.
        tap(screen.findViewById(R.id.searchButton));
        assertEquals("Please Select MPO for get Data", latestToast());

        // Rahim Uddin is the MPO with code MR1001, as the confirm text below shows.
        choose(screen.findViewById(R.id.spinnerMpo), "Rahim Uddin");
        tap(screen.findViewById(R.id.searchButton));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User : MR1001's Confirm to Search?", shadowOf(confirm).getMessage().toString());
        // Confirming the search filters the list to MR1001's requests, so D101 stays and D102 is
        // gone.
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(rowOf(list, "D101") >= 0);
        assertEquals(-1, rowOf(list, "D102"));

        // Tapping D101's row asks for approval, and the positive button approves CG1 on the
        // server.
        tapRow(list, rowOf(list, "D101"));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        JsonObject approved = server.find("facilityCategories", "cgCategoryReqId", "CG1");
        // Approval sets the flag from "P" to "A" and writes the approving ZM's code over the
        // seeded "EX2001".
        waitFor(() -> "A".equals(approved.get("evfcStatusFlag").getAsString()));
        assertEquals("ZM3001", approved.get("udpAvfBy").getAsString());
        // The reload keeps to the chosen MPO's requests.
        waitForCalls();
        assertTrue(rowOf(list, "D101") >= 0);
        assertEquals(-1, rowOf(list, "D102"));

        choose(screen.findViewById(R.id.spinnerMpo), "Karim Hossain");
        tap(screen.findViewById(R.id.searchButton));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Cancelling is a long press on the row's cancelRequest view. getChildAt counts visible
        // children from the top, which matches the row position while a freshly laid-out list
        // shows from its first row.
        laidOut(list).getChildAt(rowOf(list, "D102")).findViewById(R.id.cancelRequest).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> rowOf(list, "D102") < 0);
        // Cancelling sets CG2's flag to "C". D101 is absent because the list is filtered to Karim
        // Hossain's requests.
        assertEquals("C", server.find("facilityCategories", "cgCategoryReqId", "CG2").get("evfcStatusFlag").getAsString());
        assertEquals(-1, rowOf(list, "D101"));
    }
}
