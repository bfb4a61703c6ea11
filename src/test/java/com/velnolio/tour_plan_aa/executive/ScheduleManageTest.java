/*
 * Seeds three MR1002 schedules into the fake server's schedules table. On the executive schedule
 * management screen it then picks the MPO named Karim Hossain and a month, searches, and ticks two
 * of the listed rows to save them. The save goes to the device's own DatabaseHandler, where the
 * test reads it back by date. The negative button of the result dialog leads on to ScheduleCreate.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.schedule.ScheduleCreate;
import com.velnolio.tour_plan_aa.executive.activity.ScheduleManageActivity;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** A month's schedules of a picked MPO, the ticked ones copied into the local schedule table. */
public class ScheduleManageTest extends ExecutiveAppTest {

    /** A schedule of MR1002 in the current month, in the visits' "schedules" table. */
    private static void schedule(String id, int day, String code, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("scheduleId", id);
        row.addProperty("userCode", "MR1002");
        row.addProperty("month", 0);
        row.addProperty("dayOfMonth", day);
        row.addProperty("customerCode", code);
        row.addProperty("customerName", name);
        row.addProperty("customerType", "2");
        row.addProperty("startTime", "10:00 AM");
        row.addProperty("endTime", "10:30 AM");
        row.addProperty("approveStatus", "Y");
        row.addProperty("visitStatus", "0");
        // Rows are added before the screen opens, so the first search already sees them.
        server.table("schedules").add(row);
    }

    @Test
    public void tickedSchedulesOfTheMonthAreCopiedForScheduleCreate() {
        schedule("201", 3, "D102", "Dr. Mahmudul Hasan");
        schedule("202", 4, "D103", "Dr. Nusrat Jahan");
        schedule("203", 5, "D2002", "Dr. Dutta");
        ScheduleManageActivity screen = openFromDashboard(dashboard(), R.id.schedule_mgt, ScheduleManageActivity.class);

        Spinner mpo = screen.findViewById(R.id.spinnerMpo);
        // Picking by name rather than by a fixed position makes the test independent of spinner
        // order. The loop has no break, so if a name appeared twice the last match would be
        // selected.
        for (int i = 0; i < mpo.getCount(); i++) {
            if (mpo.getItemAtPosition(i).toString().equals("Karim Hossain")) {
                select(mpo, i);
            }
        }
        // Position 0 is taken as the month the seeds fall in; the check below looks them up in the
        // current month.
        select(screen.findViewById(R.id.dateYear), 0);
        screen.findViewById(R.id.searchButton).performClick();
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        // Other schedules of MR1002 this month (other areas' seeds) may be listed too.
        waitFor(() -> texts(list, R.id.customerName).containsAll(List.of("Dr. Mahmudul Hasan", "Dr. Nusrat Jahan", "Dr. Dutta")));
        // The names are captured once so that row indexes can be found by customer name, which
        // relies on the row views keeping this order.
        List<String> names = texts(list, R.id.customerName);

        // Nothing ticked yet.
        screen.findViewById(R.id.fab).performClick();
        // Saving with nothing ticked is refused with a toast.
        assertEquals("Please select Schedule", ShadowToast.getTextOfLatestToast());

        ((CheckBox) list.getChildAt(names.indexOf("Dr. Mahmudul Hasan")).findViewById(R.id.checkCustomer)).setChecked(true);
        ((CheckBox) list.getChildAt(names.indexOf("Dr. Dutta")).findViewById(R.id.checkCustomer)).setChecked(true);
        screen.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows were ticked, so the message reports 2.
        assertTrue(dialogTexts(null).contains("2 Schedules save Successfully."));
        String day = YearMonth.now().atDay(5).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Dr. Dutta's schedule, customer D2002, is seeded on day 5 and is expected first for that
        // date; Dr. Nusrat Jahan on day 4 was never ticked.
        assertEquals("D2002", new DatabaseHandler(app).getSchedulesByDate(day).get(0).getCustomerCode());

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button starts ScheduleCreate, which is seen through the intent Robolectric
        // recorded.
        assertEquals(ScheduleCreate.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
