/*
 * Saves a typed balance into the shared "PrefsFile" store under "current_balance" and confirms it
 * with a toast. When the "ads_disabled" flag is false, an interstitial starts loading as soon as
 * the screen is created. Pressing back then shows it if it is ready, and closing it, or its
 * failure to display, brings the user back to Setting. Without a loaded ad, back goes straight to
 * Setting; with ads disabled, the default back behaviour runs instead.
 */
package com.allenor.moneyprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class addbalance extends AppCompatActivity implements MaxAdListener {


    Button submit_balance;
    EditText add;
    CharSequence msg_sucess, msg_add;
    String adscheck = "ads_disabled";
    Boolean areads_disabled;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    public static final String TAG = "";
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    public static final String MY_PREFS_NAME = "PrefsFile";
    private Boolean testMode = true;
    private String banner_id = "bannerHomeAd";
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    private String interstitial_id = "add_balance_interstitial";
    boolean adready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbalance);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPref.edit();
        // Read once at creation; a purchase made elsewhere later takes effect only the next time
        // this screen is created.
        areads_disabled = sharedPref.getBoolean(adscheck, false);
        if (!areads_disabled)
            createInterstitialAd();
        add = findViewById(R.id.editText);
        submit_balance = findViewById(R.id.submit);
        msg_add = "Please first add amount";
        msg_sucess = "Balance added sucessfully";
        submit_balance.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Any non-empty text, including spaces only, is stored exactly as typed, with no
                // parsing; "12.50" is saved as the string "12.50". Empty input stores nothing and
                // shows msg_add instead.
                if (!add.getText().toString().isEmpty()) {

                    editor.putString("current_balance", add.getText().toString());
                    editor.commit();
                    Toast toast = Toast.makeText(view.getContext(), msg_sucess, Toast.LENGTH_SHORT);
                    // Clears the field after the save, so pressing submit again without typing
                    // shows the "first add amount" prompt.
                    add.setText("");
                    add.refreshDrawableState();

                    toast.show();
                } else {
                    Toast.makeText(view.getContext(), msg_add, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void createInterstitialAd() {
        Log.d(TAG, "createInterstitialAd: Tapping away");
        interstitialAd = new MaxInterstitialAd("YOUR_ADD_BALANCE_AD_UNIT_ID", this);
        interstitialAd.setListener(this);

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
        // Because of CLEAR_TOP, an existing Setting further down the task is brought forward, and
        // this screen is finished along with anything else above it.
        startActivity(new Intent(addbalance.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Example: the second consecutive failure waits 2^2 = 4 s, or 4000 ms; from the sixth
        // failure on, the wait stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);


    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        onAdHidden(ad);
    }

    @Override
    public void onBackPressed() {
        if (!areads_disabled) {
            // interstitialAd is non-null here, because onCreate built it whenever this flag was
            // false.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                Intent goToSetting = new Intent(addbalance.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(goToSetting);
            }
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when ads were disabled at creation, since no ad was ever built.
        if (interstitialAd != null) interstitialAd.destroy();
    }


}
