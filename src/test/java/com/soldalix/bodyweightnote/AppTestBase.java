/*
 * Base for the Robolectric tests. Each test gets a new BackendServer, started before the test and
 * stopped after it. Every activity opened through launch is tracked so closeAll can tear it down.
 * The helpers drive the UI step by step by idling the main looper after each action, while waitFor
 * polls for answers that arrive from the server on other threads. loginAndOpenMain chains these
 * into the usual start: WeChat login, wait for it to finish, then open the MainActivity it
 * started.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soldalix.backend.BackendServer;
import com.soldalix.bodyweightnote.view.activity.MainActivity;
import com.soldalix.bodyweightnote.view.activity.WxLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh backend stand-in on the port R.string.server_url names, and
 * closes the activities a test opened.
 */
public abstract class AppTestBase {
    protected BackendServer server;
    /**
     * Kept in launch order; closeAll walks it backwards so the last activity opened is closed
     * first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(8765, "1.0.0");
        server.start();
    }

    @After
    public void closeAll() {
        // Flushes pending main-thread work before any activity is torn down.
        idle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            // Skips activities that are already destroyed, so their lifecycle is not driven a
            // second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs callbacks posted during teardown before the server goes away.
        idle();
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() carries the activity through create, start and resume, so its views exist when
        // launch returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        // With a null intent, Robolectric builds a default intent for the class.
        return launch(cls, null);
    }

    /** Recreates a launched activity from its saved state, as the system does after a restart. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : controllers) {
            // Matched by identity. After recreate the controller returns the new instance, and the
            // caller must use that one from then on.
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not launched");
    }

    /** Signs in through the login screen and opens the main screen it starts. */
    protected MainActivity loginAndOpenMain() {
        WxLoginActivity login = launch(WxLoginActivity.class);
        click(login.findViewById(R.id.tv_wx_login_btn));
        // The login answer comes in on the server thread, so the test waits until the login screen
        // finishes on success.
        waitFor(login::isFinishing);
        // Launches the exact intent the login screen started, rather than building a new
        // MainActivity intent.
        return launch(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    protected static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first attached fragment of that class.
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // A condition that turns true after 50 ms is seen within about five 10 ms rounds; one that
        // never turns true fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Types into a field of the dialog shown last and taps its confirm view. */
    protected static void confirmDialog(String input, int inputId, int confirmId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog has already closed, instead of typing into a view that
        // is gone.
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(inputId)).setText(input);
        click(dialog.findViewById(confirmId));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
