/*
 * Runs the app once as a launcher would and prints what the first real screen shows. It builds
 * MainActivity. If that activity finished itself after starting another one, as it does without
 * saved login data, the started activity is built from the same intent. The visible view tree of
 * the resulting screen is then walked depth-first. Every non-empty text is printed under the
 * screen's class name.
 */
package com.soldalix.bodyweightnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.bodyweightnote.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: launches the launcher activity, follows the screen it hands
 * over to, and prints the text that screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Both conditions are needed, because a started activity alone does not mean the launcher
        // gave up its screen.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(loadActivity(next), next).setup().get();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadActivity(Intent intent) {
        try {
            // The component of the started intent names the class, which is loaded here and used
            // to build the next activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so text inside a hidden or gone container is not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses as well, so their text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
