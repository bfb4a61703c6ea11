package com.velnolio.tour_plan_aa.executive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AM's way in: ex1 (EX2001) signs in, its MPO list is stored as Tools' sync stores the
 * server's list (a "Select MPO" row first, then MR1001 and MR1002), and the drawer opens the
 * Executive Dashboard.
 */
public abstract class ExecutiveAppTest extends AppTest {

    protected ExecutiveDashboard dashboard() {
        MainActivity main = signInTo("ex1", "ex1pass", MainActivity.class);
        new DatabaseHandler(app).insertMPOINfo(Arrays.asList(new MpoInfo("Select MPO", "Select MPO"),
                new MpoInfo("Rahim Uddin", "MR1001"), new MpoInfo("Karim Hossain", "MR1002")));
        return openFromDrawer(main, "Executive Dashboard", ExecutiveDashboard.class);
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
