/*
 * Checks where the splash screen leads: to Login with no saved session, and to Dashboard once a
 * session for ravi exists.
 */
package com.example.kkspc.myfinance.Activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends ServerTest {
    @Test
    public void splashOpensLoginWithoutSession() throws Exception {
        assertEquals(Login.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensDashboardWhenLoggedIn() throws Exception {
        session().createLoginSession("ravi");
        assertEquals(Dashboard.class.getName(), launchSplash().getComponent().getClassName());
    }
}
