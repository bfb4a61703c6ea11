/*
 * Tests food medicine and printing requisitions at two levels: the AM's view inside
 * DoctorCategory, and the ZM's group approval inside ApprovalDashboard. Each test seeds its own
 * rows through item, opens the screen, and waits for the expandable lists before driving the edit,
 * cancel, image and approve dialogs. Outcomes are read back from the server rows. evfcStatusFlag
 * goes from "1" to "2" when the AM approves, with udpAvfBy becoming the AM and udnPvfBy the ZM. It
 * goes to "3" after the ZM's group approval. Rows of other MPOs act as controls that must stay
 * unchanged.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.activity.DoctorCategory;
import com.velnolio.tour_plan_aa.facility.approval.ApprovalDashboard;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AM's food medicine and printing requisitions of its MPOs, grouped by MPO and doctor,
 * opened from Doctor Category's radio buttons: edit, cancel with a reason, approve, images.
 */
public class MedicinePrintingTest extends ExecutiveAppTest {

    /**
     * Adds one requisition row to the named server table with evfcStatusFlag "1" and udpAvfBy set
     * to the MPO itself. udnPvfBy is EX2002 for MR1003 and EX2001 for any other MPO. The customer
     * name is the code with "Dr. " before it, so D1002 becomes "Dr. D1002".
     */
    private static void item(String table, String idField, String id, String mpo, String doctor, String code, String qty) {
        JsonObject row = new JsonObject();
        row.addProperty(idField, id);
        row.addProperty("mktCustomerCode", doctor);
        row.addProperty("mktCustomerName", "Dr. " + doctor);
        row.addProperty("mpoCode", mpo);
        row.addProperty("userCode", mpo);
        row.addProperty("udItemNo", code);
        row.addProperty("itemQty", qty);
        row.addProperty("evfcStatusFlag", "1");
        row.addProperty("udpAvfBy", mpo);
        row.addProperty("udnPvfBy", mpo.equals("MR1003") ? "EX2002" : "EX2001");
        server.table(table).add(row);
    }

