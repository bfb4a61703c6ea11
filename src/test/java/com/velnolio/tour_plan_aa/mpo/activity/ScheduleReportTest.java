/*
 * Checks the MPO's report screen: the from date defaults to today, a range without visits gives a
 * "not available" dialog, and a six-day range ending today lists three visits by client name and
 * date. pick drives a date field through the DatePickerDialog it opens, and rows joins the client
 * name and date of each laid-out row. The list is measured and laid out before rows reads it,
 * because only views that exist as children can be read.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The MPO's visit report for a date range (drawer "Report"). */
public class ScheduleReportTest extends AppTest {

    /**
     * The pattern matches the text the date fields show, so a formatted LocalDate can be compared
     * directly.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** Taps a date field and picks the day in the date picker it opens. */
    private static void pick(ScheduleReport report, int field, LocalDate day) {
        report.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // getMonthValue runs from 1 to 12 while the picker expects 0 to 11, so a March date goes
        // in as month 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds "name date" strings from the row views that currently exist, so it sees only laid-out
     * rows.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.clientName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.date)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheUsersVisitsInTheRange() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ScheduleReport report = openFromDrawer(main, "Report", ScheduleReport.class);
        LocalDate today = LocalDate.now();
        TextView from = report.findViewById(R.id.fromDate);
        assertEquals(DAY.format(today), from.getText().toString());

        // A day without visits: the report says so.
        pick(report, R.id.fromDate, today.minusDays(2));
        pick(report, R.id.toDate, today.minusDays(2));
        assertEquals(DAY.format(today.minusDays(2)), ((TextView) report.findViewById(R.id.toDate)).getText().toString());
        report.findViewById(R.id.searchButton).performClick();
        waitFor(() -> dialogTexts(null).contains("Schedule Report data not available!"));
        // The empty-result dialog is closed before the next picks open their own dialogs.
        ShadowDialog.getLatestDialog().dismiss();

        // The range runs from five days ago to today inclusive, which covers the visits of today,
        // yesterday and three days ago.
        pick(report, R.id.fromDate, today.minusDays(5));
        pick(report, R.id.toDate, today);
        report.findViewById(R.id.searchButton).performClick();
        RecyclerView list = report.findViewById(R.id.scheduleReportRecycler);
        waitFor(() -> list.getAdapter() != null);
        // measure(0, 0) uses an UNSPECIFIED spec, and layout on a 1000 by 2000 area makes the
        // RecyclerView create child views; without it rows would find no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = rows(list);
        // contains is used because the order of the rows is not checked.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(rows.contains("Square Diagnostic " + DAY.format(today)));
        assertTrue(rows.contains("Dr. Selina Parvin " + DAY.format(today.minusDays(1))));
        assertTrue(rows.contains("Dr. Amina Khatun " + DAY.format(today.minusDays(3))));
    }
}
