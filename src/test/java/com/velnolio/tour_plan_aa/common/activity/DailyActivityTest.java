/*
 * Checks the daily activity screen. An upload with no photo is refused by a toast, and two camera
 * photos become one pending note with two images in the local store. The background service
 * started at sign-in then uploads that note and empties the pending list, and the second tab lists
 * the uploaded images. A second test checks that a search with no dates flags the from date and
 * reports no result.
 */
package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.common.model.DailyNotesMstInfo;
import com.velnolio.tour_plan_aa.service.BackgroundProcess;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Daily activity: note photos are saved offline, uploaded by the background work, then listed. */
public class DailyActivityTest extends AppTest {

    @Test
    public void notePhotosAreSavedUploadedAndListed() {
        LoginActivity login = signIn("mpo1", "mpo1pass");
        // Sign-in starts the home screen asynchronously, so the test waits until that start is
        // queued and then launches the home screen from the queued intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        DailyActivity daily = openFromDrawer(main, "Daily Activity", DailyActivity.class);

        daily.findViewById(R.id.fab_upload).performClick();
        List<String> toast = new ArrayList<>();
        collectTexts(ShadowToast.getLatestToast().getView(), toast);
        assertTrue(toast.contains("Please Capture Notes Image!"));

        // Each call feeds one photo result, so two calls give two thumbnails in the image list.
        Camera.takePhoto(daily, R.id.fab_camera);
        Camera.takePhoto(daily, R.id.fab_camera);
        assertEquals(2, ((RecyclerView) daily.findViewById(R.id.dailyNoteImage)).getAdapter().getItemCount());
        daily.findViewById(R.id.fab_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("Daily Notes Saved Successfully"));
        // submitDailyNotesImage returns the notes still unsent: one note master holding both
        // photos as child rows.
        List<DailyNotesMstInfo> pending = DailyNotesDatabaseHandler.getInstance(app).submitDailyNotesImage(app);
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).getDailyNotesChdInfos().size());

        // The background work that sign-in started sends the notes and stores their server ids.
        Intent service;
        // Started services are queued in start order; other service intents are skipped until the
        // one for BackgroundProcess, which must be in the queue.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(BackgroundProcess.class.getName()));
        // The service is built from that exact intent and its start command is run by hand, with
        // flags 0 and start id 1.
        Robolectric.buildService(BackgroundProcess.class, service).create().startCommand(0, 1);
        waitFor(() -> DailyNotesDatabaseHandler.getInstance(app).submitDailyNotesImage(app).isEmpty());
        assertEquals("MR1001", server.table("dailyNotes").get(0).getAsJsonObject().get("userCode").getAsString());

        ((TabLayout) daily.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = daily.findViewById(R.id.dailyNoteRecycler);
        // The list shows two items, matching the two images sent rather than the single note.
        assertEquals(2, notes.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutDatesAsksForTheFromDate() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        DailyActivity daily = openFromDrawer(main, "Daily Activity", DailyActivity.class);
        ((TabLayout) daily.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // With both dates empty the search stops at validation: the error sits on the from date
        // and no empty-result dialog appears.
        daily.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select From Date", ((TextView) daily.findViewById(R.id.fromDate)).getError().toString());
        assertFalse(dialogTexts(null).contains("No Daily Notes Found"));
    }
}
