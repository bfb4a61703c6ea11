/*
 * Runs the doctor delete approval screen as the AM. It checks which requests are listed, submits
 * two ticked rows with the floating button, then withdraws a third through the long-press dialog.
 * Each step is checked both in the visible list and in the stored flags of the
 * doctorDeleteRequests table.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.DoctorDeleteApproval;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The AM approves ticked doctor delete requests and restores one. */
public class DoctorDeleteApprovalTest extends ExecutiveAppTest {

    /**
     * Finds the row by clientCode and returns one field as a string. A field the row lacks makes
     * Gson's get return null, so the test throws instead of failing an assertion.
     */
    private static String field(String clientCode, String field) {
        JsonObject row = server.find("doctorDeleteRequests", "clientCode", clientCode);
        return row.get(field).getAsString();
    }

    @Test
    public void approveTickedThenRestoreOne() {
        DoctorDeleteApproval screen = openFromDashboard(dashboard(), R.id.doctor_delete, DoctorDeleteApproval.class);
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        // The requests of the AM's MPOs (rows of other areas' seeds may follow them), not MR1003's.
        waitFor(() -> rows(list) >= 3);
        assertEquals(List.of("Dr. Jahangir Alam (D311)", "Dr. Rumana Afroz (D312)", "Dr. Khaled Mahmud (D313)"),
                texts(list, R.id.customerName).subList(0, 3));
        assertTrue(!texts(list, R.id.customerName).contains("Dr. Sharmin Sultana (D314)"));

        // Nothing ticked yet.
        screen.findViewById(R.id.fab).performClick();
        // With no box ticked, the toast is already there on return from the click, so it is
        // asserted without waiting.
        assertEquals("Please Select Doctors", ShadowToast.getTextOfLatestToast());

        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkCustomer)).setChecked(true);
        ((CheckBox) list.getChildAt(2).findViewById(R.id.checkCustomer)).setChecked(true);
        screen.findViewById(R.id.fab).performClick();
        // Rows 0 and 2 are D311 and D313. Once the reply is handled both leave the list, which
        // moves D312 to the top.
        waitFor(() -> "Doctor Deleted Successfully".equals(ShadowToast.getTextOfLatestToast())
                && !texts(list, R.id.customerName).contains("Dr. Jahangir Alam (D311)"));
        assertEquals("Dr. Rumana Afroz (D312)", texts(list, R.id.customerName).get(0));
        assertTrue(!texts(list, R.id.customerName).contains("Dr. Khaled Mahmud (D313)"));
        // Only the two ticked requests get delApvFlag "1"; the unticked D312 keeps "0".
        assertEquals("1", field("D311", "delApvFlag"));
        assertEquals("1", field("D313", "delApvFlag"));
        assertEquals("0", field("D312", "delApvFlag"));

        // A long press offers to keep the doctor: the request is withdrawn.
        list.getChildAt(0).performLongClick();
        // Idling shows the dialog opened by the long press before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonRestore).performClick();
        // D312 was the last of the three, so either the list empties and noInfo shows, or other
        // seeds' rows remain without D312; both outcomes are accepted.
        waitFor(() -> "Doctor Restored Successfully".equals(ShadowToast.getTextOfLatestToast())
                && (screen.findViewById(R.id.noInfo).getVisibility() == View.VISIBLE
                || !texts(list, R.id.customerName).contains("Dr. Rumana Afroz (D312)")));
        // Restoring clears delReqFlag for D312 only. D314, which this AM never saw, keeps its
        // request.
        assertEquals("0", field("D312", "delReqFlag"));
        assertEquals("1", field("D314", "delReqFlag"));
    }
}
