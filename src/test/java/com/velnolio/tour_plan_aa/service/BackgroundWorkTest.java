/*
 * Builds prescriptions and daily notes through the app's screens, then runs the background upload
 * service and fires the daily cleanup alarm. Afterwards it checks the app's SQLite tables and the
 * server's tables. PrescriptionSteps supplies the screen steps: open, capture pages, enter
 * medicines and submit. Uploads run in order: the prescription and its pages are sent first and
 * get server ids, and the data entries follow about a minute later. Cleanup deletes only rows that
 * are both sent and at least two days old, so twoDaysPass backdates the rows before the alarm
 * fires again.
 */
package com.velnolio.tour_plan_aa.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.common.activity.DailyActivity;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionDataEntryForm;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The work sign-in starts: uploads of stored items and the daily cleanup, on what the screens stored. */
public class BackgroundWorkTest extends PrescriptionSteps {

    private static List<String> column(SQLiteDatabase db, String sql) {
        // Only the first selected column is read from each row. A row whose value is null still
        // adds one entry, so a size counts rows.
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** The app's databases, opened again for each use (the app closes them). */
    private SQLiteDatabase prescriptions() {
        // Each call asks the handler for a writable database again, rather than reusing an earlier
        // one.
        return PrescriptionDatabaseHandler.getInstance(app).getWritableDatabase();
    }

    private SQLiteDatabase notes() {
        return DailyNotesDatabaseHandler.getInstance(app).getWritableDatabase();
    }

    /** The upload service that sign-in starts, run once. */
    private static void backgroundWork() {
        // The service is created and given one start command with start id 1, the single run a
        // test observes.
        Robolectric.buildService(BackgroundProcess.class).create().startCommand(0, 1);
    }

    /** The data entry form of the first stored prescription, with these medicines (name, quantity) saved. */
    private static PrescriptionEntry enterMedicines(PrescriptionEntry entry, String... medicines) {
        selectTab(entry, R.id.action_entry);
        row(entry.findViewById(R.id.dataEntryRecycler), 0).performClick();
        PrescriptionDataEntryForm form = start(PrescriptionDataEntryForm.class, shadowOf(entry).getNextStartedActivity());
        // The arguments come in pairs of name and quantity, so an odd count fails on medicines[i +
        // 1].
        for (int i = 0; i < medicines.length; i += 2) {
            pickSuggestion(form.findViewById(R.id.productCode), medicines[i]);
            ((EditText) form.findViewById(R.id.productQty)).setText(medicines[i + 1]);
            click(form.findViewById(R.id.buttonAdd));
        }
        click(form.findViewById(R.id.saveButton));
        // Saving starts a new PrescriptionEntry, and callers go on with the entry returned here,
        // not the one they passed in.
        return start(PrescriptionEntry.class, shadowOf(form).getNextStartedActivity());
    }

    /** The daily cleanup alarm that sign-in set, fired. */
    private void dailyCleanup() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        try {
            // The next scheduled alarm is taken to be the cleanup alarm set at sign-in, and
            // sending its PendingIntent runs it. If no alarm is scheduled, this fails with a null
            // dereference.
            shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        } catch (PendingIntent.CanceledException e) {
            // send throws a checked exception when the intent was cancelled, and that case is
            // turned into a test failure.
            throw new AssertionError(e);
        }
        // Idling lets the broadcast and any work it posts to the main thread finish before the
        // test reads the tables.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two days pass: the app dates its rows by the device's clock, which no test can move, so the
     * dates of the rows stored so far are moved back two days.
     */
    private static void twoDaysPass(SQLiteDatabase db, String... tables) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -2);
        // Locale.US keeps the digits ASCII in the yyyy-MM-dd form that the rows use.
        String old = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        for (String table : tables) {
            // The update has no WHERE clause, so every row of each listed table is backdated,
            // whether it was sent or not.
            db.execSQL("UPDATE " + table + " SET PRES_TAKEN_DATE = ?", new Object[]{old});
        }
    }

    @Test
    public void storedPrescriptionItemsAreSentAndMarked() {
        PrescriptionEntry entry = openPrescription("mpo1");
        capturePrescriptions(entry, 2);
        enterMedicines(entry, "Napa", "2", "Seclo", "1");

        backgroundWork();
        SQLiteDatabase db = prescriptions();
        // A server id written back into pres_mst marks the prescription as uploaded.
        waitFor(() -> !column(db, "SELECT DB_PRES_MST_NO FROM pres_mst WHERE DB_PRES_MST_NO IS NOT NULL").isEmpty());
        JsonObject sent = uploadsOfTheDevice().get(0);
        assertEquals("MR1001", sent.get("mrCode").getAsString());
        assertEquals("D1001", sent.get("clientId").getAsString());
        // The upload carries one image for each of the two captured pages.
        assertEquals(2, sent.getAsJsonArray("presImages").size());
        // Both pages got their server ids back in pres_chd.
        assertEquals(2, column(db, "SELECT DB_PRES_CHD_NO FROM pres_chd WHERE DB_PRES_CHD_NO IS NOT NULL").size());

        // The data entries follow a minute later, once their prescription has its server id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> column(db, "SELECT DB_ENTRY_ID FROM DATA_ENTRY WHERE DB_ENTRY_ID IS NOT NULL").size() == 2);
        List<String> medicines = new ArrayList<>();
        for (JsonElement e : server.table("presDataEntries")) {
            // Only the entries tied to this prescription's server master id are kept.
            if (e.getAsJsonObject().get("dbPresMstID").getAsString().equals(sent.get("clientFeedbackMstId").getAsString())) {
                medicines.add(e.getAsJsonObject().get("productCode").getAsString() + "x" + e.getAsJsonObject().get("productQty").getAsString());
            }
        }
        // Napa and Seclo arrive as product codes P1001 and P1003, with the quantities entered and
        // in the order they were added.
        assertEquals(List.of("P1001x2", "P1003x1"), medicines);
    }

    /** Sent pages and notes go once they are two days old; unsent ones stay. */
    @Test
    public void dailyAlarmDeletesOldSentRows() {
        PrescriptionEntry entry = openPrescription("mpo1");
        capturePrescriptions(entry, 1);
        PrescriptionEntry sent = enterMedicines(entry, "Napa", "1");
        finalSubmit(sent);
        DailyActivity daily = openFromDrawer(sent, "Daily Activity", DailyActivity.class);
        Camera.takePhoto(daily, R.id.fab_camera);
        // The daily note photo is queued for upload, and the background run sends it.
        click(daily.findViewById(R.id.fab_upload));
        backgroundWork();
        waitFor(() -> DailyNotesDatabaseHandler.getInstance(app).submitDailyNotesImage(app).isEmpty());
        PrescriptionEntry later = openFromDrawer(daily, "Prescription", PrescriptionEntry.class);
        // This page is captured after the upload has run, so it stays unsent and must survive the
        // cleanup.
        capturePrescriptions(later, 0, 1);
        String pages = "SELECT PRES_MST_NO FROM pres_chd WHERE DB_PRES_CHD_NO IS NULL";

        // Sent today: nothing goes yet.
        dailyCleanup();
        // Right after sending, both pages are still present, because cleanup removes only rows
        // that are two days old.
        assertEquals(2, column(prescriptions(), "SELECT PRES_CHD_NO FROM pres_chd").size());
        assertEquals(1, column(notes(), "SELECT PRES_MST_NO FROM dn_chd").size());

        twoDaysPass(prescriptions(), "pres_mst", "pres_chd");
        twoDaysPass(notes(), "dn_mst", "dn_chd");
        // The unsent pages are recorded before the cleanup, so the test can check that exactly
        // these remain afterwards.
        List<String> unsent = column(prescriptions(), pages);
        dailyCleanup();
        assertEquals(unsent, column(prescriptions(), "SELECT PRES_MST_NO FROM pres_chd"));
        assertEquals(1, unsent.size());
        // The sent note image is two days old after backdating, so cleanup removes it.
        assertEquals(0, column(notes(), "SELECT PRES_MST_NO FROM dn_chd").size());
    }

    /** Without added products too, the sent medicines of old prescriptions go. */
    @Test
    public void dailyAlarmDeletesOldSentDataEntries() {
        PrescriptionEntry entry = openPrescription("mpo1");
        capturePrescriptions(entry, 1);
        finalSubmit(enterMedicines(entry, "Napa", "2", "Seclo", "2"));
        SQLiteDatabase pres = prescriptions();
        // Both medicines were sent, so both DATA_ENTRY rows have server ids.
        assertEquals(2, column(pres, "SELECT DB_ENTRY_ID FROM DATA_ENTRY WHERE DB_ENTRY_ID IS NOT NULL").size());
        // No new products were added, so the cleanup's handling of sent medicines is checked
        // without NEW_PRODUCT rows.
        assertEquals(0, column(pres, "SELECT DB_ID FROM NEW_PRODUCT").size());

        // Only DATA_ENTRY is backdated, so the prescription's own rows still look recent.
        twoDaysPass(pres, "DATA_ENTRY");
        dailyCleanup();
        // Cleanup removes every sent data entry once it is two days old.
        assertEquals(0, column(prescriptions(), "SELECT NEW_PROD_ID FROM DATA_ENTRY").size());
    }
}
