package com.velnolio.tour_plan_aa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.LoginActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.model.NewProductInfo;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionDataEntryForm;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.PresChildInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The work sign-in starts: uploads of stored items (B2) and the daily cleanup (B9). */
public class BackgroundWorkTest extends PrescriptionSteps {

    private static PresChildInfo page(String no, String image) {
        PresChildInfo page = new PresChildInfo();
        page.setDateTaken(no);
        page.setImgUrl(image);
        return page;
    }

    private static UploadedProductInfos entry(String product, String qty) {
        UploadedProductInfos entry = new UploadedProductInfos();
        entry.setMstID("910001");
        entry.setProductCode(product);
        entry.setProductQty(qty);
        entry.setCompanyCode("71");
        return entry;
    }

    private static List<String> column(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private LoginActivity signInMpo() {
        LoginActivity login = signIn("mpo1", "mpo1pass");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    private static JsonObject row(Iterable<JsonElement> table, String field, String value) {
        for (JsonElement row : table) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no row with " + field + " " + value);
    }

    @Test
    public void storedPrescriptionItemsAreSentAndMarked() {
        signInMpo();
        PrescriptionDatabaseHandler prescriptions = PrescriptionDatabaseHandler.getInstance(app);
        ImageUploadInfo prescription = new ImageUploadInfo();
        prescription.setDateTaken("910001");
        prescription.setClientId("C101");
        prescription.setClientName("Dr. Amina Khatun");
        prescription.setTotalPrescription("2");
        prescription.setImgrFg("1");
        List<PresChildInfo> pages = new ArrayList<>();
        pages.add(page("920001", "cGFnZTE="));
        pages.add(page("920002", "cGFnZTI="));
        prescription.setPresImages(pages);
        assertTrue(prescriptions.insertPresImage(prescription));
        NewProductInfo product = new NewProductInfo();
        product.setPresMST_ID(910001);
        product.setMedicineName("Fexo");
        product.setMedicineType("Tablet");
        product.setOrganization("73");
        assertTrue(prescriptions.insertNewProductInfo(product));
        List<UploadedProductInfos> entries = new ArrayList<>();
        entries.add(entry("P1001", "2"));
        entries.add(entry("P1003", "1"));
        assertTrue(prescriptions.insertDataEntryInfo(entries));

        Robolectric.buildService(BackgroundProcess.class).create().startCommand(0, 1);
        SQLiteDatabase db = prescriptions.getReadableDatabase();
        waitFor(() -> !column(db, "SELECT DB_PRES_MST_NO FROM pres_mst WHERE PRES_MST_NO = '910001' AND DB_PRES_MST_NO IS NOT NULL").isEmpty()
                && !column(db, "SELECT medicine_db_id FROM NEW_PRODUCT WHERE medicine_db_id IS NOT NULL AND PRES_MST_NO = '910001'").isEmpty());
        JsonObject sent = row(server.table("presUploads"), "sqliteMstNo", "910001");
        assertEquals("MR1001", sent.get("mrCode").getAsString());
        assertEquals(2, sent.getAsJsonArray("presImages").size());
        assertEquals(2, column(db, "SELECT DB_PRES_CHD_NO FROM pres_chd WHERE PRES_MST_NO = '910001' AND DB_PRES_CHD_NO IS NOT NULL").size());
        assertEquals("MR1001", row(server.table("presNewProducts"), "medicineName", "Fexo").getAsJsonObject("userInfo").get("userCode").getAsString());

        // The data entries follow a minute later, once their prescription has its server id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> column(db, "SELECT DB_ENTRY_ID FROM DATA_ENTRY WHERE PRES_MST_NO = '910001' AND DB_ENTRY_ID IS NOT NULL").size() == 2);
        assertEquals(sent.get("clientFeedbackMstId").getAsString(),
                row(server.table("presDataEntries"), "productCode", "P1003").get("dbPresMstID").getAsString());
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Without added products too, the sent page images of old prescriptions go. */
    @Test
    public void dailyAlarmDeletesOldSentRows() throws Exception {
        SQLiteDatabase pres = PrescriptionDatabaseHandler.getInstance(app).getWritableDatabase();
        SQLiteDatabase notes = DailyNotesDatabaseHandler.getInstance(app).getWritableDatabase();
        for (String table : new String[]{"pres_mst", "pres_chd", "NEW_PRODUCT", "DATA_ENTRY"}) {
            pres.execSQL("DELETE FROM " + table);
        }
        notes.execSQL("DELETE FROM dn_chd");
        String old = daysAgo(3);
        String today = daysAgo(0);
        pres.execSQL("INSERT INTO pres_mst (PRES_MST_NO, DB_PRES_MST_NO, PRES_TAKEN_DATE) VALUES ('1', '501', ?), ('2', NULL, ?)", new Object[]{old, old});
        pres.execSQL("INSERT INTO pres_chd (PRES_CHD_NO, DB_PRES_CHD_NO, PRES_MST_NO, PRES_TAKEN_DATE) VALUES"
                + " ('11', '601', '1', ?), ('12', NULL, '2', ?), ('13', '602', '1', ?)", new Object[]{old, old, today});
        notes.execSQL("INSERT INTO dn_chd (DB_PRES_CHD_NO, PRES_MST_NO, PRES_TAKEN_DATE) VALUES ('801', 1, ?), (NULL, 2, ?), ('802', 3, ?)",
                new Object[]{daysAgo(2), daysAgo(2), today});

        signInMpo();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        pres = PrescriptionDatabaseHandler.getInstance(app).getReadableDatabase();
        assertEquals(List.of("12", "13"), column(pres, "SELECT PRES_CHD_NO FROM pres_chd ORDER BY PRES_CHD_NO"));
        notes = DailyNotesDatabaseHandler.getInstance(app).getReadableDatabase();
        assertEquals(List.of("2", "3"), column(notes, "SELECT PRES_MST_NO FROM dn_chd ORDER BY PRES_MST_NO"));
    }

    /** Without added products too, the sent medicines of old prescriptions go. */
    @Test
    public void dailyAlarmDeletesOldSentDataEntries() throws Exception {
        capturedPrescriptions(1);
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        PrescriptionEntry entry = openFromDrawer(main, "Prescription", PrescriptionEntry.class);
        ((BottomNavigationView) entry.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_entry);
        shadowOf(Looper.getMainLooper()).idle();
        row(entry.findViewById(R.id.dataEntryRecycler), 0).performClick();
        PrescriptionDataEntryForm form = start(PrescriptionDataEntryForm.class, shadowOf(entry).getNextStartedActivity());
        for (String medicine : new String[]{"Napa", "Seclo"}) {
            pickSuggestion(form.findViewById(R.id.productCode), medicine);
            ((EditText) form.findViewById(R.id.productQty)).setText("2");
            click(form.findViewById(R.id.buttonAdd));
        }
        click(form.findViewById(R.id.saveButton));
        PrescriptionEntry list = start(PrescriptionEntry.class, shadowOf(form).getNextStartedActivity());
        shadowOf(list).clickMenuItem(1);
        answerLatestDialog(YES);
        waitFor(() -> "Prescription Submit Successful".equals(ShadowToast.getTextOfLatestToast()));
        SQLiteDatabase pres = PrescriptionDatabaseHandler.getInstance(app).getWritableDatabase();
        assertEquals(2, column(pres, "SELECT DB_ENTRY_ID FROM DATA_ENTRY WHERE DB_ENTRY_ID IS NOT NULL").size());
        assertEquals(0, column(pres, "SELECT DB_ID FROM NEW_PRODUCT").size());
        // The app dates its entries by the device's clock: they are moved back to three days ago.
        pres.execSQL("UPDATE DATA_ENTRY SET PRES_TAKEN_DATE = ?", new Object[]{daysAgo(3)});

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        pres = PrescriptionDatabaseHandler.getInstance(app).getReadableDatabase();
        assertEquals(0, column(pres, "SELECT NEW_PROD_ID FROM DATA_ENTRY").size());
    }
}
