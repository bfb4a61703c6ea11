/*
 * Drives a ZM's approval screens. openApproval signs in zm1, opens the ZM Dashboard from the
 * drawer, taps the doctor category entry and starts the ApprovalDashboard that tap asked for. It
 * returns only after the list adapter is set, the pending count reads "4" and the progress bar is
 * gone, so each test starts on a settled screen. The tests send a group approval from the menu,
 * switch to the medicine tab and back, open one MPO's RequisitionActivity to edit and cancel
 * requests, and open CategoryMonitoring. Results are read back from the fake server's
 * facilityCategories rows.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.RequisitionActivity;
import com.velnolio.tour_plan_aa.facility.approval.ApprovalDashboard;
import com.velnolio.tour_plan_aa.facility.approval.adapter.CategoryMonitoring;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A ZM's approval of category requests, one MPO's requests, and the requisition monitoring.
 */
public class ApprovalTest extends AppTest {

    static ApprovalDashboard openApproval() {
        ExNotificationForZM zm = openFromDrawer(signInToZm(), "ZM Dashboard", ExNotificationForZM.class);
        shadowOf(Looper.getMainLooper()).idle();
        zm.findViewById(R.id.doctorCategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the tap only records the intent, so start brings ApprovalDashboard up
        // from it.
        ApprovalDashboard approval = start(ApprovalDashboard.class, shadowOf(zm).getNextStartedActivity());
        ExpandableListView list = approval.findViewById(R.id.lvExp);
        // Checking for "4" as well as the adapter makes sure the server's counts are on screen,
        // not just an empty list.
        waitFor(() -> list.getExpandableListAdapter() != null
                && "4".equals(((TextView) approval.findViewById(R.id.zmpending)).getText().toString()));
        // The ids that a group approval sends arrive last; the progress bar hides then.
        waitFor(() -> approval.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return approval;
    }

    private static MainActivity signInToZm() {
        // A throwaway ApprovalTest instance reaches signInTo from this static context.
        return new ApprovalTest().signInTo("zm1", "zm1pass", MainActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void zmApprovesTheRequestsWaitingForIt() {
        ApprovalDashboard approval = openApproval();
        ExpandableListView list = approval.findViewById(R.id.lvExp);
        // zmName shows the signed-in ZM's code, ZM3001.
        assertEquals("Summary For ::  ZM3001", text(approval, R.id.zmName));
        // The first AM below the ZM is EX2001, with its two MPOs.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("4", text(approval, R.id.zmpending));

        // The send item opens a confirm dialog naming the ZM. Its submit approves requests 3 and
        // 4, which are stored as "A", and request 4 records SZM4001 in udnPvfBy.
        shadowOf(approval).clickMenuItem(R.id.send);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("For :: ZM3001", ((TextView) confirm.findViewById(R.id.zmName)).getText().toString());
        confirm.findViewById(R.id.submitButton).performClick();
        waitFor(() -> dialogTexts(null).contains("2 category requests approved"));
        assertEquals("A", server.find("facilityCategories", "cgCategoryReqId", "3").get("evfcStatusFlag").getAsString());
        assertEquals("SZM4001", server.find("facilityCategories", "cgCategoryReqId", "4").get("udnPvfBy").getAsString());
        // Requests still waiting for the AM are left alone.
        assertEquals("P", server.find("facilityCategories", "cgCategoryReqId", "1").get("evfcStatusFlag").getAsString());

        // Back returns to the ZM dashboard below, without starting another one.
        approval.onBackPressed();
        // isFinishing together with no started activity shows that Back closes this screen and
        // starts nothing in its place.
        assertTrue(approval.isFinishing());
        assertNull(shadowOf(approval).getNextStartedActivity());
    }

    @Test
    public void backFromTheMedicineTabShowsTheRequestsAgain() {
        ApprovalDashboard approval = openApproval();
        // The medicine tab replaces the request views, and waitForCalls lets its loads finish
        // before Back is pressed.
        approval.findViewById(R.id.radio_medicine).performClick();
        waitForCalls();

        approval.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the medicine tab is handled by the screen itself: it stays open, shows the
        // spinner and the list again, and reloads until the progress bar hides.
        assertFalse(approval.isFinishing());
        assertEquals(View.VISIBLE, approval.findViewById(R.id.spinner_board).getVisibility());
        assertEquals(View.VISIBLE, approval.findViewById(R.id.lvExp).getVisibility());
        waitFor(() -> approval.findViewById(R.id.progressbar).getVisibility() == View.GONE);
    }

    @Test
    public void zmChangesOneRequestToChequeAndCancelsAnother() {
        ApprovalDashboard approval = openApproval();
        ExpandableListView list = approval.findViewById(R.id.lvExp);
        // The group must be expanded and the list laid out by hand so the child rows exist.
        // getFlatListPosition turns group 0, child 1 into the list position that performItemClick
        // needs.
        list.expandGroup(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The second child is MR1002, whose requests wait for the ZM.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        RequisitionActivity requisitions = start(RequisitionActivity.class, shadowOf(approval).getNextStartedActivity());
        RecyclerView rows = requisitions.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The category names come from the older loader, which is destroyed once it has answered.
        waitFor(() -> requisitions.getLoaderManager().getLoader(46) == null);
        // The rows are laid out only after both waits, so each bound row and the category names
        // are ready before the first tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog approve = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dr. Chowdhury, Mirpur", ((TextView) approve.findViewById(R.id.doctorName)).getText().toString());
        ((ToggleButton) approve.findViewById(R.id.cb_cash_cheque)).setChecked(true);
        approve.findViewById(R.id.edit).performClick();
        MultiSelectSpinner categories = approve.findViewById(R.id.spinner);
        categories.performClick();
        androidx.appcompat.app.AlertDialog pick = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // onClick is called directly with the picker dialog and item indexes, as the multi-choice
        // list would call it. Picking items 1 and 3 is stored below as "Food Medicine, Cash".
        categories.onClick(pick, 1, true);
        categories.onClick(pick, 3, true);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A changed category needs a reason.
        approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        EditText reason = approve.findViewById(R.id.reasonForApprove);
        // The first positive click is refused and leaves this error on the reason field. The
        // second click, after a reason is typed, sends the change.
        assertEquals("Please Give Reason for Change", reason.getError().toString());
        reason.setText("Doctor asked for medicine and cash");
        approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // udpAvfBy turning to ZM3001 marks the point at which the edit has reached the server.
        waitFor(() -> "ZM3001".equals(server.find("facilityCategories", "cgCategoryReqId", "3").get("udpAvfBy").getAsString()));
        JsonObject changed = server.find("facilityCategories", "cgCategoryReqId", "3");
        assertEquals("Food Medicine, Cash", changed.get("facilityCategoryDetail").getAsString());
        assertEquals("1", changed.get("paymentMode").getAsString());

        // Cancelling is a long click on the second row's cancel icon, confirmed with the alert's
        // positive button. Request 4 then ends as "C".
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cancelRequest).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "C".equals(server.find("facilityCategories", "cgCategoryReqId", "4").get("evfcStatusFlag").getAsString()));
    }

    @Test
    public void monitoringShowsItsOwnList() {
        ApprovalDashboard approval = openApproval();
        shadowOf(approval).clickMenuItem(R.id.monitoring);
        // Monitoring is its own activity with its own lvExp list, started from the intent the menu
        // item recorded.
        CategoryMonitoring monitoring = start(CategoryMonitoring.class, shadowOf(approval).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = monitoring.findViewById(R.id.lvExp);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals("200000", text(monitoring, R.id.received));
    }
}
