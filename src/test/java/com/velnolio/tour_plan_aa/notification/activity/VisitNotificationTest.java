/*
 * Follows an MPO from the client visit screen's non-visited tab to the list of yesterday's missed
 * clients, then through the reason dialog that sends feedback. Selecting that tab starts
 * VisitNotificationActivity. The test launches that activity from the recorded intent, lays its
 * list out so rows exist, and reads the client names from them. The reason dialog is then
 * submitted three times: with no reason chosen (toast), with a reason that needs free text but
 * none given (field error), and complete. After the complete submit, the row stored in
 * userFeedbacks and the return to MainActivity are checked.
 */
package com.velnolio.tour_plan_aa.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.ClientVisitActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Yesterday's non-visited clients and the reason for them. */
public class VisitNotificationTest extends AppTest {

    @Test
    public void listsYesterdaysMissedClientsAndSendsTheReason() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ClientVisitActivity visits = openFromDrawer(main, "Client Visit", ClientVisitActivity.class);
        ((BottomNavigationView) visits.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.non_visited);
        shadowOf(Looper.getMainLooper()).idle();
        // The non-visited selection starts another activity. The shadow records its intent, and
        // start launches VisitNotificationActivity from that intent.
        VisitNotificationActivity missed = start(VisitNotificationActivity.class, shadowOf(visits).getNextStartedActivity());

        RecyclerView list = missed.findViewById(R.id.visitNotificationRecycler);
        // The adapter is set only once the data has loaded, so the test waits for it before
        // measuring.
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates child views only after measure and layout. An exact 1000 by 3000
        // pixel box is large enough for both expected rows to be built.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.notifyCustomerName)).getText().toString());
        }
        assertEquals(List.of("Dr. Rafiq Hasan", "Lazz Pharma"), names);

        missed.findViewById(R.id.fab).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.submitButton).performClick();
        // Submitting before any reason is picked is refused with a toast, not a field error.
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());
        ((Spinner) reason.findViewById(R.id.reasonSpinner)).setSelection(13);
        // Position 13 of the reason spinner is a choice that requires the free text box. Idling
        // lets the selection listener run before the next submit.
        shadowOf(Looper.getMainLooper()).idle();
        EditText text = reason.findViewById(R.id.editReasonText);
        reason.findViewById(R.id.submitButton).performClick();
        // With that reason chosen and the text box empty, the error lands on the text field.
        assertEquals("Please Give your Visit Cancel Reason", text.getError().toString());
        text.setText("Road blocked by a rally");
        reason.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Data Send Successfully".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = server.table("userFeedbacks").get(0).getAsJsonObject();
        assertEquals("MR1001", stored.get("mrCode").getAsString());
        assertEquals("Road blocked by a rally", stored.get("userFeedback").getAsString());
        // The stored date must be yesterday, written as two-digit day, three-letter month and
        // four-digit year. Locale.US keeps the month abbreviation the same on any device locale.
        assertEquals(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US).format(LocalDate.now().minusDays(1)),
                stored.get("date").getAsString());
        // After a successful send, the activity starts MainActivity.
        assertTrue(shadowOf(missed).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
    }
}
