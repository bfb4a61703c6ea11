package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The five tabs of the executive report, each from its report path, on the work the MPOs sent. */
public class ExecutiveReportTest extends ExecutiveAppTest {

    private static void tab(ExecutiveReport report, int position) {
        TabLayout tabs = report.findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the tab on show (the tab that is leaving may still be in the frame). */
    private static <V extends View> V view(ExecutiveReport report, int id) {
        return report.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout).requireView().findViewById(id);
    }

    private static void setText(ExecutiveReport report, int id, String text) {
        ((TextView) view(report, id)).setText(text);
    }

    private static RecyclerView search(ExecutiveReport report) {
        view(report, R.id.searchButton).performClick();
        return view(report, R.id.sampleProvideRecycler);
    }

    @Test
    public void fiveTabsShowTheirReports() {
        ExecutiveReport report = openFromDashboard(dashboard(), R.id.exeReport, ExecutiveReport.class);
        String first = daysAgo(50, "dd-MM-yyyy");

        // Sample products given on the MPOs' visits: the MPO is still the "Select MPO" row, then
        // MR1001 and MR1002 (both MPOs can be picked) over three days.
        setText(report, R.id.fromDate, first);
        setText(report, R.id.toDate, daysAgo(48, "dd-MM-yyyy"));
        search(report);
        assertEquals("Please Select MPO Code", ShadowToast.getTextOfLatestToast());
        select(view(report, R.id.mpoSearch), 1);
        RecyclerView samples = search(report);
        waitFor(() -> rows(samples) == 2);
        assertEquals(List.of("P1001", "P1003"), texts(samples, R.id.productName));
        assertEquals(List.of("15", "6"), texts(samples, R.id.productQty));
        select(view(report, R.id.mpoSearch), 2);
        search(report);
        waitFor(() -> rows(samples) == 1);
        assertEquals(List.of("P2001"), texts(samples, R.id.productName));

        // Scheduled list: the AM's own schedule of the first day.
        tab(report, 1);
        setText(report, R.id.fromDate, first);
        RecyclerView scheduled = search(report);
        waitFor(() -> rows(scheduled) == 2);
        assertEquals(List.of("D301", "C105"), texts(scheduled, R.id.clientID));
        assertEquals("09:00 AM :: 09:30 AM", texts(scheduled, R.id.startTime).get(0));

        // Non-scheduled MPOs: fewer than 2 doctors or 1 other customer on the first day.
        tab(report, 2);
        setText(report, R.id.fromDate, first);
        ((EditText) view(report, R.id.doctor_no)).setText("2");
        ((EditText) view(report, R.id.customer_no)).setText("1");
        RecyclerView nonScheduled = search(report);
        waitFor(() -> rows(nonScheduled) == 1);
        assertEquals(List.of("MR1002"), texts(nonScheduled, R.id.mpoID));

        // Absent and present: MR1001's schedules not visited and visited over four days.
        tab(report, 3);
        setText(report, R.id.fromDate, first);
        setText(report, R.id.toDate, daysAgo(47, "dd-MM-yyyy"));
        select(view(report, R.id.mpoSearch), 1);
        RecyclerView absent = search(report);
        waitFor(() -> rows(absent) == 2);
        assertEquals(List.of("D303", "D304"), texts(absent, R.id.customerId));

        tab(report, 4);
        setText(report, R.id.fromDate, first);
        setText(report, R.id.toDate, daysAgo(47, "dd-MM-yyyy"));
        Spinner mpo = view(report, R.id.mpoSearch);
        select(mpo, 1);
        RecyclerView present = search(report);
        waitFor(() -> rows(present) == 3);
        assertEquals(List.of("D301", "C105", "D302"), texts(present, R.id.customerId));
        assertEquals("Rahim Uddin", texts(present, R.id.mpoName).get(0));
    }

    @Test
    public void aTabLeftWhileItsSearchRunsLeavesTheNextTabToItself() {
        ExecutiveReport report = openFromDashboard(dashboard(), R.id.exeReport, ExecutiveReport.class);
        String first = daysAgo(50, "dd-MM-yyyy");

        // The absent search is still under way (its fetch held back) when the present tab opens.
        tab(report, 3);
        setText(report, R.id.fromDate, first);
        setText(report, R.id.toDate, daysAgo(47, "dd-MM-yyyy"));
        select(view(report, R.id.mpoSearch), 1);
        List<Runnable> running = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        view(report, R.id.searchButton).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        tab(report, 4);
        running.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        setText(report, R.id.fromDate, first);
        setText(report, R.id.toDate, daysAgo(47, "dd-MM-yyyy"));
        select(view(report, R.id.mpoSearch), 1);
        RecyclerView present = search(report);
        waitFor(() -> rows(present) == 3);
        assertEquals(List.of("D301", "C105", "D302"), texts(present, R.id.customerId));
    }
}
