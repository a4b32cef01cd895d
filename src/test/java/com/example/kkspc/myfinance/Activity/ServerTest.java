package com.example.kkspc.myfinance.Activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.kkspc.myfinance.MainActivity;
import com.example.kkspc.myfinance.SessionManager;

import financeserver.FinanceServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the stubs/ server replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * The server's data lives for the whole JVM, so payments made in one test are seen by later
     * ones.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        FinanceServer.start();
    }

    /** The body a gateway answers with while the lender's server is down. */
    static final String DOWN = "Service Unavailable";

    /**
     * Clears any outage so that it cannot leak into the next test.
     */
    @After
    public void serverBack() {
        FinanceServer.outage = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new SessionManager over the app context sees what the activities saved.
     */
    static SessionManager session() {
        return new SessionManager(app());
    }

    /** Runs the main looper until the condition holds: server answers arrive on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Times out after 15 s. Each pass idles the main looper 20 ms, then sleeps 20 ms so HTTP
        // threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the splash as the launcher does and returns the intent of the screen it opens. */
    static Intent launchSplash() throws InterruptedException {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(splash::isFinishing);
        return nextStarted();
    }
}
