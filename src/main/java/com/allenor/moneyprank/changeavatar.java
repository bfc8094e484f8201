/*
 * Lets the user pick a "Male" or "Female" avatar from a spinner and saves the choice under
 * "Avatar" in the shared "PrefsFile" store, with a toast to confirm it. When the "ads_disabled"
 * flag is false, an interstitial loads at creation. Back then shows the ad if ready, and closing
 * it or its failure to display returns to Setting. In every other case, back starts Setting
 * directly.
 */
package com.allenor.moneyprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class changeavatar extends AppCompatActivity implements MaxAdListener {
    String adscheck = "ads_disabled";
    Boolean areads_disabled;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    ArrayAdapter<String> adapter;
    public static final String TAG = "";
    private String unityGameID ="YOUR_UNITY_GAME_ID";
    public static final String MY_PREFS_NAME = "PrefsFile";
    private Boolean testMode =true;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    private String interstitial_id = "change_avatar_interstitial";
    boolean adready =false;
    boolean backpresstomain=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeavatar);

        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Read once at creation; it decides both whether an ad is built and which branch of
        // onBackPressed runs.
        areads_disabled = sharedPreferences.getBoolean(adscheck, false);
        if (!areads_disabled)
            createInterstitialAd();
        ArrayList<String> avatars = new ArrayList<String>();
        Spinner spinner = findViewById(R.id.spinner_avatar);
        // The blank first entry is what the spinner shows at start. The selection callback that
        // fires for it matches neither name, so opening the screen writes nothing.
        avatars.add("");
        avatars.add("Male");
        avatars.add("Female");
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, avatars);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the chosen label by position in the same list the adapter shows; only
                // the two exact strings below cause a write.
                String avatar = avatars.get(i);
                spinner.setSelection(-1);
                // commit() writes synchronously, so the new avatar is already stored before the
                // toast appears.
                if (avatar.equals("Male")) {
                    editor.putString("Avatar", "Male");
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "Avatar changed to Male", Toast.LENGTH_SHORT).show();

                }
                if (avatar.equals("Female")) {
                    editor.putString("Avatar", "Female");
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "Avatar changed to Female", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    void createInterstitialAd() {
        Log.d(TAG, "createInterstitialAd: Tapping away");
        interstitialAd = new MaxInterstitialAd( "YOUR_CHANGE_AVATAR_AD_UNIT_ID", this );
        interstitialAd.setListener( this );

        // Load the first interstitial
        interstitialAd.loadAd();

    }
    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // CLEAR_TOP with SINGLE_TOP brings back the Setting already in the task and finishes this
        // screen, rather than stacking a new copy.
        startActivity(new Intent(changeavatar.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Example: the first failure waits 2^1 = 2 s; retryAttempt keeps growing, but min() caps
        // the exponent at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis );

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        onAdHidden(ad);
    }

    @Override
    public void onBackPressed() {
        // Unlike addbalance, this screen always goes back through an explicit Setting intent, even
        // with ads disabled, and never uses the default back behaviour.
        if (!areads_disabled){
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                startActivity(new Intent(changeavatar.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }
        else {startActivity(new Intent(changeavatar.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when ads were disabled at creation, because createInterstitialAd never ran.
        if (interstitialAd != null) interstitialAd.destroy();
    }

}
