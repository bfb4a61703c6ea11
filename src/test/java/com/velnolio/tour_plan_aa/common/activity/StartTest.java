/*
 * Covers sign-in and the home screen. A good MPO sign-in stores the profile fields in preferences
 * and registers the device on the server. Three refusals (wrong password, empty password, inactive
 * user) start no activity. The test also checks the drawer items of three roles and a sign-out
 * back to login. drawerItems reads the navigation menu's titles in order, so each role can be
 * checked both for items it has and for items it must lack.
 */
package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The start: sign in, the home screen's drawer per role and sign out. */
public class StartTest extends AppTest {

    /**
     * Reads only the menu's top-level items; titles inside submenus are not reached.
     */
    private static List<String> drawerItems(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void mpoSignsInToHomeWithProfileAndDeviceRecord() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);

        // The profile fields come from the sign-in response: user code, role, parent code, area
        // code and market group.
        assertEquals("MR1001", PrefUtils.getreqById(app));
        assertEquals("MPO", PrefUtils.getuserRole(app));
        assertEquals("EX2001", PrefUtils.getparentId(app));
        assertEquals("A101", PrefUtils.getareaCode(app));
        assertEquals("P", PrefUtils.getmktGroup(app));
        assertEquals("Home", main.getSupportActionBar().getTitle().toString());
        // The device record is written asynchronously after sign-in, so the test waits for it; its
        // usercode is the user code, not the login name.
        waitFor(() -> server.table("devices").size() == 1);
        assertEquals("MR1001", server.table("devices").get(0).getAsJsonObject().get("usercode").getAsString());
    }

    @Test
    public void wrongPasswordIsDenied() {
        LoginActivity login = signIn("mpo1", "nope");
        waitFor(() -> dialogTexts(null).contains("Access Denied!"));

        // A denied sign-in starts no activity and writes no device row.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, server.table("devices").size());
    }

    @Test
    public void emptyPasswordIsRefusedByTheForm() {
        LoginActivity login = signIn("mpo1", "");
        // Idle so that the form's validation runs and shows the error on the password layout.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Input your Password",
                ((TextInputLayout) login.findViewById(R.id.passLayout)).getError().toString());
        // The password field still masks its input after the refusal.
        assertTrue(((TextInputEditText) login.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void inactiveUserIsTold() {
        LoginActivity login = signIn("old1", "old1pass");
        waitFor(() -> dialogTexts(null).contains("You are not active user!"));

        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void drawerFollowsTheRole() {
        List<String> mpo = drawerItems(signInTo("mpo1", "mpo1pass", MainActivity.class));
        assertTrue(mpo.contains("DIL Form"));
        assertTrue(mpo.contains("Sales Target Setup"));
        // Each role is checked for items it must show and for one it must not.
        assertTrue(!mpo.contains("Schedule Create"));

        List<String> am = drawerItems(signInTo("ex1", "ex1pass", MainActivity.class));
        assertTrue(am.contains("Schedule Create"));
        assertTrue(am.contains("Executive Dashboard"));
        assertTrue(!am.contains("DIL Form"));

        List<String> zm = drawerItems(signInTo("zm1", "zm1pass", MainActivity.class));
        assertTrue(zm.contains("Schedule Create"));
        assertTrue(zm.contains("ZM Dashboard"));
        assertTrue(!zm.contains("Executive Dashboard"));
    }

    @Test
    public void logoutReturnsToLoginWithTheUserName() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        // Logout lands on login with the last user name filled in and the version shown.
        LoginActivity login = openFromDrawer(main, "Logout", LoginActivity.class);
        assertEquals("mpo1", ((TextInputEditText) login.findViewById(R.id.userName)).getText().toString());
        assertEquals("Version: 2.0.2", ((TextView) login.findViewById(R.id.tv_version)).getText().toString());
    }
}
