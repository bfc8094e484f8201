/*
 * Base for the app's Robolectric tests, with helpers that drive screens the way a user would and
 * follow the intents they fire. Every subclass runs with the DeviceSpinner shadow, and Robolectric
 * gives each test a fresh application, so the preferences file starts empty.
 */
package com.allenor.moneyprank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the app's tests share: its settings file, the main looper, and Setting's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinner.class)
public abstract class AppTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs the tasks queued on the main looper; posted work, such as a screen that starts only
        // after an ad, happens only when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into a field and presses the keyboard's Done. */
    static void enter(TextView field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Starts the screen that an activity started last, as the app starts it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks a
        // different start, and no start at all fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks that a screen went back to the screen below it, brought to the front, and not to a new one. */
    static void wentBackTo(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The flags must equal exactly these two; any other flag on the intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    /** Opens Setting, taps one of its buttons and starts the screen that it opens. */
    static <T extends Activity> T openFromSetting(int button, Class<T> screen) {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(button).performClick();
        idle();
        return next(setting, screen);
    }
}
