/*
 * Checks the approved-schedules screen. A search while the to-date still shows its prompt only
 * raises a toast. Then two MPOs are picked over the same range, 50 to 48 days ago, and their
 * approved schedules are read back by client id.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.ScheduleManagement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The approved schedules of one MPO in a date range. */
public class ScheduleManagementTest extends ExecutiveAppTest {

    @Test
    public void approvedSchedulesOfAnMpoInARange() {
        ScheduleManagement screen = openFromDashboard(dashboard(), R.id.schApproved, ScheduleManagement.class);
        TextView from = screen.findViewById(R.id.fromDate);
        TextView to = screen.findViewById(R.id.toDate);

        // The to-date still reads its prompt: nothing is asked.
        from.setText(daysAgo(50, "yyyy-MM-dd"));
        to.setText("To Date");
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals("Select To Date", ShadowToast.getTextOfLatestToast());

        select(screen.findViewById(R.id.mpoSearch), 1);
        to.setText(daysAgo(48, "yyyy-MM-dd"));
        screen.findViewById(R.id.searchButton).performClick();
        // The recycler is looked up again inside the wait because it may be absent until results
        // arrive.
        waitFor(() -> screen.findViewById(R.id.approvedRecycler) != null
                && rows(screen.findViewById(R.id.approvedRecycler)) == 4);
        RecyclerView list = screen.findViewById(R.id.approvedRecycler);
        // Rows keep the order in which they are returned, and the first row also shows its time
        // span and its visit state.
        assertEquals(List.of("D301", "D303", "C105", "D302"), texts(list, R.id.clientID));
        assertEquals("11:00 AM - 11:30 AM", texts(list, R.id.startTime).get(0));
        assertEquals("Already Visited", texts(list, R.id.visit_status).get(0));

        // MR1002 in the same range has two.
        select(screen.findViewById(R.id.mpoSearch), 2);
        screen.findViewById(R.id.searchButton).performClick();
        waitFor(() -> rows(screen.findViewById(R.id.approvedRecycler)) == 2);
        // The looper is idled once more so that pending binding finishes before MR1002's ids are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("C201", "D306"), texts(screen.findViewById(R.id.approvedRecycler), R.id.clientID));
    }
}
