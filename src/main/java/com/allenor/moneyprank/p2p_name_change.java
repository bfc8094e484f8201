/*
 * Lets the user save a person's name for each of three layers, each from its own text field, under
 * the keys "l1_person_name", "l2_person_name" and "l3_person_name" in the "PrefsFile" preferences.
 * All three buttons share one editor, one success message and one empty-field message. Saving one
 * layer does not touch the other two keys. If the stored "ads_disabled" flag is not true, an
 * interstitial ad is loaded at start and shown on back. Closing it, or its failing to display,
 * opens the Setting screen. Otherwise back behaves normally.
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

public class p2p_name_change extends AppCompatActivity implements MaxAdListener {
    EditText layer1;
    EditText layer2;
    EditText layer3;
    Button btn_l1;
    Button btn_l2;
    Button btn_l3;
    /**
     * Shared by all three buttons, so the toast does not say which layer was saved.
     */
    CharSequence msg_sucess = "Added Sucessfully";
    CharSequence msg_add = "Please add name first";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    public static final String MY_PREFS_NAME = "PrefsFile";
    String adscheck = "ads_disabled";
    public static final String TAG = "";
    /**
     * Read once in onCreate, default false; decides both whether the ad is created and which
     * branch onBackPressed takes.
     */
    Boolean areads_disabled;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    private String interstitial_id = "p2p_name_change_interstital";
    boolean adready = false;
    boolean backpresstomain = false;

    /**
     * Failed loads in a row, reset to zero on success; it sets the exponent of the retry delay.
     */
    private int retryAttempt;

    private MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_p2p_name_change);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPref.edit();
        areads_disabled = sharedPref.getBoolean(
                adscheck, false);
        if (!areads_disabled) {
            createInterstitialAd();
        }
        layer1 = findViewById(R.id.l1_person_name);
        layer2 = findViewById(R.id.l2_person_name);
        layer3 = findViewById(R.id.l3_person_name);
        btn_l1 = findViewById(R.id.p2p_L1_submit);
        btn_l2 = findViewById(R.id.p2p_L2_submit);
        btn_l3 = findViewById(R.id.p2p_L3_submit);

        btn_l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked: the text is stored as typed, with no trimming, so a
                // name of spaces is accepted.
                if (!layer1.getText().toString().isEmpty()) {
                    String l1 = layer1.getText().toString();
                    editor.putString ("l1_person_name",l1);
                    // commit is synchronous, so the name is written before the toast appears.
                    editor.commit();
                    Toast.makeText(v.getContext(),msg_sucess, Toast.LENGTH_SHORT).show();
                    // The field is cleared after saving, so tapping again without typing shows the
                    // prompt.
                    layer1.setText("");
                    layer1.refreshDrawableState();

                } else {
                    Toast.makeText(v.getContext(),msg_add, Toast.LENGTH_SHORT).show();
                }

            }
        });
        btn_l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as layer 1, writing only the layer 2 key.
                if (!layer2.getText().toString().isEmpty()) {
                    String l2 = layer2.getText().toString();
                    editor.putString ("l2_person_name",l2);
                    editor.commit();
                    Toast.makeText(v.getContext(),msg_sucess, Toast.LENGTH_SHORT).show();
                    layer2.setText("");
                    layer2.refreshDrawableState();

                } else {
                    Toast.makeText(v.getContext(),msg_add, Toast.LENGTH_SHORT).show();
                }

            }
        });
        btn_l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as layer 1, writing only the layer 3 key.
                if (!layer3.getText().toString().isEmpty()) {
                    String l3 = layer3.getText().toString();
                    editor.putString ("l3_person_name",l3);
                    editor.commit();
                    Toast.makeText(v.getContext(),msg_sucess, Toast.LENGTH_SHORT).show();
                    layer3.setText("");
                    layer3.refreshDrawableState();

                } else {
                    Toast.makeText(v.getContext(),msg_add, Toast.LENGTH_SHORT).show();
                }

            }
        });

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
        // Attempt 1 waits 2^1 = 2 seconds, so 2000 ms; attempt 2 waits 4000 ms, doubling up to the
        // cap at exponent 6.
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

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final int errorCode) { onAdHidden(ad); }

    @Override
    public void onAdHidden(final MaxAd ad)
    {

        // CLEAR_TOP with SINGLE_TOP returns to an existing Setting instance and removes the
        // activities above it.
        startActivity(new Intent(p2p_name_change.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }



    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onBackPressed() {

        if (!areads_disabled) {
            // No ad loaded yet means the user goes straight to Setting.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                startActivity(new Intent(p2p_name_change.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check needed because the ad is never created when ads were disabled.
        if (interstitialAd != null) interstitialAd.destroy();
    }

}
