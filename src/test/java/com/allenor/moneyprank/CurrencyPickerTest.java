/*
 * Tests the currency picker end to end: Setting's button opening it once its progress reaches 100,
 * the country order and search filter of its list, a tap storing the code the main screen shows,
 * and back returning to Setting.
 */
package com.allenor.moneyprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CurrencyPickerTest extends AppTest {

    @Test
    public void currencyButtonOpensThePickerThroughItsTask() throws InterruptedException {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.setcurrency).performClick();
        idle();
        ProgressBar progress = setting.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The work advances in real time, so the loop sleeps and idles in 50 ms steps until
        // progress reaches 100 or ten seconds pass; the assertion after it reports a timeout.
        long deadline = System.currentTimeMillis() + 10000;
        while (progress.getProgress() < 100 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(100, progress.getProgress());
        next(setting, selectcurrency.class);
    }

    @Test
    public void listIsSortedByCountryAndSearchFiltersIt() {
        selectcurrency picker = Robolectric.buildActivity(selectcurrency.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        int all = list.getAdapter().getCount();
        assertTrue(all > 200);
        for (int i = 1; i < all; i++) {
            assertTrue(country(list, i - 1).compareTo(country(list, i)) <= 0);
        }

        assertNotNull(picker.searchView);
        // The upper-case query must still match names that start with "United", so the filter
        // ignores case; an empty query brings back every row.
        picker.searchView.setQuery("UNITED", false);
        int matches = list.getAdapter().getCount();
        assertTrue(matches >= 3 && matches < all);
        for (int i = 0; i < matches; i++) {
            assertTrue(country(list, i).startsWith("United"));
        }
        picker.searchView.setQuery("", false);
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void tappedCurrencyIsStoredAndShownWithTheBalance() {
        prefs().edit().putString("current_balance", "75").commit();
        selectcurrency picker = Robolectric.buildActivity(selectcurrency.class).setup().get();
        picker.searchView.setQuery("japan", false);
        // idle lets the filtered list lay out, so getChildAt(0) is the first match's row.
        idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        assertEquals("JPY", prefs().getString("currency", null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The main screen joins currency and balance with a space, so the 75 stored first reads
        // "JPY 75".
        assertEquals("JPY 75", ((TextView) main.findViewById(R.id.current_balance)).getText().toString());
    }

    @Test
    public void backReturnsToTheSettingBelowThroughTheAdOrDirectly() {
        selectcurrency picker = Robolectric.buildActivity(selectcurrency.class).setup().get();
        for (int i = 0; i < 2; i++) {
            // Each back press must start Setting with wentBackTo's flags; the second pass checks
            // that a repeated press behaves like the first.
            picker.onBackPressed();
            idle();
            wentBackTo(picker, Setting.class);
        }
    }

    private static String country(RecyclerView list, int position) {
        ListAdapter rows = list.getAdapter();
        // Builds a new row view for the position instead of reading laid-out children, so rows off
        // the screen can be read too.
        View row = rows.getView(position, null, list);
        return ((TextView) row.findViewById(R.id.country)).getText().toString();
    }
}
