package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.activity.DoctorCategory;
import com.velnolio.tour_plan_aa.facility.approval.ApprovalDashboard;
import com.velnolio.tour_plan_aa.facility.activity.RequisitionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The AM's doctor category requests: month summary, MPO list, cancel and approve. */
public class DoctorCategoryTest extends ExecutiveAppTest {

    private static String flag(String id) {
        return server.find("facilityCategories", "cgCategoryReqId", id).get("evfcStatusFlag").getAsString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void summaryMposThenCancelAndApproveRequests() {
        DoctorCategory screen = openFromDashboard(dashboard(), R.id.doctorCategory, DoctorCategory.class);
        RecyclerView mpos = screen.findViewById(R.id.mpoRecycler);
        // The AM's MPOs with their counts of next month (the spinner's default): none yet.
        waitFor(() -> rows(mpos) >= 2);
        assertEquals("MR1001", texts(mpos, R.id.textView).get(0));
        assertEquals("MR1002", texts(mpos, R.id.textView).get(1));
        waitFor(() -> "0".equals(((TextView) screen.findViewById(R.id.zmpending)).getText().toString()));

        // The category list: the team's requests.
        screen.findViewById(R.id.radio_category).performClick();
        RecyclerView list = screen.findViewById(R.id.locationRecycler);
        waitFor(() -> rows(list) == 4);
        assertEquals("D1002", texts(list, R.id.doctorCode).get(0));

        // Cancel the second request (Dr. Amin) with a long press on its cancel sign.
        list.getChildAt(1).findViewById(R.id.cancelRequest).performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "C".equals(flag("2")) && rows(list) == 3);
        assertTrue(!texts(list, R.id.doctorCode).contains("D1001"));

        // Approve the first: a change of category asks for a category first.
        list.getChildAt(0).performClick();
        idle();
        AlertDialog approve = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Food Medicine", ((TextView) approve.findViewById(R.id.subValue)).getText().toString());
        approve.findViewById(R.id.edit).performClick();
        approve.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(approve.isShowing());
        assertEquals("P", flag("1"));
        approve.findViewById(R.id.edit).performClick();
        approve.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The AM's approval hands the request on to the ZM.
        JsonObject approved = server.find("facilityCategories", "cgCategoryReqId", "1");
        waitFor(() -> "EX2001".equals(approved.get("udpAvfBy").getAsString()));
        assertEquals("P", flag("1"));
        assertEquals("ZM3001", approved.get("udnPvfBy").getAsString());
        assertEquals("P", flag("3"));

        // An MPO row opens that MPO's requisitions.
        assertEquals("MR1002", texts(mpos, R.id.textView).get(1));
        mpos.getChildAt(1).performClick();
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RequisitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MR1002", next.getStringExtra("childInfo"));
    }

    /** No ZM menu leads here, but a ZM or GM who opens the screen is handed on to the approval dashboard. */
    @Test
    public void zonalManagerIsHandedOnToTheApprovalDashboard() {
        signInTo("zm1", "zm1pass", MainActivity.class);
        DoctorCategory screen = Robolectric.buildActivity(DoctorCategory.class).setup().get();
        assertEquals(ApprovalDashboard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
