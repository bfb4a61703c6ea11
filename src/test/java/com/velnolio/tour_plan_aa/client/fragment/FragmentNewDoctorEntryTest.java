/*
 * A Robolectric test for the quick new-doctor screen opened from the home menu as mpo1. Speciality
 * and degree are typed as free text, while the hospital must come from the suggestion list. An
 * accepted entry goes to the newDoctorRequests table and clears the form. Typed hospital text is
 * refused without a request. An entry whose reply arrives after its fragment is removed still
 * leaves the window touchable.
 */
package com.velnolio.tour_plan_aa.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.client.activity.NewDoctorEntry;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;

/** An MPO's quick new doctor (home "New Doctor") with a hospital picked from the synced list. */
public class FragmentNewDoctorEntryTest extends AppTest {

    private static void type(NewDoctorEntry screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void mpoAddsANewDoctorAtAHospital() {
        MainActivity main = signInAndSync("mpo1");
        NewDoctorEntry screen = openFromHome(main, "New Doctor", NewDoctorEntry.class);
        shadowOf(Looper.getMainLooper()).idle();

        // An empty submit is refused with an error on the name field.
        screen.findViewById(R.id.fab).performClick();
        assertEquals("Please Input Doctor Name", ((EditText) screen.findViewById(R.id.specialistName)).getError().toString());

        type(screen, R.id.specialistName, "Dr. Sadia Rahman");
        type(screen, R.id.speciality, "Gynaecology");
        type(screen, R.id.degree, "MBBS, FCPS");
        // Picking the single suggestion for "Squ" is what sets hospitalId H401.
        pickOnlySuggestion(screen.findViewById(R.id.txt_search), "Squ");
        type(screen, R.id.ContactNo, "01711000555");
        type(screen, R.id.address, "Road 8, Dhanmondi");
        screen.findViewById(R.id.fab).performClick();

        waitFor(() -> dialogTexts(null).contains("New Doctor Add Successfully"));
        JsonObject stored = LocalCustomers.last(server.table("newDoctorRequests"));
        assertEquals("Dr. Sadia Rahman", stored.get("doctorName").getAsString());
        assertEquals("H401", stored.get("hospitalId").getAsString());
        // The request is expected to carry mpoCode MR1001 for the signed-in user and customerType
        // "2".
        assertEquals("MR1001", stored.get("mpoCode").getAsString());
        assertEquals("2", stored.get("customerType").getAsString());
        // A successful entry clears the name field, so the second entry starts empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.specialistName)).getText().toString());

        // A second entry: a hospital typed, not picked from the list, is refused.
        type(screen, R.id.specialistName, "Dr. Nusrat Jahan");
        type(screen, R.id.speciality, "Cardiology");
        type(screen, R.id.degree, "MBBS");
        // Typed text, even a full hospital name, does not count as a pick.
        type(screen, R.id.txt_search, "Square Hospital");
        type(screen, R.id.ContactNo, "01711000556");
        type(screen, R.id.address, "Road 9, Dhanmondi");
        // The table size is taken before the submit so the test can show that no request was
        // added.
        int requests = server.table("newDoctorRequests").size();
        screen.findViewById(R.id.fab).performClick();
        waitForCalls();
        // String.valueOf turns a missing error into the text "null" instead of throwing, so the
        // assertion fails with a plain message.
        assertEquals("Please select hospital from the list", String.valueOf(((EditText) screen.findViewById(R.id.txt_search)).getError()));
        assertEquals(requests, server.table("newDoctorRequests").size());

        // Picked from the list, it is sent; its reply comes after the user left, and the screen is unlocked.
        pickOnlySuggestion(screen.findViewById(R.id.txt_search), "Squ");
        screen.findViewById(R.id.fab).performClick();
        // The fragment is removed right after the submit, so the server's reply arrives with no
        // fragment showing.
        screen.getSupportFragmentManager().beginTransaction()
                .remove(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).commitNow();
        waitForCalls();
        assertEquals("Dr. Nusrat Jahan", LocalCustomers.last(server.table("newDoctorRequests")).get("doctorName").getAsString());
        // FLAG_NOT_TOUCHABLE is expected to be cleared even though the reply found no fragment.
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
