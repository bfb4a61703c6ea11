package com.velnolio.tour_plan_aa.mpo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the prescription tests share: the start with its sync, the user's picks and photos. */
public abstract class PrescriptionSteps extends AppTest {

    /** A user's start (sign-in and the Tools sync), then the drawer's Prescription screen on its capture tab. */
    protected PrescriptionEntry openPrescription(String user) {
        MainActivity main = signInAndSync(user);
        PrescriptionEntry entry = openFromDrawer(main, "Prescription", PrescriptionEntry.class);
        Spinner departments = entry.findViewById(R.id.departmentID);
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 4);
        return entry;
    }

    /** Picks the spinner's item whose text contains this text (the synced lists come in the device's order). */
    protected static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().contains(text)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    protected static void selectTab(PrescriptionEntry entry, int tab) {
        ((BottomNavigationView) entry.findViewById(R.id.bottom_nav)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an auto-complete field and taps the first suggestion of its drop-down. */
    protected static void pickSuggestion(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        waitFor(() -> field.getAdapter().getCount() > 0 && allMatch(field, typed));
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
        listener.onItemClick(dropDown, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean allMatch(AutoCompleteTextView field, String typed) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (!field.getAdapter().getItem(i).toString().toLowerCase().contains(typed.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /** Lays a list out so that its rows exist, and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Prescriptions photographed on the capture tab and saved on the device: one per doctor (Dr. Ayesha
     * Rahman, Dr. Kamal Hasan), with this many pages each (none: that doctor's is not taken).
     */
    protected static void capturePrescriptions(PrescriptionEntry entry, int... pages) {
        String[] doctors = {"D1001", "D1002"};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == 0) {
                continue;
            }
            pickSuggestion(entry.findViewById(R.id.clientCode), doctors[i]);
            ((Spinner) entry.findViewById(R.id.departmentID)).setSelection(1);
            for (int p = 0; p < pages[i]; p++) {
                Camera.takePhoto(entry, R.id.fab_camera);
            }
            click(entry.findViewById(R.id.fab_upload));
        }
    }

    /** The data entry tab's "Final Submit", confirmed; returns once the server has answered. */
    protected static void finalSubmit(PrescriptionEntry entry) {
        shadowOf(entry).clickMenuItem(1);
        assertTrue(dialogTexts(null).contains("Are you sure to submit all prescription ?"));
        answerLatestDialog(YES);
        waitFor(() -> "Prescription Submit Successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The prescriptions this test's device uploaded (the seeded ones carry daysAgo). */
    protected static List<JsonObject> uploadsOfTheDevice() {
        List<JsonObject> uploads = new ArrayList<>();
        for (JsonElement e : server.table("presUploads")) {
            if (!e.getAsJsonObject().has("daysAgo")) {
                uploads.add(e.getAsJsonObject());
            }
        }
        return uploads;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest (AppCompat) alert dialog. */
    protected static void answerLatestDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
}
