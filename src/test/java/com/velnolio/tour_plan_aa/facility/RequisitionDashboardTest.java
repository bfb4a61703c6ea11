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
        waitFor(() -> dashboard.getLoaderManager().getLoader(46) == null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog approve = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Food Medicine", ((TextView) approve.findViewById(R.id.subValue)).getText().toString());
        approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "EX2001".equals(server.find("facilityCategories", "cgCategoryReqId", "1").get("udpAvfBy").getAsString()));
        JsonObject approved = server.find("facilityCategories", "cgCategoryReqId", "1");
        assertEquals("ZM3001", approved.get("udnPvfBy").getAsString());
        // Like the seeded rows an AM approved, it stays pending for the ZM's group approval.
        assertEquals("P", approved.get("evfcStatusFlag").getAsString());
        assertEquals("Food Medicine", approved.get("facilityCategoryDetail").getAsString());
    }

    @Test
    public void searchRunsOnceATypeIsPicked() {
        RequisitionDashboard dashboard = openFromHome(signInTo("ex1", "ex1pass", MainActivity.class),
                "Category Approval", RequisitionDashboard.class);
        RecyclerView rows = dashboard.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        waitFor(() -> dashboard.getLoaderManager().getLoader(46) == null);

        dashboard.findViewById(R.id.searchButton).performClick();
        assertEquals("Please Select Type", Toasts.latest());

        dashboard.findViewById(R.id.radio_food_medicine).performClick();
        dashboard.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(confirm).contains("User : EX2001's Confirm to Search?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no MPO picked the search keeps the rows of the AM's own code: none of the four.
        assertEquals(View.GONE, rows.getVisibility());
    }
}
