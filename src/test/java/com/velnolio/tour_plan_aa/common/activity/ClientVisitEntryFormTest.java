/*
 * A Robolectric test for the visit entry form opened from a tapped row of today's client visit
 * list as mpo1. Samples are added by product code and quantity, and an empty quantity is refused.
 * Sending is refused until a location is known. Once the shadowed location is set, one tap
 * requests it and the next tap uses it. After a confirmation dialog, the visit with its samples
 * reaches the clientVisits table and a message about the visit reaches the fcmMessages table.
 */
package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;

import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.client.PlayServicesLocation;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

/** A visit entered with its samples from a tapped row of today's list. */
@Config(shadows = PlayServicesLocation.class)
public class ClientVisitEntryFormTest extends AppTest {

    /**
     * The code and quantity are typed, the add button is clicked, and the looper is idled so the
     * sample list updates before the next step.
     */
    private static void addSample(ClientVisitEntryForm form, String code, String qty) {
        ((AutoCompleteTextView) form.findViewById(R.id.productSearch)).setText(code);
        ((EditText) form.findViewById(R.id.productQty)).setText(qty);
        form.findViewById(R.id.buttonAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void samplesAreEnteredForTheTappedClient() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ClientVisitActivity visits = openFromDrawer(main, "Client Visit", ClientVisitActivity.class);
        // The shared helper from ClientVisitTest waits for today's three rows before a row is
        // tapped.
        RecyclerView list = ClientVisitTest.todayList(visits, 3);
        ClientVisitTest.row(list, "Popular Pharmacy").performClick();
        ClientVisitEntryForm form = start(ClientVisitEntryForm.class, shadowOf(visits).getNextStartedActivity());
        assertEquals("Popular Pharmacy", ((TextView) form.findViewById(R.id.clientName)).getText().toString());

        // A sample with no quantity gets an error and is not added; the count of 2 below covers
        // the three add attempts.
        addSample(form, "P1001", "");
        assertEquals("Please input Quantity", ((EditText) form.findViewById(R.id.productQty)).getError().toString());
        addSample(form, "P1001", "5");
        addSample(form, "P1003", "2");
        RecyclerView samples = form.findViewById(R.id.sampleProductRecycler);
        assertEquals(2, samples.getAdapter().getItemCount());
        // Rows exist as children only after measure and layout, so both are forced before
        // getChildAt(1) is read.
        samples.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        samples.layout(0, 0, 1000, 1000);

        // Samples keep the order they were added in, so the second one added is the second row.
        assertEquals("P1003", ((TextView) samples.getChildAt(1).findViewById(R.id.pCode)).getText().toString());

        // The form keeps the visit until a location is known.
        int sent = server.table("clientVisits").size();
        form.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your Location enable first!", ShadowToast.getTextOfLatestToast());
        // The refused send adds nothing to clientVisits.
        assertEquals(sent, server.table("clientVisits").size());

        // At the client's place the visit and its samples are sent: a tap asks for the location,
        // which the next tap uses.
        PlayServicesLocation.set(23.7512, 90.3790);
        form.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.table("clientVisits").size() == sent + 1);
        assertEquals(2, LocalCustomers.last(server.table("clientVisits")).getAsJsonArray("productInfos").size());
        // The parent is told of the visit.
        waitFor(() -> server.table("fcmMessages").size() == 1);
        // The parent's message is expected word for word, including the trailing space.
        assertEquals("User MR1001 visited now Client Popular Pharmacy (C102) ",
                server.table("fcmMessages").get(0).getAsJsonObject().get("message").getAsString());
    }
}
