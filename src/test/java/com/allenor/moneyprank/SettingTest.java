/*
 * Tests Setting: which screen each button opens, the password button's label and icon, the
 * remove-ads purchase answers and the flag they store, how screens opened with ads enabled wait
 * for idle before starting or going back, and the retry delays after a failed ad load.
 */
package com.allenor.moneyprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class SettingTest extends AppTest {

    @Test
    public void eachButtonOpensItsScreen() {
        // With ads disabled each click starts its screen at once, so the loop checks without idle.
        prefs().edit().putBoolean("ads_disabled", true).commit();
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        int[] buttons = {R.id.addbalance, R.id.changetransactionamount, R.id.p2p_image_button, R.id.setpassword_mc,
                R.id.avatar_activity_btn, R.id.changebanknameicon};
        Class<?>[] screens = {addbalance.class, changetransaction.class, p2p_name_change.class, setpassword.class,
                changeavatar.class, changebankname.class};
        for (int i = 0; i < buttons.length; i++) {
            setting.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
        // With ads disabled, back simply finishes Setting.
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void passwordButtonReadsSetOrRemove() {
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
        TextView label = controller.get().findViewById(R.id.setpass);
        ImageButton button = controller.get().findViewById(R.id.setpassword_mc);
        assertEquals("Set Password", label.getText().toString());
        assertEquals(R.drawable.ic_lock_black_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Label and icon follow IS_PASSWORD_SET, which Setting reads on resume.
        prefs().edit().putBoolean("IS_PASSWORD_SET", true).commit();
        controller.pause().resume();
        assertEquals("Remove Password", label.getText().toString());
        assertEquals(R.drawable.ic_lock_open_black_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removeAdsAnswersUnpaidByDefault() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.remove_ad).performClick();
        idle();
        // With no answer queued, the purchase comes back cancelled, so the flag stays false.
        assertEquals("Purchase Cancelled by User", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("ads_disabled", false));
    }

    @Test
    public void removeAdsStoresAdsDisabledWhenOwnedOrBought() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Queues the answer the next purchase flow returns; already owned counts as bought.
        BillingClient.setNextPurchaseAnswer(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null);
        setting.findViewById(R.id.remove_ad).performClick();
        idle();
        assertEquals("You already own this product", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("ads_disabled", false));

        // Clearing the file and building a new Setting makes the second case prove the flag on its
        // own.
        prefs().edit().clear().commit();
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        // A purchased item in an OK answer stores the flag too.
        Purchase bought = new Purchase("token", Purchase.PurchaseState.PURCHASED, false);
        BillingClient.setNextPurchaseAnswer(BillingClient.BillingResponseCode.OK, Collections.singletonList(bought));
        setting.findViewById(R.id.remove_ad).performClick();
        idle();
        assertEquals("Congratulations: You are now the Premium User", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("ads_disabled", false));
    }

    @Test
    public void withAdsOnTheChosenScreenOpensWhenTheAdIsHidden() {
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
        Setting setting = controller.get();
        setting.findViewById(R.id.changebanknameicon).performClick();
        // With ads enabled the click starts nothing yet; the screen opens only once idle has run
        // the queued work.
        assertNull(shadowOf(setting).getNextStartedActivity());
        idle();
        changebankname screen = next(setting, changebankname.class);

        screen.onBackPressed();
        // Back from the opened screen likewise waits for idle, then brings Setting forward with
        // wentBackTo's flags.
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle();
        wentBackTo(screen, Setting.class);

        // After Setting is back in front, its own back press returns to MainActivity the same way.
        controller.pause().resume();
        setting.onBackPressed();
        idle();
        wentBackTo(setting, MainActivity.class);
    }

    @Test
    public void withAdsDisabledNoAdIsMadeAndBackIsTheDefault() {
        prefs().edit().putBoolean("ads_disabled", true).commit();
        p2p_name_change screen = openFromSetting(R.id.p2p_image_button, p2p_name_change.class);
        screen.onBackPressed();
        // With ads disabled, back finishes the screen directly and starts no activity.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void failedAdLoadRetriesAfterGrowingDelays() {
        addbalance screen = openFromSetting(R.id.addbalance, addbalance.class);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The first failure schedules a retry 2000 ms ahead; after idleFor runs that retry,
        // another failure is again 2000 ms.
        screen.onAdLoadFailed("YOUR_ADD_BALANCE_AD_UNIT_ID", -1);
        assertEquals(2000, retryDelay(looper));
        looper.idleFor(Duration.ofSeconds(2));
        screen.onAdLoadFailed("YOUR_ADD_BALANCE_AD_UNIT_ID", -1);
        assertEquals(2000, retryDelay(looper));

        // Six more failures in a row must raise the last delay to 64000 ms, which is 2000 doubled
        // five times.
        for (int attempt = 2; attempt <= 7; attempt++) {
            screen.onAdLoadFailed("YOUR_ADD_BALANCE_AD_UNIT_ID", -1);
        }
        assertEquals(64000, retryDelay(looper));
    }

    private static long retryDelay(ShadowLooper looper) {
        // The looper's scheduled times are uptime instants, so subtracting the current uptime
        // gives the delay in milliseconds.
        return looper.getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }
}
