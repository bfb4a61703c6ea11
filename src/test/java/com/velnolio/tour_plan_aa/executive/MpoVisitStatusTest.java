/*
 * Checks the executive MPO visit status screen: pick an MPO and a date range, press search,
 * confirm the dialog, then read the customer ids of the listed visits. Dates are set relative to
 * today through daysAgo in yyyy-MM-dd form, so the seeded visits fall in range on any run.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.MpoVisitStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** An MPO's visit status in a date range, after a confirmation. */
public class MpoVisitStatusTest extends ExecutiveAppTest {

    /**
     * Search only asks first, so the looper is idled until the confirmation dialog exists, and its
     * positive button then sends the query.
     */
    private static void searchAndConfirm(MpoVisitStatus screen) {
        screen.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void visitsOfThePickedMpoInTheRange() {
        MpoVisitStatus screen = openFromDashboard(dashboard(), R.id.mpoVisit, MpoVisitStatus.class);
        select(screen.findViewById(R.id.spinnerMpo), 2);
        ((TextView) screen.findViewById(R.id.fromDate)).setText(daysAgo(50, "yyyy-MM-dd"));
        ((TextView) screen.findViewById(R.id.toDate)).setText(daysAgo(49, "yyyy-MM-dd"));
        searchAndConfirm(screen);
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        // The range from 50 to 49 days ago gives exactly two visits, C201 then D306.
        waitFor(() -> rows(list) == 2);
        assertEquals(List.of("C201", "D306"), texts(list, R.id.customerId));

        // Only the from-date picked: the to-date is yesterday, so D308's visit six days later is in the range too.
        ((TextView) screen.findViewById(R.id.fromDate)).setText(daysAgo(49, "yyyy-MM-dd"));
        ((TextView) screen.findViewById(R.id.toDate)).setText("To Date");
        searchAndConfirm(screen);
        waitFor(() -> texts(list, R.id.customerId).contains("D308"));
        assertEquals("D306", texts(list, R.id.customerId).get(0));
        // Moving the start one day later drops C201, so C201's visit is the one from 50 days ago.
        assertTrue(!texts(list, R.id.customerId).contains("C201"));
    }
}
