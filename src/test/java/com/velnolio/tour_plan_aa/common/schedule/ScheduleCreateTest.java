/*
 * Tests the schedule-creation screen under Robolectric: choosing customers for one calendar day,
 * choosing days for one searched customer, listing this month's and next month's schedules, and
 * sending planned schedules to the server. Each test signs in, opens the screen and waits on the
 * date label or a list adapter. It then clicks through tabs and dialogs, idling the main looper
 * after each step so posted work runs before the asserts. Results are checked in the server's
 * "schedules" table and in the local DatabaseHandler. The helpers lay out recycler views so their
 * rows exist, find a row by its text, confirm the latest alert dialog and filter stored rows by
 * user code and date.
 */
package com.velnolio.tour_plan_aa.common.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Schedule create by calendar and by customer, and this and next month's schedules. */
public class ScheduleCreateTest extends AppTest {

    /**
     * Writes dates as dd-MM-yyyy, the form in which the asserts compare scheduleDate values on the
     * server and in the local database.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Sets day 1 before adding the month, so the month step never starts from a late day of the
     * current month; day 20 then gives the 20th of next month. A day past the month's length rolls
     * over into the month after, so callers stay within getActualMaximum. The time of day stays as
     * it was when the method was called.
     */
    private static Calendar nextMonthDay(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    /**
     * A detached RecyclerView has no child views until it is measured and laid out, so
     * getChildCount would be 0. The fixed 1000 by 5000 pixel box decides how many rows get
     * attached, and rows below that height are not reached.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** The row of a list whose text view shows this text. */
    private static View row(RecyclerView list, int textId, String text) {
        laidOut(list);
        // Only attached children are searched, and the first exact text match wins, so a
        // duplicated name returns its upper row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Collects the texts in child order, which is the adapter's order for the rows that fit the
     * layout box.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The first idle lets the confirmation dialog posted by the click show. The second lets the
     * work posted by the positive button run. The cast fails if the latest dialog is not an
     * androidx AlertDialog.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Skips rows that have no scheduleDate and keeps the table's insertion order, so callers can
     * index the result by position. Each row must have a userCode.
     */
    private static List<JsonObject> storedSchedules(String userCode, String date) {
        List<JsonObject> rows = new ArrayList<>();
        // Read under the stand-in's lock: its requests may add schedules meanwhile.
        synchronized (server) {
            for (JsonElement element : server.table("schedules")) {
                JsonObject row = element.getAsJsonObject();
                if (row.get("userCode").getAsString().equals(userCode) && row.has("scheduleDate")
                        && row.get("scheduleDate").getAsString().equals(date)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Selecting a tab swaps the fragment shown under the tabs, and the idle lets the new fragment
     * attach before its views are looked up.
     */
    private static void selectTab(ScheduleCreate create, int position) {
        // The shown tab's replies are handled before another tab replaces it.
        waitForCalls();
        ((TabLayout) create.findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in as mpo1. An empty send is refused first. The test then picks the 20th of next month
     * and checks customers for it across the type filters. The send stores them on the server and
     * empties the local unsent list.
     */
    @Test
    public void mpoPlansCustomersOnACalendarDayAndSendsThem() {
        MainActivity main = signInAndSync("mpo1");
        ScheduleCreate create = openFromHome(main, "Schedule Create", ScheduleCreate.class);
        TextView label = create.findViewById(R.id.textDate);
        // The submitted schedules come from the server: today holds four.
        waitFor(() -> label.getText().toString().endsWith("Schedules : 4"));

        create.findViewById(R.id.fabSend).performClick();
        // There is nothing unsent yet, so the send shows a refusal instead of a confirmation.
        // Dismissing it keeps the next getLatestDialog call from finding it.
        assertTrue(dialogTexts(null).contains("Please Add Schedules to Submit"));
        ShadowDialog.getLatestDialog().dismiss();

        Calendar picked = nextMonthDay(20);
        String date = DAY.format(picked.getTime());
        CalendarViewScheduleFragment calendar = (CalendarViewScheduleFragment)
                create.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MaterialCalendarView view = create.findViewById(R.id.calendarView);
        CalendarDay day = CalendarDay.from(picked);
        view.setSelectedDate(day);
        // Setting the selection on the view does not run the fragment's listener, so the listener
        // is called as a tap would call it. The following idle shows the customer dialog it opens.
        calendar.onDateSelected(view, day, true);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog customers = ShadowDialog.getLatestDialog();
        assertEquals(date, ((TextView) customers.findViewById(R.id.dialog_text)).getText().toString());
        // The synced customers by name, split by their types: pharmacies first, others on their tab.
        RecyclerView list = customers.findViewById(R.id.schedule_recycler);
        assertEquals(List.of("Popular Pharmacy", "Lazz Pharma", "Shifa Pharmacy", "City Pharmacy", "Tamanna Pharmacy",
                "Lab Aid Pharmacy"), texts(list, R.id.customerName));
        ((RadioButton) customers.findViewById(R.id.radio_other)).setChecked(true);
        assertEquals(List.of("Square Diagnostic", "Ibn Sina Diagnostic"), texts(list, R.id.customerName));
        ((RadioButton) customers.findViewById(R.id.radio_pharmachy)).setChecked(true);
        // Two pharmacies are checked, then the doctor filter is shown and one doctor is checked.
        // The count of 3 after saving shows that checks made under one filter survive a change of
        // filter.
        row(list, R.id.customerName, "Popular Pharmacy").findViewById(R.id.checkCustomer).performClick();
        row(list, R.id.customerName, "Lazz Pharma").findViewById(R.id.checkCustomer).performClick();
        ((RadioButton) customers.findViewById(R.id.radio_doctor)).setChecked(true);
        row(list, R.id.customerName, "Dr. Rafiq Hasan").findViewById(R.id.checkCustomer).performClick();
        customers.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the save the label shows the picked day and its three new schedules, in place of
        // today's count.
        assertEquals("Date : " + date + "  |  Schedules : 3", label.getText().toString());

        create.findViewById(R.id.fabSend).performClick();
        confirm();
        // Stored, but the rest of both months is still empty: the reply names the missing days.
        waitFor(() -> dialogTexts(null).contains("Fill up full month schedule"));
        List<JsonObject> stored = storedSchedules("MR1001", date);
        assertEquals(3, stored.size());
        // Rows are stored in the order they were checked, so index 1 is the second pharmacy, with
        // the address from the synced customer data. The start time is the schedule date plus
        // 09:00 AM.
        assertEquals("Lazz Pharma", stored.get(1).get("customerName").getAsString());
        assertEquals("Kalabagan, Dhaka", stored.get(1).get("addressOne").getAsString());
        assertEquals(date + " 09:00 AM", stored.get(0).get("startTime").getAsString());
        assertTrue(new DatabaseHandler(app).getScheduleForSave().isEmpty());
    }

    /**
     * Signs in as the manager ex1. The test searches customers on tab 1, chooses two days of next
     * month for one doctor, and sends them from the calendar tab. The server then holds them under
     * EX2001.
     */
    @Test
    public void managerSchedulesASearchedCustomerOnPickedDays() {
        MainActivity main = signInAndSync("ex1");
        ScheduleCreate create = openFromDrawer(main, "Schedule Create", ScheduleCreate.class);
        TextView label = create.findViewById(R.id.textDate);
        waitFor(() -> label.getText().toString().endsWith("Schedules : 1"));
        // Tab 1 lists customers instead of the calendar.
        selectTab(create, 1);

        // The pharmacies of both of the manager's MPOs, as synced.
        RecyclerView list = create.findViewById(R.id.schedule_recycler);
        assertEquals(List.of("Popular Pharmacy", "Lazz Pharma", "Chittagong Medical Store", "Shifa Pharmacy",
                "Rahman Medical Hall", "City Pharmacy", "Tamanna Pharmacy", "Lab Aid Pharmacy"), texts(list, R.id.customerName));
        SearchView search = create.findViewById(R.id.searchByCustomer);
        // The filter runs on each text change, since the query is not submitted. A query that
        // matches no customer shows the toast.
        search.setQuery("zzz", false);
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        // Today's submitted visit to Dr. Amina Khatun is not offered again for editing.
        search.setQuery("amina", false);
        row(list, R.id.customerName, "Dr. Amina Khatun").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog submitted = ShadowDialog.getLatestDialog();
        // The day dialog for a customer with a submitted visit today opens with no days
        // preselected.
        assertTrue(((MaterialCalendarView) submitted.findViewById(R.id.materialCalendar)).getSelectedDates().isEmpty());
        submitted.findViewById(R.id.buttonCancel).performClick();
        search.setQuery("rafiq", false);
        assertEquals(List.of("Dr. Rafiq Hasan"), texts(list, R.id.customerName));
        row(list, R.id.customerName, "Dr. Rafiq Hasan").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog days = ShadowDialog.getLatestDialog();
        assertEquals("C104 Dr. Rafiq Hasan", ((TextView) days.findViewById(R.id.customer_code)).getText().toString());
        MaterialCalendarView calendar = days.findViewById(R.id.materialCalendar);
        // Two days are selected and saved as two local schedules for C104. getSchedulesByClient
        // returns them in date order, which is what the assert expects.
        calendar.setDateSelected(nextMonthDay(8), true);
        calendar.setDateSelected(nextMonthDay(9), true);
        days.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> planned = new ArrayList<>();
        for (ScheduleInfo info : new DatabaseHandler(app).getSchedulesByClient("C104")) {
            planned.add(info.getScheduleDate());
        }
        assertEquals(List.of(DAY.format(nextMonthDay(8).getTime()), DAY.format(nextMonthDay(9).getTime())), planned);

        // Sent from the calendar tab, they are stored for the manager.
        selectTab(create, 0);
        create.findViewById(R.id.fabSend).performClick();
        confirm();
        // Waits on the later of the two days, then checks the earlier one.
        waitFor(() -> storedSchedules("EX2001", DAY.format(nextMonthDay(9).getTime())).size() == 1);
        assertEquals("C104", storedSchedules("EX2001", DAY.format(nextMonthDay(8).getTime())).get(0).get("customerCode").getAsString());
    }

    /**
     * Signs in without a sync. Tab 2 lists this month's schedules and tab 3 lists next month's. A
     * visited schedule is refused and an unvisited one is moved to today.
     */
    @Test
    public void monthSchedulesAreListedAndAPlannedOneIsMoved() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ScheduleCreate create = openFromHome(main, "Schedule Create", ScheduleCreate.class);
        selectTab(create, 2);
        waitFor(() -> create.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) create.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView list = create.findViewById(R.id.recyclerView);
        List<String> names = texts(list, R.id.tvClientName);
        assertTrue(names.containsAll(List.of("Dr. Amina Khatun", "Popular Pharmacy", "Square Diagnostic", "Ibn Sina Diagnostic")));
        // Only the signed-in MPO's schedules are listed, so another user's customer is absent.
        assertTrue(!names.contains("Dr. Kamrul Islam"));

        // A visited schedule can't be moved.
        row(list, R.id.tvClientName, "Square Diagnostic").performClick();
        assertEquals("You can't update visited Schedule", ShadowToast.getTextOfLatestToast());

        row(list, R.id.tvClientName, "Ibn Sina Diagnostic").performClick();
        // The refetch after the update installs a new adapter, so keeping the old one lets the
        // test detect it by identity.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        Dialog update = ShadowDialog.getLatestDialog();
        // The update dialog shows dates as dd/MM/yyyy, unlike DAY.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        assertEquals(today, ((TextView) update.findViewById(R.id.textViewScheduleDate)).getText().toString());
        update.findViewById(R.id.buttonUpdate).performClick();
        waitFor(() -> dialogTexts(null).contains("Schedule Info Updated Successfully."));
        // The month is fetched again after the update.
        waitFor(() -> list.getAdapter() != shown);
        // The update sends today's date as MM/dd/yyyy, with a fixed start of 09:00 AM and end of
        // 11:59 PM, to the server row with scheduleId 14.
        String sent = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        JsonObject moved = server.find("schedules", "scheduleId", "14");
        assertEquals(sent + " 09:00 AM", moved.get("startTime").getAsString());
        assertEquals(sent + " 11:59 PM", moved.get("endTime").getAsString());

        selectTab(create, 3);
        waitFor(() -> create.findViewById(R.id.recyclerView_next) != null
                && ((RecyclerView) create.findViewById(R.id.recyclerView_next)).getAdapter() != null);
        RecyclerView next = create.findViewById(R.id.recyclerView_next);
        // Next month holds planned schedules on the 5th and 12th, in date order, and neither is
        // approved.
        assertEquals(List.of(DAY.format(nextMonthDay(5).getTime()), DAY.format(nextMonthDay(12).getTime())),
                texts(next, R.id.tvScheduleDate));
        assertEquals(List.of("Not Approved", "Not Approved"), texts(next, R.id.tvApproveStatus));
    }

    /** Taps a day of the calendar tab. */
    private static void pickDay(ScheduleCreate create, Calendar date) {
        // Repeats the calendar steps of the first test for one day. The idle at the end shows the
        // customer dialog for that day.
        CalendarViewScheduleFragment calendar = (CalendarViewScheduleFragment)
                create.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        MaterialCalendarView view = create.findViewById(R.id.calendarView);
        CalendarDay day = CalendarDay.from(date);
        view.setSelectedDate(day);
        calendar.onDateSelected(view, day, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plans every free day of next month, puts a server row on the 20th before sending, and checks
     * the reply. The reply lists the missing days of this month and the duplicate day of next
     * month, and the duplicate stays on the device.
     */
    @Test
    public void sendingReportsTheMissingAndTheDuplicateDays() {
        MainActivity main = signInAndSync("mpo1");
        ScheduleCreate create = openFromHome(main, "Schedule Create", ScheduleCreate.class);
        TextView label = create.findViewById(R.id.textDate);
        waitFor(() -> label.getText().toString().endsWith("Schedules : 4"));

        // Every free day of next month gets Lazz Pharma (the 5th and 12th are planned already).
        int days = nextMonthDay(1).getActualMaximum(Calendar.DAY_OF_MONTH);
        // Each pass opens the customer dialog for day d, checks one pharmacy and saves. A 30-day
        // month thus yields 28 local schedules, since the 5th and 12th are skipped.
        for (int d = 1; d <= days; d++) {
            if (d == 5 || d == 12) {
                continue;
            }
            pickDay(create, nextMonthDay(d));
            Dialog customers = ShadowDialog.getLatestDialog();
            row(customers.findViewById(R.id.schedule_recycler), R.id.customerName, "Lazz Pharma")
                    .findViewById(R.id.checkCustomer).performClick();
            customers.findViewById(R.id.buttonSave).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Meanwhile the same visit on the 20th reached the server from elsewhere.
        String twentieth = DAY.format(nextMonthDay(20).getTime());
        // The row is added straight to the server table before the send, so the server already
        // holds this customer on the 20th when the batch arrives.
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("scheduleId", "90");
        elsewhere.addProperty("userCode", "MR1001");
        elsewhere.addProperty("scheduleDate", twentieth);
        elsewhere.addProperty("customerCode", "C105");
        elsewhere.addProperty("customerName", "Lazz Pharma");
        elsewhere.addProperty("visitStatus", "0");
        server.table("schedules").add(elsewhere);

        create.findViewById(R.id.fabSend).performClick();
        confirm();
        waitFor(() -> message("Submit Successfully") != null);
        String reply = message("Submit Successfully");
        Calendar today = Calendar.getInstance();
        // On the last day of a month no later day of this month can be missing, so the prefix is
        // checked only on other days. When it is checked, tomorrow is the first missing date.
        if (today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            assertTrue(reply, reply.startsWith("Next Month Schedules Submit Successfully. Current Month Missing Date :: "
                    + DAY.format(tomorrow.getTime()) + " , "));
        }
        assertTrue(reply, reply.endsWith("Next Month Duplicate Schedule :: " + twentieth + " , "));
        // The 20th keeps only the earlier row, while a free neighbouring day such as the 21st was
        // stored from the batch.
        assertEquals(1, storedSchedules("MR1001", twentieth).size());
        assertEquals("Lazz Pharma", storedSchedules("MR1001", DAY.format(nextMonthDay(21).getTime())).get(0)
                .get("customerName").getAsString());
        // The duplicate stays unsent on the device.
        List<ScheduleInfo> unsent = new DatabaseHandler(app).getScheduleForSave();
        assertEquals(1, unsent.size());
        assertEquals(twentieth, unsent.get(0).getScheduleDate());
    }

    /** The text of the latest dialog that contains this text, or null. */
    private static String message(String part) {
        // Returns the first dialog text, in dialogTexts order, that contains the part.
        for (String text : dialogTexts(null)) {
            if (text.contains(part)) {
                return text;
            }
        }
        return null;
    }
}
