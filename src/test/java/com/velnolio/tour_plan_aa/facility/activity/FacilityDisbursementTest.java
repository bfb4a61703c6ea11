/*
 * Covers an MPO's visit with a gift, from the client visit list to the disbursement screen. It
 * confirms the visit for the third client and starts FacilityDisbursement from the intent that
 * follows. There it first checks the refusal with no product, then gives two available items and
 * confirms the send. The faked location at the client's place means no range warning comes before
 * the confirmation. It then checks the stored visit, the schedule update, the single push message
 * and the return to the visit list.
 */
package com.velnolio.tour_plan_aa.facility.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.client.PlayServicesLocation;
import com.velnolio.tour_plan_aa.common.activity.ClientVisitActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An MPO's visit with gift opens the disbursement screen, which sends the visit. */
@Config(shadows = PlayServicesLocation.class)
public class FacilityDisbursementTest extends AppTest {

    @Test
    public void visitWithGiftIsSentFromTheDisbursementScreen() {
        // The MPO stands at Ibn Sina Diagnostic's own place.
        PlayServicesLocation.set(23.7500, 90.3700);
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ClientVisitActivity visits = openFromDrawer(main, "Client Visit", ClientVisitActivity.class);
        RecyclerView list = visits.findViewById(R.id.clientVisitRecycler);
        // The list is laid out at an exact size so all three clients are child views; child 2 is
        // the third client.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(2).findViewById(R.id.visited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the visit dialog starts FacilityDisbursement, which is then built from that
        // started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FacilityDisbursement gift = start(FacilityDisbursement.class, shadowOf(visits).getNextStartedActivity());
        assertEquals("Disbursement", gift.getTitle().toString());

        ((ToggleButton) gift.findViewById(R.id.category)).setChecked(true);
        // Advances the looper by two seconds of virtual time, so delayed work posted after the
        // category toggle has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No product picked from the search: the form says so.
        gift.findViewById(R.id.buttonAdd).performClick();
        // The toast uses a custom view, so the message is read from its toast_message view.
        assertEquals("Please Select Product", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_message)).getText().toString());

        // Two of the received items are given.
        RecyclerView available = gift.findViewById(R.id.availableRecycler);
        waitFor(() -> available.getAdapter() != null);
        available.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        available.layout(0, 0, 1000, 1000);
        // Tapping the first two available rows moves them into the submission list, which then
        // holds two items.
        available.getChildAt(0).performClick();
        available.getChildAt(1).performClick();
        RecyclerView given = gift.findViewById(R.id.submissionRecycler);
        assertEquals(2, given.getAdapter().getItemCount());

        // In range of the client's place: no warning, the confirmation straight away.
        gift.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("Are you sure to Submit Visit Information?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogTexts(null).contains("Visit Data Submit Successful"));
        // The stored visit is the last clientVisits row. It has visitStatus 1 and scheduleId 14,
        // and schedule 14 itself is marked visited.
        JsonObject stored = LocalCustomers.last(server.table("clientVisits"));
        assertEquals("1", stored.get("visitStatus").getAsString());
        assertEquals("14", stored.get("scheduleId").getAsString());
        assertEquals("1", server.find("schedules", "scheduleId", "14").get("visitStatus").getAsString());
        // One push message is stored, naming the MPO's code and the visited client.
        waitFor(() -> server.table("fcmMessages").size() == 1);
        assertEquals("User MR1001 visited now Client Ibn Sina Diagnostic (C107) ",
                server.table("fcmMessages").get(0).getAsJsonObject().get("message").getAsString());
        // After the successful send the screen starts ClientVisitActivity again.
        assertEquals(ClientVisitActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
    }
}
