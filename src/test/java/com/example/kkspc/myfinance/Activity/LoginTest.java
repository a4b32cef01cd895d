/*
 * Drives Login and Dashboard under Robolectric against FinanceServer, where user ravi has password
 * ravi123. The cases are a correct pair, a wrong password, a server outage, empty fields, and each
 * Dashboard button including logout.
 */
package com.example.kkspc.myfinance.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.kkspc.myfinance.R;

import financeserver.FinanceServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {
    /**
     * Fills both fields and clicks the button; the answer arrives on another thread, so callers
     * wait with waitFor before checking.
     */
    static Login logIn(String userId, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        login.userId.setText(userId);
        login.password.setText(password);
        login.login.performClick();
        return login;
    }

    @Test
    public void rightPairOpensDashboardAndSavesUser() throws Exception {
        Login login = logIn("ravi", "ravi123");
        // isFinishing turns true only after the success branch has started Dashboard and called
        // finish(), so it marks the answer as handled.
        waitFor(login::isFinishing);
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("ravi", session().getLoginSavedDetails());
    }

    @Test
    public void wrongPasswordIsToldAndNoSessionSaved() throws Exception {
        Login login = logIn("ravi", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's failure text reaches the toast unchanged, and the screen stays open for
        // another attempt.
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverErrorIsTold() throws Exception {
        // While outage is set, every request gets a 503 with that body; ServerTest resets it after
        // each test.
        FinanceServer.outage = DOWN;
        Login login = logIn("ravi", "ravi123");
        waitFor(() -> !login.progressDialog.isShowing());
        assertEquals("Something Went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void emptyFieldIsMarked() {
        assertNotNull(logIn("", "ravi123").userId.getError());
        assertNotNull(logIn("ravi", "").password.getError());
        // Neither empty-field case reaches the network or starts a screen.
        assertNull(nextStarted());
    }

    @Test
    public void dashboardButtonsOpenTheirScreens() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        int[] buttons = {R.id.btnPayEmi, R.id.btnViewEmi, R.id.btnDailyBal};
        Class<?>[] screens = {Pay_Emi.class, View_Emi_Detaills.class, DailyBalReport.class};
        // nextStarted removes the intent it returns, so each pass sees only the screen its own
        // click opened.
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        session().createLoginSession("ravi");
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        dashboard.logout.performClick();
        assertFalse(session().isLoggedIn());
        assertEquals("", session().getLoginSavedDetails());
        // Dashboard's logout branch only calls logoutUser and finish(), so this Login intent must
        // be started by SessionManager.logoutUser.
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }
}
