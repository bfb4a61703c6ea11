package com.velnolio.tour_plan_aa;

import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;

/**
 * Starts the program under Robolectric against the stand-in server: LoginActivity, the manifest's
 * launcher, signs in as -Dtourplan.user / -Dtourplan.password (default the seeded MPO), and the
 * home screen's title and drawer items are printed. Run by the README's start command only.
 */
public class StartProgram extends AppTest {

    @Test
    public void run() {
        String user = System.getProperty("tourplan.user", "mpo1");
        String password = System.getProperty("tourplan.password", user + "pass");
        MainActivity main = signInTo(user, password, MainActivity.class);
        System.out.println("Signed in as " + user + " against " + server.url());
        System.out.println("Home screen: " + main.getSupportActionBar().getTitle());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  drawer: " + menu.getItem(i).getTitle());
        }
    }
}
