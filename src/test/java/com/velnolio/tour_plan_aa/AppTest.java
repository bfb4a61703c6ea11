package com.velnolio.tour_plan_aa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.velnolio.tour_plan_aa.client.PlayServicesLocation;
import com.velnolio.tour_plan_aa.common.activity.BaseActivity;
import com.velnolio.tour_plan_aa.common.activity.LoginActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.activity.ToolsActivity;
import com.velnolio.tour_plan_aa.location.ForegroundLocService;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.server.StubServer;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.NewSyncDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: one stand-in server per test JVM (Config.URL points at it), reset to its
 * seed before each test, and the steps a user takes from the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new StubServer(StubServer.defaultSeed()).start(0);
        }
        server.reset();
        // A location that an earlier test gave is dropped (the shadow's @Resetter is not run).
        PlayServicesLocation.reset();
        // Each test is a fresh start of the app: no database helper of an earlier one is kept.
        ReflectionHelpers.setStaticField(DatabaseHandler.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseAccess.class, "instance", null);
        ReflectionHelpers.setStaticField(DailyNotesDatabaseHandler.class, "sInstance", null);
        ReflectionHelpers.setStaticField(NewSyncDatabaseHandler.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PrescriptionDatabaseHandler.class, "sInstance", null);
        System.setProperty("tourplan.server", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The system would hand LoginActivity the location service's binder.
        ForegroundLocService service = Robolectric.setupService(ForegroundLocService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ForegroundLocService.class), service.onBind(new Intent()));
    }

    /** Each test ends with its calls answered, so that no reply reaches the next test's screens. */
    @After
    public void finishCalls() {
        waitForCalls();
    }

    /** Waits until every Retrofit call has been answered and its reply handled. */
    protected static void waitForCalls() {
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the launcher screen and taps sign-in with these credentials. */
    protected LoginActivity signIn(String user, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((TextInputEditText) activity.findViewById(R.id.userName)).setText(user);
        ((TextInputEditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
        return activity;
    }

    /** Signs in and opens the activity that LoginActivity starts on success. */
    protected <T extends Activity> T signInTo(String user, String password, Class<T> home) {
        LoginActivity login = signIn(user, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return start(home, shadowOf(login).getNextStartedActivity());
    }

    /**
     * A user's start: signs in (password "<user>pass"), opens Tools from the drawer and syncs each of
     * its lists (customers, hospitals and products) from the stand-in; back on the home screen.
     */
    protected MainActivity signInAndSync(String user) {
        MainActivity main = signInTo(user, user + "pass", MainActivity.class);
        ToolsActivity tools = openFromDrawer(main, "Tools", ToolsActivity.class);
        for (int button : new int[]{R.id.client_doctor, R.id.hospital_data, R.id.product_data}) {
            tools.findViewById(button).performClick();
            waitForCalls();
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        tools.finish();
        return main;
    }

    /** Taps the drawer item with this title and opens the screen it starts. */
    protected static <T extends Activity> T openFromDrawer(BaseActivity from, String title, Class<T> screen) {
        Menu menu = ((NavigationView) from.findViewById(R.id.nav_view)).getMenu();
        MenuItem item = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                item = menu.getItem(i);
            }
        }
        if (item == null) {
            throw new AssertionError("no drawer item " + title);
        }
        from.onNavigationItemSelected(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return start(screen, shadowOf(from).getNextStartedActivity());
    }

    /** Taps the home screen's button with this text and opens the screen it starts. */
    protected static <T extends Activity> T openFromHome(MainActivity home, String text, Class<T> screen) {
        ViewGroup entries = home.findViewById(R.id.home_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View child = entries.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return start(screen, shadowOf(home).getNextStartedActivity());
            }
        }
        throw new AssertionError("no home entry " + text);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into an autocomplete field and taps its one suggestion. */
    protected static void pickOnlySuggestion(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        waitFor(() -> field.getAdapter().getCount() == 1);
        // The suggestions, which a window with input focus would drop down by itself.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        field.performCompletion();
    }

    /** The texts of a dialog's views, the latest dialog if it is null; none once it is closed. */
    protected static List<String> dialogTexts(Dialog dialog) {
        Dialog shown = dialog != null ? dialog : ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (shown != null && shown.isShowing()) {
            collectTexts(shown.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
