package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** F2: the five tabs of the executive report, each from its report path. */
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

        // Sample products: the MPO is still the "Select MPO" row, then MR1001 from 1 to 3 December.
        setText(report, R.id.fromDate, "01-12-2026");
        setText(report, R.id.toDate, "03-12-2026");
        search(report);
        assertEquals("Please Select MPO Code", ShadowToast.getTextOfLatestToast());
        select(view(report, R.id.mpoSearch), 1);
        RecyclerView samples = search(report);
        waitFor(() -> rows(samples) == 2);
        assertEquals(List.of("NAPA 500", "SECLO 20"), texts(samples, R.id.productName));
        assertEquals(List.of("15", "6"), texts(samples, R.id.productQty));

        // Scheduled list: the AM's own schedule of 1 December.
        tab(report, 1);
        setText(report, R.id.fromDate, "01-12-2026");
        RecyclerView scheduled = search(report);
        waitFor(() -> rows(scheduled) == 2);
        assertEquals(List.of("D301", "P401"), texts(scheduled, R.id.clientID));
        assertEquals("09:00 :: 09:30", texts(scheduled, R.id.startTime).get(0));

        // Non-scheduled MPOs: fewer than 2 doctors or 1 other customer on 1 December.
        tab(report, 2);
        setText(report, R.id.fromDate, "01-12-2026");
        ((EditText) view(report, R.id.doctor_no)).setText("2");
        ((EditText) view(report, R.id.customer_no)).setText("1");
        RecyclerView nonScheduled = search(report);
        waitFor(() -> rows(nonScheduled) == 1);
        assertEquals(List.of("MR1002"), texts(nonScheduled, R.id.mpoID));

        // Absent and present: MR1001's unvisited and visited schedules from 1 to 4 December.
        tab(report, 3);
        setText(report, R.id.fromDate, "01-12-2026");
        setText(report, R.id.toDate, "04-12-2026");
        select(view(report, R.id.mpoSearch), 1);
        RecyclerView absent = search(report);
        waitFor(() -> rows(absent) == 2);
        assertEquals(List.of("D303", "D304"), texts(absent, R.id.customerId));

        tab(report, 4);
        setText(report, R.id.fromDate, "01-12-2026");
        setText(report, R.id.toDate, "04-12-2026");
        Spinner mpo = view(report, R.id.mpoSearch);
        select(mpo, 1);
        RecyclerView present = search(report);
        waitFor(() -> rows(present) == 3);
        assertEquals(List.of("D301", "P401", "D302"), texts(present, R.id.customerId));
        assertEquals("Rahim Uddin", texts(present, R.id.mpoName).get(0));
    }
}
