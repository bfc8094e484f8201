/*
 * Shows countries and their currencies from CurrencyData, sorted by country name, in a
 * RecyclerView. A search box in the options menu filters the list as the user types. The sorted
 * list is kept in a field, and every filter pass builds a fresh result from it, so the shown
 * entries can shrink and then return as the query changes. Unless "ads_disabled" is true, an
 * interstitial loads at start, retries on failure and is shown on back. Closing it, or its failing
 * to display, opens Setting.
 */
package com.allenor.moneyprank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class selectcurrency extends AppCompatActivity implements SearchView.OnQueryTextListener, MaxAdListener {
    SearchView searchView;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    public static final String MY_PREFS_NAME = "PrefsFile";
    String adscheck = "ads_disabled";
    private static String TAG = "";
    Boolean areads_disabled;
    List<String> countries = new ArrayList<>();
    /**
     * Full sorted data; replaced in onCreate by the CurrencyData result, then used as the source
     * for every filter.
     */
    List<alldata> list = new ArrayList<>();

    private int retryAttempt;
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    private MaxInterstitialAd interstitialAd;


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        MenuItem search=menu.findItem(R.id.search);
        // The query listener is set only once the menu is built, so filtering works from when the
        // action bar is created.
        searchView=(SearchView)search.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcurrency);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPref.edit();
        areads_disabled = sharedPref.getBoolean(adscheck, false);
        if (!areads_disabled) {
            createInterstitialAd();
        }
        list = new CurrencyData().getData();
        // String.compareTo compares character codes, so the order is case-sensitive: any uppercase
        // initial sorts before any lowercase one.
        Collections.sort(list, new Comparator<alldata>() {
            @Override
            public int compare(alldata o1, alldata o2) {
                return o1.country.compareTo(o2.country);
            }
        });
        // The adapter first gets this same sorted list, so all entries show before any search.
        initRecyclerView(list, this);
    }

    private class InitRecyclerViewTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            initRecyclerView(list, getApplicationContext());
            return null;
        }
    }
    private void initRecyclerView(List<alldata>list, Context context){
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new RecyclerViewAdapter(list, context);
        recyclerView.setAdapter(adapter);
        // A LinearLayoutManager with default settings lays the rows out as one vertical scrolling
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's own handling; filtering already
        // happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Lowercasing both query and country makes matching ignore case. An empty query is
        // contained in every name, so it restores the full list.
        newText = newText.toLowerCase();

        List<alldata> newlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).country.toLowerCase().contains(newText))
                newlist.add(new alldata(list.get(i).country, list.get(i).currency));

        }
        adapter.updatelist(newlist);

        // True marks the text change as handled by this listener.
        return true;
    }

    void createInterstitialAd() {
        Log.d(TAG, "createInterstitialAd: Tapping away");

        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        interstitialAd.setListener( this );

        interstitialAd.loadAd();
    }
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final int errorCode)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // Attempt 10 is capped: min(6, 10) = 6, so 2^6 = 64 seconds, giving 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }
    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    /**
     * A failed display goes the same way as a closed ad, so back still reaches Setting.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final int errorCode) { onAdHidden(ad); }

    @Override
    public void onAdHidden(final MaxAd ad)
    {

        // CLEAR_TOP with SINGLE_TOP reuses an existing Setting instance and drops the activities
        // above it.
        startActivity(new Intent(selectcurrency.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }



    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onBackPressed() {

        if (!areads_disabled) {
            // If the ad has not loaded, the user goes straight to Setting without waiting.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                startActivity(new Intent(selectcurrency.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when ads were disabled, because createInterstitialAd was skipped in onCreate.
        if (interstitialAd != null) interstitialAd.destroy();
    }
}
