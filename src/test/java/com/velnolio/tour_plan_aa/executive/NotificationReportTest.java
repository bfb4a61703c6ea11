package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.NotificationActivity;

import org.junit.Test;

import java.util.List;

/** F5: the notification report, grouped under the stored MPOs. */
public class NotificationReportTest extends ExecutiveAppTest {

    @Test
    public void notificationsUnderEachMpoExpandOnTap() {
        NotificationActivity screen = openFromDashboard(dashboard(), R.id.notification, NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.simple_expandable);
        waitFor(() -> rows(list) == 2);
        assertEquals(List.of("MR1001", "MR1002"), texts(list, R.id.mpoCode));
        assertEquals(List.of("Rahim Uddin", "Karim Hossain"), texts(list, R.id.mpoName));

        // MR1001 opens onto its two days, MR1002 (below them) onto one.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, rows(list));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals("2026-12-01", texts(list, R.id.date).get(0));
        assertEquals("Total Schedule :-3", texts(list, R.id.totalSchedule).get(0));
        assertEquals("1 image rejected", texts(list, R.id.rejectedImage).get(1));

        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows(list));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(list));
    }
}
