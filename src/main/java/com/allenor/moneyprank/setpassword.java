/*
 * Lets the user set a four-digit password by typing it twice, or remove the stored one by typing
 * it once, keeping it in the "PrefsFile" preferences under IS_PASSWORD_SET and password. onCreate
 * reads that state and shows either the first entry field or the removal field. Keyboard DONE
 * actions then drive each step, and every successful change commits and finishes the activity.
 * Unless the ads_disabled flag is stored as true, an AppLovin MAX interstitial is loaded, with
 * failed loads retried on a growing delay. Back then shows the ad when it is ready, and leaving
 * the ad opens the Setting screen.
 */
package com.allenor.moneyprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

/**
 * Implementing MaxAdListener lets this activity register itself as the listener in
 * createInterstitialAd, so all ad callbacks arrive in the methods below.
 */
public class setpassword extends AppCompatActivity implements MaxAdListener {
    EditText enterpass1,enterpass2,removepassword;
    public static final String MY_PREFS_NAME = "PrefsFile";
    SharedPreferences.Editor editor;

    TextView label_set_pass,label_remove_pass;
    String password;
    /**
     * areads_disabled is read once in onCreate and decides both whether an interstitial is created
     * and how back is handled, so interstitialAd is non-null only when it is false.
     */
    Boolean ispasswordset,areads_disabled;
    SharedPreferences sharedPref;

    /**
     * attempt1 keeps the first entry while the second field asks for confirmation, and a mismatch
     * clears it again.
     */
    String attempt1, attempt2;
    boolean passwordset=false;

    CharSequence msg="Please add all 4 digits",msg_sucess="Password added successfully",msg_fail="Password does not match",msg_repeat="Re-enter your password ",msg_pass_removed="Password removed";
    int duration = Toast.LENGTH_SHORT;

    String adscheck="ads_disabled";

    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    private String interstitial_id = "set_password";
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures to size the retry delay, and onAdLoaded resets it to zero.
     */
    private int retryAttempt;
    boolean adready=false;


    boolean backpresstomain=false;
    public static final String TAG="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPref.edit();
        // Defaults to false, so ads are used unless the flag has been stored as true.
        areads_disabled = sharedPref.getBoolean(adscheck,false);
        if(!areads_disabled) {
            createInterstitialAd();
        }

        enterpass1 = findViewById(R.id.enterpassword1);
        enterpass2 = findViewById(R.id.enterpassword2);
        removepassword=findViewById(R.id.removepassword);
        label_set_pass= findViewById(R.id.setpass);
        label_remove_pass= findViewById(R.id.remove_pass);

        enterpass1.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        enterpass2.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        removepassword.setTransformationMethod(SingleLineTransformationMethod.getInstance());

        // Both keys are always written together, on setting and on removal, so the flag decides
        // which mode is shown.
        ispasswordset = sharedPref.getBoolean("IS_PASSWORD_SET", false);
        password = sharedPref.getString("password", null);

        Log.d(TAG, "onCreate: is password set is "+ispasswordset);

        // With a password stored, only the removal field is shown. Otherwise the flow starts at
        // the first of the two entry fields, and enterpass2 stays hidden until step one passes.
        if(ispasswordset)
        {
            label_remove_pass.setVisibility(View.VISIBLE);
            label_remove_pass.refreshDrawableState();
            enterpass1.setVisibility(View.GONE);
            enterpass2.setVisibility(View.GONE);
            enterpass1.refreshDrawableState();
            enterpass2.refreshDrawableState();
            removepassword.setVisibility(View.VISIBLE);
            removepassword.refreshDrawableState();

        }
        else
        {
            label_set_pass.setVisibility(View.VISIBLE);
            label_set_pass.refreshDrawableState();
            enterpass1.setVisibility(View.VISIBLE);
            enterpass1.refreshDrawableState();
        }

