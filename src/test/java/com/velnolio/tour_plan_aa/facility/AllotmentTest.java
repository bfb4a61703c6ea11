/*
 * Drives mpo1's Allocation screen under Robolectric and checks the fake server's stored rows after
 * each tap. openReceive signs in, opens the screen from the drawer, idles the main looper so the
 * first fragment is attached, then waits until the receive list has an adapter. The tests tap a
 * row's receive button and answer the confirm dialog found under the tag "dialog". The rows helper
 * measures and lays out a RecyclerView so its view holders exist before
 * findViewHolderForAdapterPosition is called.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.AllotmentActivity;
import com.velnolio.tour_plan_aa.facility.fragment.ReceiveFragment;

import org.junit.Test;

/** Receiving allotted money and paying a subordinate, under the drawer's "Allocation". */
public class AllotmentTest extends AppTest {

    /**
     * With no real window nothing lays the list out, so findViewHolderForAdapterPosition would
     * return null. Measuring with zero specs and laying out in a 1000 by 2000 box binds the rows
     * that fit.
     */
    static RecyclerView rows(androidx.fragment.app.Fragment fragment, int id) {
        RecyclerView rows = fragment.getView().findViewById(id);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** mpo1's Allocation screen with its allotments loaded. */
    private ReceiveFragment openReceive() {
        AllotmentActivity allotment = openFromDrawer(signInTo("mpo1", "mpo1pass", MainActivity.class), "Allocation", AllotmentActivity.class);
        // Idling runs the pending fragment transaction, so findFragmentById below finds the
        // ReceiveFragment.
        shadowOf(Looper.getMainLooper()).idle();
        ReceiveFragment receive = (ReceiveFragment) allotment.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Row lookups need the adapter, so the test waits for it before returning.
        waitFor(() -> rows(receive, R.id.rcv_recyclerView).getAdapter() != null);
        return receive;
    }

    @Test
    public void mpoReceivesEachAllotment() {
        ReceiveFragment receive = openReceive();
        AllotmentActivity allotment = (AllotmentActivity) receive.requireActivity();
        RecyclerView list = rows(receive, R.id.rcv_recyclerView);
        // Two allotments wait for mpo1, and the first row shows a total of 5000.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Total :: 5000", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_amount)).getText().toString());

        // The first confirm is cancelled: nothing is received.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) allotment.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btnNegative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rfkId 1 is still "P" after the negative button, so the cancelled confirm changed nothing
        // on the server.
        assertEquals("P", server.find("allotments", "rfkId", "1").get("requestType").getAsString());

        // left is the row count expected after each receive: 1 after the first pass and 0 after
        // the second. Each pass taps row 0, because the row received before it has left the list.
        for (int left = 1; left >= 0; left--) {
            rows(receive, R.id.rcv_recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) allotment.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                    .findViewById(R.id.btnPositive).performClick();
            // The lambda needs an effectively final copy of the loop variable.
            int remaining = left;
            waitFor(() -> rows(receive, R.id.rcv_recyclerView).getAdapter().getItemCount() == remaining);
            // The row leaves at once; the reload that follows is in before the next tap.
            waitForCalls();
        }
        // Both allotments end as "R", and MR1001's stored balance reads 7500.0.
        assertEquals("R", server.find("allotments", "rfkId", "1").get("requestType").getAsString());
        assertEquals("R", server.find("allotments", "rfkId", "2").get("requestType").getAsString());
        assertEquals("7500.0", server.find("balances", "userCode", "MR1001").get("totBalance").getAsString());
    }

    @Test
    public void aReceiveAnsweredAfterTheUserLeftIsStoredWithoutACrash() {
        ReceiveFragment receive = openReceive();
        AllotmentActivity allotment = (AllotmentActivity) receive.requireActivity();
        rows(receive, R.id.rcv_recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) allotment.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btnPositive).performClick();
        // The user leaves the Receive screen before the reply; the reply is handled without a crash.
        allotment.getSupportFragmentManager().popBackStackImmediate();
        // The reply now arrives after the fragment has been popped. The test passes only if this
        // reply raises no exception and rfkId 1 is still stored as "R".
        waitForCalls();
        assertEquals("R", server.find("allotments", "rfkId", "1").get("requestType").getAsString());
    }
}
