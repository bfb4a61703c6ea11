package com.velnolio.tour_plan_aa.zm;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps of the manager screens' tests: the synced marketing users, the dashboard, taps and dates. */
public abstract class ManagerTest extends AppTest {

    /** What a sync stores: the marketing users below zm1, and any more rows given (code, name, parent, role). */
    void storeMarketingUsers(String[]... more) {
        List<String[]> rows = new ArrayList<>(Arrays.asList(new String[][]{{"ZM3001", "Nasir Ahmed", "SZM4001", "ZM"},
                {"EX2001", "Selim Reza", "ZM3001", "AM"}, {"MR1001", "Rahim Uddin", "EX2001", "MPO"},
                {"MR1002", "Karim Hossain", "EX2001", "MPO"}}));
        rows.addAll(Arrays.asList(more));
        List<MktUserInfo> users = new ArrayList<>();
        for (String[] row : rows) {
            MktUserInfo user = new MktUserInfo();
            user.setUserCode(row[0]);
            user.setUserFullName(row[1]);
            user.setParentId(row[2]);
            user.setRole(row[3]);
            users.add(user);
        }
        new DatabaseHandler(app).addMktUserList(users);
    }

    ExNotificationForZM openDashboard(String user, String drawerTitle) {
        MainActivity main = signInTo(user, user + "pass", MainActivity.class);
        return openFromDrawer(main, drawerTitle, ExNotificationForZM.class);
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static Fragment shown(ExNotificationForZM dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a date field and picks the date in the picker it opens. */
    static void pickDate(View field, int year, int month, int day) {
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text, also of the app's own toasts with a custom view. */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.toast_message) != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every row of a list, each row bound as the list would show it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collectTexts(holder.itemView, texts);
        }
        return texts;
    }

    /** The position of the first row of a list that shows this text, -1 if none. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static int rowOf(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collectTexts(holder.itemView, texts);
            if (texts.contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Lays the list out as the screen would and taps its row i. */
    static void tapRow(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        tap(list.getChildAt(i));
    }
}
