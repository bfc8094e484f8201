/*
 * Lets the user save a bank name typed into one text field under the key "Bank_Name" in the
 * "PrefsFile" preferences. If the stored "ads_disabled" flag is not true, it also loads an
 * interstitial ad that is shown when the user presses back. The flag is read once in onCreate and
 * decides both whether the ad object is created and which branch onBackPressed takes. With ads on,
 * back leads to the Setting screen, either straight away or once the ad closes or fails to
 * display. With ads off, back behaves normally.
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

public class changebankname extends AppCompatActivity implements MaxAdListener {

    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    public static final String MY_PREFS_NAME = "PrefsFile";
    EditText bankname;
    Button submit_bank_name;
    String bank_name_text;
    CharSequence msg_add;
    CharSequence msg_sucess1;
    public static final String TAG = "";
    /**
     * Read once in onCreate; false when the key has never been written, so ads are on by default.
     */
    Boolean areads_disabled;
    String adscheck = "ads_disabled";
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    private String interstitial_id = "change_bankname_interstitial";
    boolean adready = false;
    boolean backpresstomain = false;

    /**
     * Number of load failures in a row; reset to zero by onAdLoaded and used as the exponent of
     * the retry delay.
     */
    private int retryAttempt;

    private MaxInterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changebankname);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPref.edit();
        areads_disabled = sharedPref.getBoolean(
                adscheck,false);
        if (!areads_disabled) {
            createInterstitialAd();
        }
        submit_bank_name = findViewById(R.id.bankname_submit);
        bankname = findViewById(R.id.BankName);
        msg_add = "Please first Bank Name first";
        msg_sucess1 = "Bank Name Added Sucessfully";
        submit_bank_name.setOnClickListener(new View.OnClickListener() {
            final int duration = Toast.LENGTH_SHORT;
            private static final String TAG = "";

            @Override
            public void onClick(View v) {
                // An empty field only shows a prompt; any non-empty text, even spaces only, is
                // saved as typed with no trimming.
                if (!bankname.getText().toString().isEmpty()) {
                    bank_name_text = bankname.getText().toString();
                    editor.putString("Bank_Name", bank_name_text);
                    // commit writes synchronously, so the name is stored before the success toast
                    // appears.
                    editor.commit();
                    Toast.makeText(v.getContext(), msg_sucess1, Toast.LENGTH_SHORT).show();
                    // Clearing the field after saving means a second tap without new input takes
                    // the empty branch.
                    bankname.setText("");
                    bankname.refreshDrawableState();

                } else {
                    Toast.makeText(v.getContext(), msg_add, Toast.LENGTH_SHORT).show();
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
        // Attempt 3 gives 2^3 = 8 seconds, so 8000 ms; from attempt 6 on the exponent stays at 6.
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

        // CLEAR_TOP with SINGLE_TOP reuses an existing Setting instance in the back stack and
        // removes the activities above it, instead of stacking a new copy.
        startActivity(new Intent(changebankname.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }



    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onBackPressed() {

        if (!areads_disabled) {
            // If no ad has loaded yet, the user is not held here and goes straight to Setting.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                startActivity(new Intent(changebankname.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when ads were disabled at creation, because createInterstitialAd never ran.
        if (interstitialAd != null) interstitialAd.destroy();
    }

}
