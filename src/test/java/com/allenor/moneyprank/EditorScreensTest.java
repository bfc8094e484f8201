/*
 * Tests the screens Setting opens for editing values: each writes only its own key in the
 * preferences file and refuses empty input with a toast. The password screen either sets a code
 * from two matching entries or removes it with the stored one.
 */
package com.allenor.moneyprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class EditorScreensTest extends AppTest {

    @Test
    public void addBalanceStoresTheAmountAndAsksForOneWhenEmpty() {
        addbalance screen = openFromSetting(R.id.addbalance, addbalance.class);
        screen.findViewById(R.id.submit).performClick();
        // An empty submit only toasts; the key must stay absent, not stored as an empty string.
        assertEquals("Please first add amount", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("current_balance", null));

        EditText amount = screen.findViewById(R.id.editText);
        amount.setText("1500");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("1500", prefs().getString("current_balance", null));
        // The amount is stored as the typed text, and the field is cleared after a successful
        // submit.
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void transactionAmountsStoreOnlyTheirLayer() {
        changetransaction screen = openFromSetting(R.id.changetransactionamount, changetransaction.class);
        ((EditText) screen.findViewById(R.id.l1_trans_amount)).setText("10");
        ((EditText) screen.findViewById(R.id.l2_trans_amount)).setText("20");
        // Layer 1's field holds text too, yet only layer 2's button is pressed, so
        // l1_trans_balance must stay unset; the empty layer 3 then toasts and stores nothing.
        screen.findViewById(R.id.CL2_submit).performClick();
        assertEquals("20", prefs().getString("l2_trans_balance", null));
        assertNull(prefs().getString("l1_trans_balance", null));
        screen.findViewById(R.id.CL3_submit).performClick();
        assertEquals("Please first add amount", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("l3_trans_balance", null));
    }

    @Test
    public void transactionNamesStoreOnlyTheirLayer() {
        p2p_name_change screen = openFromSetting(R.id.p2p_image_button, p2p_name_change.class);
        ((EditText) screen.findViewById(R.id.l1_person_name)).setText("Alice");
        ((EditText) screen.findViewById(R.id.l3_person_name)).setText("Carol");
        // The same per-layer rule for names, with its own empty-input toast.
        screen.findViewById(R.id.p2p_L3_submit).performClick();
        assertEquals("Carol", prefs().getString("l3_person_name", null));
        assertNull(prefs().getString("l1_person_name", null));
        screen.findViewById(R.id.p2p_L2_submit).performClick();
        assertEquals("Please add name first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankNameIsStored() {
        changebankname screen = openFromSetting(R.id.changebanknameicon, changebankname.class);
        ((EditText) screen.findViewById(R.id.BankName)).setText("First Prank Bank");
        screen.findViewById(R.id.bankname_submit).performClick();
        assertEquals("First Prank Bank", prefs().getString("Bank_Name", null));
    }

    @Test
    public void avatarSpinnerStoresMaleOrFemale() {
        changeavatar screen = openFromSetting(R.id.avatar_activity_btn, changeavatar.class);
        Spinner spinner = screen.findViewById(R.id.spinner_avatar);
        // Opening the screen must leave Avatar unset; position 2 then stores Female and position 1
        // Male.
        assertNull(prefs().getString("Avatar", null));
        spinner.setSelection(2);
        // With the DeviceSpinner shadow the selection is reported only after the looper runs, so
        // idle must come before each check.
        idle();
        assertEquals("Female", prefs().getString("Avatar", null));
        spinner.setSelection(1);
        idle();
        assertEquals("Male", prefs().getString("Avatar", null));
    }

    @Test
    public void setPasswordNeedsTwoMatchingEntries() {
        // A controller keeps Setting alive so it can be paused and resumed at the end to reread
        // the password state.
        ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class).setup();
        setting.get().findViewById(R.id.setpassword_mc).performClick();
        idle();
        setpassword screen = next(setting.get(), setpassword.class);
        EditText first = screen.findViewById(R.id.enterpassword1);
        EditText second = screen.findViewById(R.id.enterpassword2);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.removepassword).getVisibility());

        // Three digits leave the second field hidden and four show it; "1234" then "4321" do not
        // match, which toasts, shows only the first field again and stores nothing.
        enter(first, "123");
        assertEquals(View.GONE, second.getVisibility());
        enter(first, "1234");
        assertEquals(View.VISIBLE, second.getVisibility());
        enter(second, "4321");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertFalse(prefs().getBoolean("IS_PASSWORD_SET", false));

        enter(first, "5678");
        enter(second, "5678");
        // Matching entries finish the screen and store the flag together with the code as a
        // string.
        assertTrue(screen.isFinishing());
        assertTrue(prefs().getBoolean("IS_PASSWORD_SET", false));
        assertEquals("5678", prefs().getString("password", null));
        // Setting rereads IS_PASSWORD_SET on resume, so its label reads Remove Password only after
        // the pause and resume.
        setting.pause().resume();
        assertEquals("Remove Password", ((TextView) setting.get().findViewById(R.id.setpass)).getText().toString());
    }

    @Test
    public void theRightCodeRemovesThePassword() {
        // Presetting the flag and code makes the screen open in remove mode, with only the
        // removepassword field shown.
        prefs().edit().putBoolean("IS_PASSWORD_SET", true).putString("password", "5678").commit();
        setpassword screen = openFromSetting(R.id.setpassword_mc, setpassword.class);
        EditText code = screen.findViewById(R.id.removepassword);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.enterpassword1).getVisibility());

        enter(code, "1111");
        // A wrong code toasts and keeps the flag; the stored code clears it and finishes the
        // screen.
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("IS_PASSWORD_SET", false));
        enter(code, "5678");
        assertEquals("Password removed", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("IS_PASSWORD_SET", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backFromThePasswordScreenReturnsToTheSettingBelow() {
        setpassword screen = openFromSetting(R.id.setpassword_mc, setpassword.class);
        // Both back presses must start Setting with wentBackTo's flags.
        for (int i = 0; i < 2; i++) {
            screen.onBackPressed();
            idle();
            wentBackTo(screen, Setting.class);
        }
    }
}
