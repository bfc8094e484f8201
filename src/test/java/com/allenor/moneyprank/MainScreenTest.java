/*
 * Tests the main screen: that it shows the values the settings screens stored, that a set password
 * locks it until the right code comes back as a result, and which screen its settings button opens
 * with and without a password.
 */
package com.allenor.moneyprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    @Test
    public void showsWhatTheSettingsScreensStored() {
        // The main screen exists before the values change, so only the pause and resume below make
        // it reread them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        addbalance add = openFromSetting(R.id.addbalance, addbalance.class);
        ((EditText) add.findViewById(R.id.editText)).setText("2500");
        add.findViewById(R.id.submit).performClick();
        changebankname bank = openFromSetting(R.id.changebanknameicon, changebankname.class);
        ((EditText) bank.findViewById(R.id.BankName)).setText("Prank Bank");
        bank.findViewById(R.id.bankname_submit).performClick();
        // Keys with no editing screen in this test are written straight to the file.
        prefs().edit().putString("currency", "EUR").putString("Avatar", "Female")
                .putString("l2_person_name", "Bob").putString("l2_trans_balance", "40").commit();

        controller.pause().resume();
        assertEquals("Prank Bank", ((TextView) main.findViewById(R.id.bank_name)).getText().toString());
        assertEquals("EUR 2500", ((TextView) main.findViewById(R.id.current_balance)).getText().toString());
        assertEquals("Bob", ((TextView) main.findViewById(R.id.l2_person_name)).getText().toString());
        assertEquals("EUR 40", ((TextView) main.findViewById(R.id.l2_trans_balance)).getText().toString());
        // The avatar is compared by the drawable resource it was created from, avatar_female for
        // the stored "Female".
        assertEquals(R.drawable.avatar_female, shadowOf(((ImageView) main.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void passwordLocksTheStartUntilTheRightCode() {
        prefs().edit().putBoolean("IS_PASSWORD_SET", true).putString("password", "1234").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity main = shadowOf(controller.get());
        // setup ran onResume, which asked for the login with a result; clearing the queue
        // afterwards lets the last check see only new starts.
        ShadowActivity.IntentForResult asked = main.getNextStartedActivityForResult();
        assertEquals(password_screen.class.getName(), asked.intent.getComponent().getClassName());
        main.clearNextStartedActivities();

        password_screen lock = Robolectric.buildActivity(password_screen.class, asked.intent).setup().get();
        EditText code = lock.findViewById(R.id.passwordlock);
        enter(code, "9999");
        assertEquals("Incorrect Password, try again!", ShadowToast.getTextOfLatestToast());
        // A wrong code toasts and empties the field for another try.
        assertEquals("", code.getText().toString());
        enter(code, "1234");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(shadowOf(lock).getResultIntent().getBooleanExtra("logged_in", false));

        // Delivers the lock's result to onActivityResult, which sets logged_in, so the following
        // resume must start nothing.
        main.receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(lock).getResultIntent());
        idle();
        controller.pause().resume();
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void backOnTheLockClosesTheApp() {
        prefs().edit().putBoolean("IS_PASSWORD_SET", true).putString("password", "1234").commit();
        // Built without the main screen's intent; back must finish the lock screen itself.
        password_screen lock = Robolectric.buildActivity(password_screen.class).setup().get();
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettingOrAsksForThePassword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        next(main, Setting.class);

        // The main screen reads the preferences at click time, so setting the password now changes
        // what the same button opens.
        prefs().edit().putBoolean("IS_PASSWORD_SET", true).putString("password", "1234").commit();
        main.findViewById(R.id.settings).performClick();
        password_screen lock = next(main, password_screen.class);
        assertEquals("Yes", lock.getIntent().getStringExtra("accessing_setting"));
        // Entered through the settings button, the right code opens Setting rather than only
        // returning a result.
        enter(lock.findViewById(R.id.passwordlock), "1234");
        next(lock, Setting.class);
    }
}
