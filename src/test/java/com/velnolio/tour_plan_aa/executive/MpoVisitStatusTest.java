package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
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

/** F11: an MPO's visit status in a date range, after a confirmation. */
public class MpoVisitStatusTest extends ExecutiveAppTest {

    private static void searchAndConfirm(MpoVisitStatus screen) {
        screen.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void visitsOfThePickedMpoInTheRange() {
        MpoVisitStatus screen = openFromDashboard(dashboard(), R.id.mpoVisit, MpoVisitStatus.class);
        select(screen.findViewById(R.id.spinnerMpo), 2);
        ((TextView) screen.findViewById(R.id.fromDate)).setText("2026-12-01");
        ((TextView) screen.findViewById(R.id.toDate)).setText("2026-12-02");
        searchAndConfirm(screen);
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        waitFor(() -> rows(list) == 2);
        assertEquals(List.of("D305", "D306"), texts(list, R.id.customerId));

        // Only the from-date picked: the to-date is yesterday, so 9 December is in the range too.
        ((TextView) screen.findViewById(R.id.fromDate)).setText("2026-12-02");
        ((TextView) screen.findViewById(R.id.toDate)).setText("To Date");
        searchAndConfirm(screen);
        waitFor(() -> rows(list) == 2 && texts(list, R.id.customerId).contains("D308"));
        assertEquals(List.of("D306", "D308"), texts(list, R.id.customerId));
    }
}
