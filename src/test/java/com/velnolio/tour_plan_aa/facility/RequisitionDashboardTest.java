/*
 * Covers an AM's category approval dashboard, opened from the home screen. One test approves the
 * first of four listed requests and checks the approver fields the server stores. The other test
 * runs the search: first with no type, then with a type and no MPO picked, then for one chosen
 * MPO, each search confirmed in an AlertDialog. Both tests wait for the rows and for loader 46 to
 * be gone before they touch the list.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.RequisitionDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The category approval dashboard of an AM, from the home screen. */
public class RequisitionDashboardTest extends AppTest {

    @Test
    public void amApprovesARequestOfItsTeam() {
        RequisitionDashboard dashboard = openFromHome(signInTo("ex1", "ex1pass", MainActivity.class),
                "Category Approval", RequisitionDashboard.class);
        RecyclerView rows = dashboard.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Waits until the activity's loader with id 46 has been removed, so loading has finished
        // before the rows are laid out.
        waitFor(() -> dashboard.getLoaderManager().getLoader(46) == null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);

        // Tapping a row opens a framework AlertDialog, not an appcompat one, whose subValue names
        // the category.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog approve = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Food Medicine", ((TextView) approve.findViewById(R.id.subValue)).getText().toString());
        approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Approval writes the AM's code into udpAvfBy of request 1; the test waits for that before
        // it reads the other fields.
        waitFor(() -> "EX2001".equals(server.find("facilityCategories", "cgCategoryReqId", "1").get("udpAvfBy").getAsString()));
        JsonObject approved = server.find("facilityCategories", "cgCategoryReqId", "1");
        // The approved row names ZM3001 in udnPvfBy.
        assertEquals("ZM3001", approved.get("udnPvfBy").getAsString());
        // Like the seeded rows an AM approved, it stays pending for the ZM's group approval.
        assertEquals("P", approved.get("evfcStatusFlag").getAsString());
        assertEquals("Food Medicine", approved.get("facilityCategoryDetail").getAsString());
    }

    @Test
    public void searchRunsOnceATypeIsPicked() {
        // Tools fills the list of the AM's MPOs.
        RequisitionDashboard dashboard = openFromHome(signInAndSync("ex1"), "Category Approval", RequisitionDashboard.class);
        RecyclerView rows = dashboard.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        waitFor(() -> dashboard.getLoaderManager().getLoader(46) == null);

        // A search before any type is chosen is refused with a toast and opens no dialog.
        dashboard.findViewById(R.id.searchButton).performClick();
        assertEquals("Please Select Type", Toasts.latest());

        dashboard.findViewById(R.id.radio_food_medicine).performClick();
        dashboard.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog own = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no MPO picked, the confirmation names the AM's own code.
        assertTrue(dialogTexts(own).contains("User : EX2001's Confirm to Search?"));
        own.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no MPO picked the search keeps the rows of the AM's own code: none of the four.
        assertEquals(View.GONE, rows.getVisibility());

        // The AM picks Karim Hossain's code and searches: his two requests of the four.
        SearchableSpinner mpos = dashboard.findViewById(R.id.spinnerMPO);
        // Selecting position 2 of the searchable spinner picks MR1002, as the next assertion
        // checks.
        mpos.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MR1002", mpos.getSelectedItem().toString());
        dashboard.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(confirm).contains("User : MR1002's Confirm to Search?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list shows again and holds two of the four requests after the search for the chosen
        // MPO.
        assertEquals(View.VISIBLE, rows.getVisibility());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Dr. Chowdhury, Mirpur", doctor(rows, 0));
        assertEquals("Dr. Dutta, Mirpur", doctor(rows, 1));
    }

    /**
     * Reads the doctor name-and-address text of a laid-out row; a row without a holder causes a
     * NullPointerException.
     */
    private static String doctor(RecyclerView rows, int row) {
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_doctor_name_address)).getText().toString();
    }
}