        enterpass1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Input shorter or longer than four characters is ignored without a toast.
                    // Returning false leaves the default DONE handling to the keyboard.
                    if (enterpass1.getText().length()==4) {
                        attempt1 = enterpass1.getText().toString();
                        enterpass1.setText("");
                        enterpass1.setVisibility(View.GONE);
                        enterpass2.setVisibility(View.VISIBLE);
                        enterpass1.refreshDrawableState();
                        enterpass2.refreshDrawableState();

                        Toast toast = Toast.makeText(v.getContext(), msg_repeat, duration);
                        toast.show();


                    }
                }
                return false;
            }
        });
        enterpass2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (enterpass2.getText().length()==4) {
                        attempt2 = enterpass2.getText().toString();
                        // attempt1 is always set here, because enterpass2 becomes visible only
                        // after the first listener has stored it.
                        if (attempt1.equals(attempt2)) {
                            Toast toast = Toast.makeText(v.getContext(), msg_sucess, duration);
                            toast.show();
                            enterpass2.setText("");
                            enterpass1.setText("");

                            editor.putBoolean("IS_PASSWORD_SET", true);
                            editor.putString("password", attempt2);
                            // commit writes synchronously, so the new password is saved before
                            // finish closes the screen.
                            editor.commit();
                            finish();
                        }
                        else
                        {
                            Log.d(TAG, "onEditorAction: attempts do not match");
                            // A mismatch returns to the first field, so both entries must be typed
                            // again, not just the second.
                            attempt1 = "";
                            attempt2 = "";
                            enterpass2.setText("");

                            enterpass2.setVisibility(View.GONE);
                            enterpass2.refreshDrawableState();
                            enterpass1.setVisibility(View.VISIBLE);
                            enterpass1.refreshDrawableState();

                            Toast toast = Toast.makeText(v.getContext(), msg_fail, duration);
                            toast.show();
                        }
                    }
                }
                return false;
            }
        });

        removepassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (removepassword.getText().length()==4) {

                        // The stored value is read from preferences at the time of the attempt
                        // rather than taken from the password field. For example, stored "1234"
                        // and typed "1234" clear the flag, while typed "1243" only clears the
                        // field and shows the failure toast.
                        String check_removepass = sharedPref.getString("password", null);
                        String removal_attempt = removepassword.getText().toString();
                        if(removal_attempt.equals(check_removepass)) {

                            editor.putBoolean("IS_PASSWORD_SET", false);
                            // An empty string is stored rather than removing the key. After this,
                            // a later onCreate decides the mode only from IS_PASSWORD_SET being
                            // false.
                            editor.putString("password", "");
                            editor.commit();
                            removepassword.setText("");

                            Toast toast = Toast.makeText(v.getContext(), msg_pass_removed, duration);
                            toast.show();
                            finish();

                        }
                        else {
                            removepassword.setText("");
                            removepassword.refreshDrawableState();
                            Toast toast = Toast.makeText(v.getContext(), msg_fail, duration);
                            toast.show();
                        }

                    }
                }
                return false;
            }
        });
    }

    void createInterstitialAd()
    {
        Log.d(TAG, "createInterstitialAd: Tapping away");
        // Loading starts right away, so by the time back is pressed isReady may already be true.
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Interstitial ad is ready to show. interstitialAd.isReady() now returns 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final int errorCode)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // The delay is 2 to the power of the capped attempt count, in seconds: attempt 1 gives 2
        // s, attempt 3 gives 8 s, and attempt 6 or higher stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The no-argument Handler posts to the looper of the thread running this callback, and the
        // retry reuses the same interstitialAd and listener.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final int errorCode) { onAdHidden(ad); }

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Interstitial ad is hidden. Go to the settings page

        Intent setting_page = new Intent(this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // CLEAR_TOP with SINGLE_TOP brings an existing Setting instance to the front and clears
        // activities above it, such as this one, instead of stacking a new copy.
        startActivity(setting_page);
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}


    @Override
    public void onBackPressed() {
        // With ads enabled, back never calls super. Navigation happens through the Setting intent,
        // either at once or after the ad closes through onAdHidden.
        if(!areads_disabled)
        {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else {
                Intent setting_page = new Intent(this, Setting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(setting_page);
            }
        }
        else
        {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the interstitial is created only when ads are not
        // disabled.
        if (interstitialAd != null) interstitialAd.destroy();
    }
}
