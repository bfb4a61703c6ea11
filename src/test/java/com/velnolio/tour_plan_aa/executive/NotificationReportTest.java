package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.NotificationActivity;

import org.junit.Test;

import java.util.List;

/** The notification report, grouped under the stored MPOs. */
public class NotificationReportTest extends ExecutiveAppTest {

    @Test
    public void notificationsUnderEachMpoExpandOnTap() {
        NotificationActivity screen = openFromDashboard(dashboard(), R.id.notification, NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.simple_expandable);
        waitFor(() -> rows(list) == 2);
        assertEquals(List.of("MR1001", "MR1002"), texts(list, R.id.mpoCode));
        assertEquals(List.of("Rahim Uddin", "Karim Hossain"), texts(list, R.id.mpoName));

        // MR1001 opens onto the days of its schedules and uploads: on the seeded one three
        // schedules, one not visited, and three pages, one rejected.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int days = rows(list) - 2;
        assertTrue(days > 1);
        int day = texts(list, R.id.date).indexOf(daysAgo(50, "yyyy-MM-dd"));
        assertEquals("Total Schedule :-3", texts(list, R.id.totalSchedule).get(day));
        assertEquals("1 schedule cancelled", texts(list, R.id.rejectedSchedule).get(day));
        assertEquals("Total Image :-3", texts(list, R.id.totalImage).get(day));
        assertEquals("1 image rejected", texts(list, R.id.rejectedImage).get(day));

        // MR1002 (below them) opens too; MR1001 closes again.
        list.getChildAt(1 + days).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int open = rows(list);
        assertTrue(open > 2 + days);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(open - days, rows(list));
    }
}
