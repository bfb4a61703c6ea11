package com.velnolio.tour_plan_aa.executive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The AM's way in: ex1 (EX2001) signs in and syncs on Tools (its MPO list comes as the server sends
 * it: a "Select MPO" row first, then MR1001 and MR1002), and the drawer opens the Executive Dashboard.
 */
public abstract class ExecutiveAppTest extends AppTest {

    protected ExecutiveDashboard dashboard() {
        return openFromDrawer(signInAndSync("ex1"), "Executive Dashboard", ExecutiveDashboard.class);
    }

    /** The day so many days before today, in this pattern (the seeded MPO work lies 43 to 50 days back). */
    protected static String daysAgo(int days, String pattern) {
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** Taps a dashboard button and opens the screen it starts. */
    protected static <T extends Activity> T openFromDashboard(ExecutiveDashboard dashboard, int button, Class<T> screen) {
        dashboard.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start(screen, shadowOf(dashboard).getNextStartedActivity());
    }

    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of one view of each row on show that has it. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
