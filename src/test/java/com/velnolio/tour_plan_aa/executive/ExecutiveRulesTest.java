/*
 * Covers two changes the server refuses. In the first, a delete request is withdrawn on the server
 * after the list has loaded; approving it together with another must fail with nothing approved.
 * In the second, a schedule is added for an MPO at a doctor on a day it already holds. The save
 * must fail, and the schedule tables must stay as seeded.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.DoctorDeleteApproval;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the AM's screens do when the server refuses a change. */
public class ExecutiveRulesTest extends ExecutiveAppTest {

    @Test
    public void approvingARequestTheMpoWithdrewMeanwhileIsRefused() {
        DoctorDeleteApproval screen = openFromDashboard(dashboard(), R.id.doctor_delete, DoctorDeleteApproval.class);
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        waitFor(() -> rows(list) >= 3);
        // MR1001 withdraws D311's request while the list is open.
        server.find("doctorDeleteRequests", "clientCode", "D311").addProperty("delReqFlag", "0");

        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkCustomer)).setChecked(true);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkCustomer)).setChecked(true);
        // Rows 0 and 1 are D311 and D312. Because D311 was withdrawn, the whole submission is
        // refused, so neither request gets delApvFlag "1", not even D312.
        screen.findViewById(R.id.fab).performClick();
        waitFor(() -> "Request Send Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.find("doctorDeleteRequests", "clientCode", "D311").get("delApvFlag").getAsString());
        assertEquals("0", server.find("doctorDeleteRequests", "clientCode", "D312").get("delApvFlag").getAsString());
    }

    @Test
    public void aSecondScheduleOfAnMpoAtTheDoctorOnOneDayIsRefused() {
        ExecutiveDashboard dashboard = dashboard();
        dashboard.findViewById(R.id.mpo_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) dashboard.findViewById(R.id.searchByCustomer)).setQuery("D341", false);
        // setQuery with submit false filters the customer list as typed. The first row shown must
        // then be the doctor whose code is D341.
        RecyclerView customers = dashboard.findViewById(R.id.schedule_recycler);
        assertEquals("Dr. Moinul Haque", texts(customers, R.id.customerName).get(0));
        customers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog schedules = ShadowDialog.getLatestDialog();
        RecyclerView list = schedules.findViewById(R.id.schedule_recycler);
        // The doctor already has two schedules listed before a new one is added.
        waitFor(() -> rows(list) == 2);

        // MR1001 has the doctor on 7 December already.
        schedules.findViewById(R.id.add_new_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((SearchableSpinner) add.findViewById(R.id.mpo_spinner)).setSelection(2);
        ((TextView) add.findViewById(R.id.schedule_date)).setText("Mon, 07-Dec-2026");
        // btn_add_new_schedule is tapped first, then fab. showedToast matches any toast shown so
        // far, so a later toast cannot hide the refusal.
        add.findViewById(R.id.btn_add_new_schedule).performClick();
        add.findViewById(R.id.fab).performClick();
        waitFor(() -> ShadowToast.showedToast("Schedule Saved Failed"));
        // Three rows stay in amMpoSchedules and amMpoScheduleChanges stays empty, so the refused
        // save writes to neither table.
        assertEquals(3, server.table("amMpoSchedules").size());
        assertTrue(server.table("amMpoScheduleChanges").isEmpty());
    }
}