    /**
     * Reads one column of the row whose idField equals id. A cancelled row is removed from the
     * table, so its absence is checked through server.find and a null result instead of this
     * helper.
     */
    private static String field(String table, String idField, String id, String field) {
        return server.find(table, idField, id).get(field).getAsString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call signs in again through dashboard() and opens DoctorCategory. It then taps the
     * given radio button and idles so the chosen list starts loading.
     */
    private DoctorCategory open(int radio) {
        DoctorCategory screen = openFromDashboard(dashboard(), R.id.doctorCategory, DoctorCategory.class);
        screen.findViewById(radio).performClick();
        idle();
        return screen;
    }

    /** The doctors (with their items) of the first MPO, laid out. */
    private static ExpandableListView doctors(DoctorCategory screen) {
        // The outer list holds one group per MPO. Its child at (0,0) is itself an
        // ExpandableListView of that MPO's doctors, built here through the adapter's getChildView
        // with no view to reuse.
        ExpandableListView mpos = screen.findViewById(R.id.am_expandable_list_print_medicine);
        mpos.expandGroup(0);
        ExpandableListView doctors = (ExpandableListView) mpos.getExpandableListAdapter().getChildView(0, 0, true, null, mpos);
        doctors.expandGroup(0);
        // The nested list is not attached to a window, so it is measured and laid out by hand at
        // 1000 by 5000. Without this, getChildAt finds no rows. A new view is built on each call,
        // so callers fetch it again after every reload.
        doctors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        doctors.layout(0, 0, 1000, 5000);
        return doctors;
    }

    /**
     * Returns 0 while the view or its adapter is missing, so it can be polled before loading ends.
     */
    private static int groups(DoctorCategory screen) {
        ExpandableListView mpos = screen.findViewById(R.id.am_expandable_list_print_medicine);
        return mpos == null || mpos.getExpandableListAdapter() == null ? 0 : mpos.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void foodMedicineIsEditedCancelledAndApproved() {
        // Two items of MR1001 for one doctor, and one of MR1003 that must stay hidden and
        // unchanged.
        item("foodMedicines", "cgFoodMedicineReqId", "9101", "MR1001", "D1002", "P1001", "10");
        item("foodMedicines", "cgFoodMedicineReqId", "9102", "MR1001", "D1002", "P1002", "5");
        item("foodMedicines", "cgFoodMedicineReqId", "9103", "MR1003", "D307", "P1001", "4");
        DoctorCategory screen = open(R.id.radio_medicine);
        // Only the AM's own MPO (MR1001) with its doctor's two items; not ex2's MR1003.
        waitFor(() -> groups(screen) == 1 && "2".equals(((TextView) screen.findViewById(R.id.pending)).getText().toString()));
        ExpandableListView doctors = doctors(screen);
        assertEquals("D1002", ((TextView) doctors.getChildAt(0).findViewById(R.id.mktCustomerCode)).getText().toString());
        // Row 0 of the laid-out list is the doctor header. Rows 1 and 2 are its items in seeded
        // order: P1001 (9101), then P1002 (9102).
        assertEquals("P1001", ((TextView) doctors.getChildAt(1).findViewById(R.id.print_medicine_product_code)).getText().toString());

        // Edit: an empty quantity is refused, then 12 is stored.
        doctors.getChildAt(1).findViewById(R.id.print_medicine_dialog_edit_btn).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText qty = edit.findViewById(R.id.print_medicine_dialog_edit_qty);
        qty.setText("");
        edit.findViewById(R.id.btnPositive).performClick();
        // The empty quantity is refused on the spot, with the error set on the field and the
        // dialog kept open.
        assertEquals("Please enter Quantity", qty.getError().toString());
        qty.setText("12");
        edit.findViewById(R.id.btnPositive).performClick();
        // Row 1 is item 9101, so 12 replaces its quantity of 10.
        waitFor(() -> "12".equals(field("foodMedicines", "cgFoodMedicineReqId", "9101", "itemQty")));
        // The list reloads after the reply: let it finish before the next tap.
        waitForCalls();

        // Cancel the second item: a reason is required.
        doctors = doctors(screen);
        // The list is rebuilt after the reload. Row 2 is the second item, 9102.
        doctors.getChildAt(2).findViewById(R.id.print_medicine_dialog_delete_btn).performClick();
        idle();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.btnPositive).performClick();
        cancel.findViewById(R.id.btnPositive).performClick();
        assertEquals("Please Write Reason", ((TextInputLayout) cancel.findViewById(R.id.text_input_delete_reason)).getError().toString());
        ((EditText) cancel.findViewById(R.id.delete_reason)).setText("Doctor on leave");
        cancel.findViewById(R.id.btnPositive).performClick();
        // A doctor's children are its items plus one extra row that carries the approve button.
        // With one item left after the cancel, that gives 2.
        waitFor(() -> server.find("foodMedicines", "cgFoodMedicineReqId", "9102") == null && groups(screen) == 1
                && doctors(screen).getExpandableListAdapter().getChildrenCount(0) == 2);

        // Approve what is left of the doctor's items: it goes on to the ZM.
        doctors = doctors(screen);
        // Row 2 is that extra row here: the header is at 0 and the remaining item 9101 at 1.
        doctors.getChildAt(2).findViewById(R.id.print_medicine_btn_approve).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The approval moves 9101 from "1" to "2", with the AM as udpAvfBy and ZM3001 as udnPvfBy.
        // MR1003's 9103 keeps "1".
        waitFor(() -> "2".equals(field("foodMedicines", "cgFoodMedicineReqId", "9101", "evfcStatusFlag")));
        assertEquals("EX2001", field("foodMedicines", "cgFoodMedicineReqId", "9101", "udpAvfBy"));
        assertEquals("ZM3001", field("foodMedicines", "cgFoodMedicineReqId", "9101", "udnPvfBy"));
        assertEquals("1", field("foodMedicines", "cgFoodMedicineReqId", "9103", "evfcStatusFlag"));
    }

    @Test
    public void printingShowsImagesAndIsApproved() {
        // This month's printing requests are the test's own: the seeded doctor requests go.
        while (server.table("printMaterials").size() > 0) {
            // Removing index 0 until the size reaches 0 empties the table in place.
            server.table("printMaterials").remove(0);
        }
        item("printRequisitions", "cgPrintMaterialReqId", "PR9101", "MR1002", "D2001", "PP01", "100");
        item("printRequisitions", "cgPrintMaterialReqId", "PR9102", "MR1002", "D2001", "VC01", "200");
        // Only PR9101 gets two image paths, so its images dialog should hold two pages.
        server.find("printRequisitions", "cgPrintMaterialReqId", "PR9101").addProperty("imageOne", "req/PR9101-1.png");
        server.find("printRequisitions", "cgPrintMaterialReqId", "PR9101").addProperty("imageTwo", "req/PR9101-2.png");
        DoctorCategory screen = open(R.id.radio_printing);
        waitFor(() -> groups(screen) == 1 && "2".equals(((TextView) screen.findViewById(R.id.pending)).getText().toString()));
        ExpandableListView doctors = doctors(screen);
        // Two items plus the approve row give D2001 three children.
        assertEquals(3, doctors.getExpandableListAdapter().getChildrenCount(0));

        // The requisition's two images in a pager.
        doctors.getChildAt(1).findViewById(R.id.print_medicine_dialog_view_btn).performClick();
        // The images dialog may appear only after a load, so both the dialog and its pager are
        // waited for instead of being read after one idle.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.view_pager) != null);
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        doctors = doctors(screen);
        // Row 3 is the approve row, after the header and the two items. One approval moves both
        // PR9101 and PR9102 to "2".
        doctors.getChildAt(3).findViewById(R.id.print_medicine_btn_approve).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> "2".equals(field("printRequisitions", "cgPrintMaterialReqId", "PR9101", "evfcStatusFlag"))
                && "2".equals(field("printRequisitions", "cgPrintMaterialReqId", "PR9102", "evfcStatusFlag")));
        assertEquals("ZM3001", field("printRequisitions", "cgPrintMaterialReqId", "PR9102", "udnPvfBy"));
        // The approved count on screen then reaches 2, one for each item.
        waitFor(() -> "2".equals(((TextView) screen.findViewById(R.id.approved)).getText().toString()));
    }

