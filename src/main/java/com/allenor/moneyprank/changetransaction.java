/*
 * Stores up to three transaction amounts, one per layer, each typed into its own field and saved
 * under its own key ("l1_trans_balance", "l2_trans_balance", "l3_trans_balance") in the
 * "PrefsFile" preferences. The three click handlers share one editor but are independent, so
 * saving one layer leaves the other two keys unchanged. When the stored "ads_disabled" flag is
 * false, an interstitial ad loads at start, retries after growing delays on failure, and is shown
 * when back is pressed. Its hide or display-failure callback then opens the Setting screen. With
 * ads disabled, back behaves normally.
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

public class changetransaction extends AppCompatActivity implements MaxAdListener {

    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    public static final String MY_PREFS_NAME = "PrefsFile";
    EditText l1transamount;
    EditText l2transamount;
    EditText l3transamount;
    Button cl1submit;
    Button cl2submit;
    Button cl3submit;
    String l1_trans_text;
    String l2_trans_text;
    String l3_trans_text;
    CharSequence msg_add;
    CharSequence msg_sucess1;
    CharSequence msg_sucess2;
    CharSequence msg_sucess3;
    public static final String TAG = "";
    /**
     * Read once in onCreate and defaulting to false, so ads stay on until the key is set; the same
     * value guards every later use of interstitialAd.
     */
    Boolean areads_disabled;
    String adscheck = "ads_disabled";
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    private String interstitial_id = "change_transaction_interstital";
    boolean adready = false;
    boolean backpresstomain = false;

    /**
     * Failures in a row since the last successful load; used as the exponent of the retry delay.
     */
    private int retryAttempt;

    private MaxInterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changetransaction);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        areads_disabled = sharedPref.getBoolean(
                adscheck,false);
        if (!areads_disabled) {
            createInterstitialAd();
        }
        // One editor is fetched here and reused by all three handlers; each commit writes whatever
        // has been put on it.
        editor = sharedPref.edit();
        l1transamount = findViewById(R.id.l1_trans_amount);
        l2transamount = findViewById(R.id.l2_trans_amount);
        l3transamount = findViewById(R.id.l3_trans_amount);
        cl1submit = findViewById(R.id.CL1_submit);
        cl2submit = findViewById(R.id.CL2_submit);
        cl3submit = findViewById(R.id.CL3_submit);

        msg_add = "Please first add amount";

        msg_sucess1 = "Transaction is added in layer 1 sucessfully";
        msg_sucess2 = "Transaction is added in layer 2 sucessfully";
        msg_sucess3 = "Transaction is added in layer 3 sucessfully";
        cl1submit.setOnClickListener(new View.OnClickListener() {
            private static final String TAG = "";

            @Override
            public void onClick(View v) {
                // The amount is stored as the field's raw text, not parsed as a number, so any
                // non-empty input is accepted and the key holds a String.
                if (!l1transamount.getText().toString().isEmpty()) {
                    l1_trans_text = l1transamount.getText().toString();
                    editor.putString("l1_trans_balance", l1_trans_text);
                    // Synchronous commit: the value is written before the confirmation toast
                    // shows.
                    editor.commit();
                    Toast.makeText(v.getContext(), msg_sucess1, Toast.LENGTH_SHORT).show();
                    // Clearing the field means a repeat tap without new input shows the prompt
                    // instead of saving again.
                    l1transamount.setText("");
                    l1transamount.refreshDrawableState();

                } else {
                    Toast.makeText(v.getContext(), msg_add, Toast.LENGTH_SHORT).show();
                }
            }
        });

        cl2submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save steps as layer 1, but only the layer 2 key and the layer 2 message are
                // used.
                if (!l2transamount.getText().toString().isEmpty()) {
                    l2_trans_text = l2transamount.getText().toString();
                    editor.putString("l2_trans_balance", l2_trans_text);
                    editor.commit();
                    Toast.makeText(v.getContext(), msg_sucess2, Toast.LENGTH_SHORT).show();
                    l2transamount.setText("");
                    l2transamount.refreshDrawableState();
                } else {
                    Toast.makeText(v.getContext(), msg_add, Toast.LENGTH_SHORT).show();
                }
            }
        });

        cl3submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save steps as layer 1, but only the layer 3 key and the layer 3 message are
                // used.
                if (!l3transamount.getText().toString().isEmpty()) {
                    l3_trans_text = l3transamount.getText().toString();
                    editor.putString("l3_trans_balance", l3_trans_text);
                    editor.commit();
                    Toast.makeText(v.getContext(), msg_sucess3, Toast.LENGTH_SHORT).show();
                    l3transamount.setText("");
                    l3transamount.refreshDrawableState();
                } else {
                    Toast.makeText(v.getContext(), msg_add, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Attempt 1 waits 2000 ms and attempt 4 waits 16000 ms; from attempt 6 on, min caps the
        // wait at 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // new Handler() uses the looper of the calling thread; the delayed run reloads the same
        // interstitial object, whose listener is still this activity.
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

        // CLEAR_TOP with SINGLE_TOP brings back an existing Setting instance and drops the
        // activities above it, rather than adding another copy.
        startActivity(new Intent(changetransaction.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onBackPressed() {

        if (!areads_disabled) {
            // Without a loaded ad, navigation goes straight to Setting rather than waiting for
            // one.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                startActivity(new Intent(changetransaction.this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad object exists only if createInterstitialAd ran, which it does not when ads were
        // disabled.
        if (interstitialAd != null) interstitialAd.destroy();
    }


}
