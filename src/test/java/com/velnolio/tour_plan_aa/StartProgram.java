package com.velnolio.tour_plan_aa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.tour_plan_aa.common.activity.LoginActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Starts the program under Robolectric against the stand-in server: LoginActivity, the manifest's
 * launcher, signs in as -Dtourplan.user / -Dtourplan.password (default the seeded MPO), and the
 * home screen's title and drawer items are printed. A refused sign-in prints the login screen's
 * answer instead. Run by the README's start command only.
 */
public class StartProgram extends AppTest {

    @Test
    public void run() {
        String user = System.getProperty("tourplan.user", "mpo1");
        String password = System.getProperty("tourplan.password", user + "pass");
        LoginActivity login = signIn(user, password);
        int shown = ShadowDialog.getShownDialogs().size();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || refusal(login, shown) != null);
        String refusal = refusal(login, shown);
        if (refusal != null) {
            System.out.println("Sign-in of " + user + " refused: " + refusal);
            return;
        }
        MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        System.out.println("Signed in as " + user + " against " + server.url());
        System.out.println("Home screen: " + main.getSupportActionBar().getTitle());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  drawer: " + menu.getItem(i).getTitle());
        }
    }

    /**
     * The login screen's answer: a field's error, or the title and message of a dialog shown after
     * the tap (shown counts those before it); else null.
     */
    private static String refusal(LoginActivity login, int shown) {
        for (int field : new int[]{R.id.userNameLayout, R.id.passLayout}) {
            CharSequence error = ((TextInputLayout) login.findViewById(field)).getError();
            if (error != null) {
                return error.toString();
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        if (dialogs.size() > shown) {
            Dialog dialog = dialogs.get(dialogs.size() - 1);
            List<String> texts = dialogTexts(dialog);
            for (int button : new int[]{android.R.id.button1, android.R.id.button2, android.R.id.button3}) {
                texts.remove(((TextView) dialog.findViewById(button)).getText().toString());
            }
            return String.join(" ", texts);
        }
        return null;
    }
}
