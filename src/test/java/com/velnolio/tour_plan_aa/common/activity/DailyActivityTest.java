package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.DailyNotesMstInfo;
import com.velnolio.tour_plan_aa.service.BackgroundProcess;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Daily activity (B1): note photos are saved offline, uploaded by the background work, then listed. */
public class DailyActivityTest extends AppTest {

    /** Plays the camera: writes a photo where the capture intent's output points. */
    private void takePhoto(DailyActivity daily, int colour) throws IOException {
        daily.findViewById(R.id.fab_camera).performClick();
        Intent camera = shadowOf(daily).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(daily).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void notePhotosAreSavedUploadedAndListed() throws Exception {
        // FileProvider keeps the folders it found first; each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        LoginActivity login = signIn("mpo1", "mpo1pass");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        DailyActivity daily = openFromDrawer(main, "Daily Activity", DailyActivity.class);

        daily.findViewById(R.id.fab_upload).performClick();
        List<String> toast = new ArrayList<>();
        collectTexts(ShadowToast.getLatestToast().getView(), toast);
        assertTrue(toast.contains("Please Capture Notes Image!"));

        takePhoto(daily, Color.BLUE);
        takePhoto(daily, Color.RED);
        assertEquals(2, ((RecyclerView) daily.findViewById(R.id.dailyNoteImage)).getAdapter().getItemCount());
        daily.findViewById(R.id.fab_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("Daily Notes Saved Successfully"));
        List<DailyNotesMstInfo> pending = DailyNotesDatabaseHandler.getInstance(app).submitDailyNotesImage(app);
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).getDailyNotesChdInfos().size());

        // The background work that sign-in started sends the notes and stores their server ids.
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(BackgroundProcess.class.getName()));
        Robolectric.buildService(BackgroundProcess.class, service).create().startCommand(0, 1);
        waitFor(() -> DailyNotesDatabaseHandler.getInstance(app).submitDailyNotesImage(app).isEmpty());
        assertEquals("MR1001", server.table("dailyNotes").get(0).getAsJsonObject().get("userCode").getAsString());

        ((TabLayout) daily.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = daily.findViewById(R.id.dailyNoteRecycler);
        assertEquals(2, notes.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutDatesAsksForTheFromDate() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        DailyActivity daily = openFromDrawer(main, "Daily Activity", DailyActivity.class);
        ((TabLayout) daily.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        daily.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select From Date", ((TextView) daily.findViewById(R.id.fromDate)).getError().toString());
        assertFalse(dialogTexts(null).contains("No Daily Notes Found"));
    }
}