    @Test
    public void zmSeesTheAmsMposDoctorsAndApprovesAsAGroup() {
        item("foodMedicines", "cgFoodMedicineReqId", "9101", "MR1001", "D1002", "P1001", "10");
        item("foodMedicines", "cgFoodMedicineReqId", "9102", "MR1001", "D1002", "P1002", "5");
        item("foodMedicines", "cgFoodMedicineReqId", "9103", "MR1002", "D2001", "P1003", "3");
        // Puts 9101 and 9102 in the state an AM approval leaves, "2" with EX2001 and ZM3001, so
        // they wait for the ZM. 9103 stays at "1".
        for (String id : new String[]{"9101", "9102"}) {
            JsonObject row = server.find("foodMedicines", "cgFoodMedicineReqId", id);
            row.addProperty("evfcStatusFlag", "2");
            row.addProperty("udpAvfBy", "EX2001");
            row.addProperty("udnPvfBy", "ZM3001");
        }
        // The ZM signs in on its own. The dashboard's doctorCategory button records an intent,
        // from which ApprovalDashboard is started.
        ExNotificationForZM zm = openFromDrawer(signInTo("zm1", "zm1pass", MainActivity.class), "ZM Dashboard", ExNotificationForZM.class);
        idle();
        zm.findViewById(R.id.doctorCategory).performClick();
        idle();
        ApprovalDashboard approval = start(ApprovalDashboard.class, shadowOf(zm).getNextStartedActivity());
        // The progress bar turning GONE marks the end of the first load, before the radio is
        // tapped.
        waitFor(() -> approval.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        approval.findViewById(R.id.radio_medicine).performClick();
        idle();
        ExpandableListView ams = approval.findViewById(R.id.am_expandable_list_print_medicine);
        // The ZM's AMs with their MPOs; the summary counts the one item still at an AM.
        waitFor(() -> ams.getExpandableListAdapter() != null && ams.getExpandableListAdapter().getGroupCount() >= 1
                && "1".equals(((TextView) approval.findViewById(R.id.medicine_print_container).findViewById(R.id.pending)).getText().toString()));
        // Expanded and laid out by hand, row 0 is the AM header and row 1 the first MPO, MR1001.
        ams.expandGroup(0);
        ams.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        ams.layout(0, 0, 1000, 5000);
        assertEquals("MR1001", ((TextView) ams.getChildAt(1).findViewById(R.id.mpo_code)).getText().toString());

        // An MPO opens its doctors with their items.
        ams.getChildAt(1).performClick();
        // The doctor dialog lists only D1002, the doctor of both MR1001 items.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.doctor_expand) != null);
        ExpandableListView doctors = ShadowDialog.getLatestDialog().findViewById(R.id.doctor_expand);
        assertEquals(1, doctors.getExpandableListAdapter().getGroupCount());
        assertEquals("D1002", doctors.getExpandableListAdapter().getGroup(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        // The group approval sends what waits for the ZM.
        shadowOf(approval).clickMenuItem(R.id.send2);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
        // Only the rows at "2" move on: 9101 and 9102 reach "3", with the ZM now in udpAvfBy.
        // 9103, still at "1", is left untouched.
        waitFor(() -> "3".equals(field("foodMedicines", "cgFoodMedicineReqId", "9101", "evfcStatusFlag"))
                && "3".equals(field("foodMedicines", "cgFoodMedicineReqId", "9102", "evfcStatusFlag")));
        assertEquals("ZM3001", field("foodMedicines", "cgFoodMedicineReqId", "9102", "udpAvfBy"));
        assertEquals("1", field("foodMedicines", "cgFoodMedicineReqId", "9103", "evfcStatusFlag"));
    }
}
