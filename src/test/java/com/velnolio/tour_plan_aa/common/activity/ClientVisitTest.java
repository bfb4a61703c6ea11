/*
 * Robolectric tests for today's client visit list opened from the drawer. An MPO marks a visit as
 * not visited with a reason, reschedules one to a picked date, and records one as visited after a
 * gift question; each result reaches the visitRecords table and is shown in a snackbar. A manager
 * gets a plain confirmation that can be closed without sending. The package-level helpers
 * todayList and row are also used by ClientVisitEntryFormTest.
 */
package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Today's client visits (drawer "Client Visit"): visit, not visit, reschedule. */
public class ClientVisitTest extends AppTest {

    /**
     * The helper waits until the adapter holds exactly this many items, then measures and lays out
     * a tall view so all those rows exist as children for row() and getChildAt.
     */
    static RecyclerView todayList(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.clientVisitRecycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The row of the list that shows this customer. */
    static View row(RecyclerView list, String customer) {
        // Layout is forced again on each call because a submit may have changed the rows since the
        // last layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        String seen = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching is by prefix, so extra text after the customer name in the row still
            // matches; the first matching row wins.
            if (((TextView) row.findViewById(R.id.clientID)).getText().toString().startsWith(customer)) {
                return row;
            }
            seen += ((TextView) row.findViewById(R.id.clientID)).getText() + "; ";
        }
        // The error lists every row text seen, joined with "; ", so a missing row is easy to
        // diagnose.
        throw new AssertionError("no row " + customer + " in " + seen);
    }

    static String snackbar(Activity screen) {
        // The lookup returns null when no snackbar is showing, so a waitFor comparing its text
        // with equals sees false instead of throwing.
        TextView text = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The text of the latest toast (DialogUtils.showToast shows its own view). */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private static void chooseReason(AlertDialog dialog, int position) {
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(position);
        // Idling lets the spinner's selection listener run before the submit reads the reason.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitNotVisitAndRescheduleAreSentAndLeaveTheList() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ClientVisitActivity visits = openFromDrawer(main, "Client Visit", ClientVisitActivity.class);
        RecyclerView list = todayList(visits, 3);

        // Not visit: the reason is asked for first.
        row(list, "Dr. Amina Khatun").findViewById(R.id.non_visited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notVisit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting with no reason shows a toast, and nothing is stored.
        notVisit.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Select Your Reason", toastText());
        assertEquals(0, server.table("visitRecords").size());
        // Reason position 2 is expected to send "Clients Not Available" with visitStatus "2".
        chooseReason(notVisit, 2);
        notVisit.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Not visit submitted for Dr. Amina Khatun".equals(snackbar(visits)));
        JsonObject notVisited = server.table("visitRecords").get(0).getAsJsonObject();
        assertEquals("Clients Not Available", notVisited.get("reason").getAsString());
        assertEquals("2", notVisited.get("visitStatus").getAsString());

        // Reschedule to a picked day.
        LocalDate today = LocalDate.now();
        // The chosen day is tomorrow unless tomorrow falls in the next month; on the last day of a
        // month it is today, so the picked date stays in the current month.
        LocalDate day = today.plusDays(1).getMonth() == today.getMonth() ? today.plusDays(1) : today;
        row(list, "Popular Pharmacy").findViewById(R.id.re_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reschedule = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same position 2 is expected to send "Head Office Meeting" here, so the reschedule
        // dialog lists its own reasons.
        chooseReason(reschedule, 2);
        reschedule.findViewById(R.id.submitButton).performClick();
        // A reason alone is not enough; the date is required too.
        assertEquals("Please Select Date", toastText());
        reschedule.findViewById(R.id.datePicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, hence the minus one: a December day is passed as 11.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reschedule.findViewById(R.id.submitButton).performClick();
        // The snackbar shows the new date in dd-MM-yyyy form.
        String moved = DateTimeFormatter.ofPattern("dd-MM-yyyy").format(day);
        waitFor(() -> ("Schedule of Popular Pharmacy moved to " + moved).equals(snackbar(visits)));
        assertEquals("Head Office Meeting", server.table("visitRecords").get(1).getAsJsonObject().get("reason").getAsString());

        // Visit: an MPO is asked about a gift; "No" sends a plain visit.
        row(list, "Ibn Sina Diagnostic").findViewById(R.id.visited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("Are you sure to visit with gift?"));
        // The negative button answers "no gift", and the visit is sent with visitFlag "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        waitFor(() -> "Visit submitted for Ibn Sina Diagnostic".equals(snackbar(visits)));
        JsonObject visited = server.table("visitRecords").get(2).getAsJsonObject();
        assertEquals("1", visited.get("visitFlag").getAsString());
        assertEquals("MR1001", visited.get("userCode").getAsString());

        // Opened again, the list holds only the visit moved to today, if it was.
        ClientVisitActivity again = openFromDrawer(visits, "Client Visit", ClientVisitActivity.class);
        // When the reschedule day was today, that one visit stays on the list; otherwise all three
        // rows have left and the list is empty.
        todayList(again, day.equals(today) ? 1 : 0);
    }

    @Test
    public void aManagerConfirmsAPlainVisit() {
        MainActivity main = signInTo("ex1", "ex1pass", MainActivity.class);
        ClientVisitActivity visits = openFromDrawer(main, "Client Visit", ClientVisitActivity.class);
        // Only one row is listed for the manager.
        RecyclerView list = todayList(visits, 1);
        row(list, "Dr. Amina Khatun").findViewById(R.id.visited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No gift question for a manager: a plain confirmation, which can be closed first.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Closing the confirmation dismisses it without sending, as the empty table shows.
        confirm.findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!confirm.isShowing());
        assertEquals(0, server.table("visitRecords").size());

        row(list, "Dr. Amina Khatun").findViewById(R.id.visited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Visit submitted for Dr. Amina Khatun".equals(snackbar(visits)));
        JsonObject visited = server.table("visitRecords").get(0).getAsJsonObject();
        // The manager's visit is expected to carry its own user code and the remark "Non MPO
        // visit".
        assertEquals("EX2001", visited.get("userCode").getAsString());
        assertEquals("Non MPO visit", visited.get("remarks").getAsString());
    }
}
