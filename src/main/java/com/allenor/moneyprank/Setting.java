/*
 * Shows a settings menu whose buttons open other screens, and sells an in-app product that turns
 * ads off. When the "ads_disabled" preference is false, each tap first shows an interstitial if
 * one is loaded and records the target in activity_to_open_sr_no. onAdHidden or onAdDisplayFailed
 * later passes that number to activity_open_decider, which starts the screen. The billing client
 * is set up only when ads are enabled; it queries one product, wires the remove-ads button to a
 * purchase flow, and writes the preference true once a purchase is acknowledged. onResume re-reads
 * the preferences, builds a fresh interstitial and refreshes the password button's label.
 */
package com.allenor.moneyprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own purchase listener and ad listener, so billing results and interstitial events
 * all arrive as callbacks on this activity.
 */
public class Setting extends AppCompatActivity implements PurchasesUpdatedListener, MaxAdListener {

    ImageButton addbalance, changetransaction, setcurrency, setpassword, p2pactivity, avatar_btn;
    TextView setpass_textview;
    ImageButton changebankname, removeads;
    /**
     * Fake progress percentage shared by OpenCurrencyPickerTask, which adds 15 per step until it
     * reaches 100, and onResume, which resets it to 25 before any tap can start the task.
     */
    private int mProgressStatus = 5;
    /**
     * Created while the activity is constructed, so the runnables the background task posts
     * through it run on that thread rather than the worker thread.
     */
    private Handler mHandler = new Handler();
    ProgressBar progressBar;
    boolean ispassset;
    private BillingClient billingClient;
    /**
     * Product ids sent to the product details query; it gets its single entry in onCreate only
     * when ads are enabled.
     */
    private List skuList = new ArrayList();
    /**
     * Product id that is both queried and matched against the returned details before the
     * remove-ads button is wired.
     */
    private String sku = "inapp_purchase";
    private static final String TAG = "";
    /**
     * Preference key shared with the other screens; true means the product is owned and every ad
     * branch is skipped.
     */
    String adscheck = "ads_disabled";
    Boolean areads_disabled;
    /**
     * sharedPreferences and sharedPref are both opened on "PrefsFile" in private mode, so they
     * read the same store.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    public static final String MY_PREFS_NAME = "PrefsFile";
    private Boolean testMode =true;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    /**
     * Screen chosen by the last tap that showed an ad: 1 to 7 are the menu screens and 10 is
     * MainActivity. The initial 0 matches no case in activity_open_decider.
     */
    int activity_to_open_sr_no;
    private String interstitial_id = "SettingInterstitial";
    boolean adready =false,backpresstomain=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Loads the ads flag first, because it decides whether billing is set up at all.
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = sharedPref.edit();
        areads_disabled = sharedPref.getBoolean(adscheck, false);
        removeads = findViewById(R.id.remove_ad);
        Log.d(TAG, "onCreate: Log D fucking Works ");
        // Without this branch the remove-ads button never gets a click listener, so it does
        // nothing once the product is owned.
        if (!areads_disabled) {
            skuList.add(sku);
            setupBillingClient();
        }

        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Reassigns editor to a new editor on the same store; the purchase callbacks write through
        // this one.
        editor = sharedPreferences.edit();
        ispassset = sharedPreferences.getBoolean("IS_PASSWORD_SET", false);

        addbalance = findViewById(R.id.addbalance);
        changetransaction = findViewById(R.id.changetransactionamount);
        p2pactivity = findViewById(R.id.p2p_image_button);
        setcurrency = findViewById(R.id.setcurrency);
        setpassword = findViewById(R.id.setpassword_mc);
        avatar_btn = findViewById(R.id.avatar_activity_btn);
        progressBar = findViewById(R.id.progressBar);
        setpass_textview = findViewById(R.id.setpass);
        changebankname = findViewById(R.id.changebanknameicon);

        // The label names the action a tap will take: "Remove Password" when a password is already
        // stored, "Set Password" otherwise.
        if (ispassset == true) {
            setpass_textview.setText("Remove Password");
            setpassword.setImageResource(R.drawable.ic_lock_open_black_24dp);

        } else {
            setpass_textview.setText("Set Password");
            setpassword.setImageResource(R.drawable.ic_lock_black_24dp);

        }


        // interstitialAd exists only when onResume ran with ads enabled, which is the only case in
        // which these handlers dereference it. A loaded ad is shown with code 1, and the screen
        // opens only once the ad closes; an unloaded ad never blocks navigation.
        addbalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {
                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=1;
                        interstitialAd.showAd();
                    } else {
                        Intent intent = new Intent(Setting.this, addbalance.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Setting.this, addbalance.class);
                    startActivity(intent);
                }

            }

        });
        // Same ad-then-open pattern with code 2 for the transaction amount screen.
        changetransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {

                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=2;
                        interstitialAd.showAd();
                    } else {
                        Intent intent = new Intent(Setting.this, changetransaction.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Setting.this, changetransaction.class);
                    startActivity(intent);
                }


            }

        });
        // Same pattern with code 3 for p2p_name_change.
        p2pactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {
                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=3;
                        interstitialAd.showAd();
                    } else {
                        Intent intent = new Intent(Setting.this, p2p_name_change.class);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Setting.this, p2p_name_change.class);
                    startActivity(intent);
                }


            }

        });
        // Code 4. Instead of starting an activity directly, this shows the progress bar and runs
        // the task that opens selectcurrency.
        setcurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {
                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=4;
                        interstitialAd.showAd();
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        new OpenCurrencyPickerTask().execute();
                    }

                }
                else {
                    progressBar.setVisibility(View.VISIBLE);
                    new OpenCurrencyPickerTask().execute();

                }

            }

        });
        // Code 5. The same screen is used both to set and to remove the password.
        setpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {
                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=5;
                        interstitialAd.showAd();
                    } else {
                        Intent intent = new Intent(Setting.this, setpassword.class);
                        startActivity(intent);
                    }


                }
                else {
                    Intent intent = new Intent(Setting.this, setpassword.class);
                    startActivity(intent);
                }

            }

        });
        // Same pattern with code 6 for changeavatar.
        avatar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {
                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=6;
                        interstitialAd.showAd();
                    } else {

                        Intent intent = new Intent(Setting.this, changeavatar.class);
                        startActivity(intent);
                    }

                }
                else {
                    Intent intent = new Intent(Setting.this, changeavatar.class);
                    startActivity(intent);
                }


            }

        });
        // Same pattern with code 7 for changebankname.
        changebankname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!areads_disabled) {
                    if (interstitialAd.isReady()) {
                        activity_to_open_sr_no=7;
                        interstitialAd.showAd();
                    } else {

                        Intent intent = new Intent(Setting.this, changebankname.class);
                        startActivity(intent);
                    }

                }
                else {
                    Intent intent = new Intent(Setting.this, changebankname.class);
                    startActivity(intent);
                }

            }

        });
    }


    /**
     * Called from every onResume while ads are enabled; each call builds a new ad object and
     * starts loading it, and the later callbacks report to this activity.
     */
    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd("YOUR_SETTING_AD_UNIT_ID",this);
        interstitialAd.setListener(this);

        // Load the first interstitial
        interstitialAd.loadAd();

    }
    @Override
    public void onAdLoaded(MaxAd ad) {
        // Resets the backoff so the next failure after a success waits 2 seconds again.
        retryAttempt = 0;

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Opens the screen picked before the ad was shown, so navigation happens only after the
        // user closes the ad.
        activity_open_decider(activity_to_open_sr_no);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Example: on the third consecutive failure retryAttempt is 3, so the delay is 2^3 = 8 s,
        // or 8000 ms; on the seventh and later failures min() holds the exponent at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The runnable reads the interstitialAd field when it fires, so if onResume replaced the
        // ad in the meantime, the newer ad is the one reloaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        // A display failure counts as a closed ad, so the screen the user tapped still opens.
        onAdHidden(ad);
    }

    private void setupBillingClient() {
        // enablePendingPurchases is part of the builder chain here, and setListener(this) routes
        // every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                int billingResponse = billingResult.getResponseCode();

                // Only a successful setup loads the product details; any other result and any
                // later disconnect leave the remove-ads button without a listener.
                if (billingResponse == BillingClient.BillingResponseCode.OK)
                    loadAllSkus();
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    private void loadAllSkus() {
        // Checked again before querying because the connection can drop between setup and this
        // call.
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        Log.d(TAG, "onSkuDetailsResponse: Billing Result is ready");
                        // Each returned detail whose id matches the wanted product gets a listener
                        // that captures that SkuDetails, and a tap launches the purchase flow with
                        // it.
                        for (final SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            if (sku.equals(Setting.this.sku))
                                removeads.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                        billingClient.launchBillingFlow(Setting.this, purchaseParams);
                                    }
                                });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int billingResponseCode = billingResult.getResponseCode();
        // A successful result with purchases hands each one to handlePurchase. A null list, or any
        // code other than the three handled here, is ignored.
        if (billingResponseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases)
                handlePurchase(purchase);
        }
        else if (billingResponseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned product writes the flag, but the in-memory areads_disabled stays as
            // it was until onResume reads it again, so ads can still appear until then.
            Toast.makeText(getApplicationContext(), "You already own this product", Toast.LENGTH_LONG).show();
            editor.putBoolean(adscheck, true);
            editor.commit();
        }
        else if (billingResponseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, "Purchase Cancelled by User", Toast.LENGTH_LONG).show();
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Only completed purchases that are not yet acknowledged go on; pending or already
        // acknowledged purchases write nothing here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int billingResponseCode = billingResult.getResponseCode();

                    if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                        Toast.makeText(getApplicationContext(), "Congratulations: You are now the Premium User", Toast.LENGTH_LONG).show();
                        // commit() writes synchronously. Setting the field as well makes later
                        // taps on this screen skip ads at once, and the other screens read the
                        // stored flag when they are created.
                        editor.putBoolean(adscheck,true);
                        editor.commit();

                        areads_disabled=true;

                    }

                }
            });
        }
    }

    /**
     * Starts the currency picker, then animates the progress bar on a worker thread while the new
     * screen comes up.
     */
    private class OpenCurrencyPickerTask extends AsyncTask<Void, Void, Void> {
        protected void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);

        }

        protected Void doInBackground(Void... progress) {
            progressBar.setProgress(mProgressStatus);
            Intent intent = new Intent(Setting.this, selectcurrency.class);
            startActivity(intent);

            // Worked trace from the value 25 set in onResume: 40, 55, 70, 85, 100, which is five
            // passes of 500 ms each, about 2.5 s. The isCancelled check comes after the increment,
            // so cancelling skips only the post for that pass.
            while (mProgressStatus < 100) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mProgressStatus += 15;
                if (isCancelled()) break;

                // Update the progress bar
                mHandler.post(new Runnable() {
                    public void run() {
                        progressBar.setProgress(mProgressStatus);
                    }
                });

            }

            return null;
        }
    }
    @Override
    public void onBackPressed() {
        // With ads enabled, a loaded ad is shown with code 10, and closing it leads to
        // MainActivity. Without a loaded ad, MainActivity is started directly. With ads disabled,
        // the default back behaviour runs instead.
        if (!areads_disabled) {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
                // Assigned after showAd, but read only when onAdHidden or onAdDisplayFailed calls
                // activity_open_decider.
                activity_to_open_sr_no=10;// going to Main Activity
            } else {
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and finishes
                // the activities above it, rather than stacking a new copy.
                startActivity(new Intent(Setting.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                Log.d(TAG, "onBackPressed: ad wasn't ready");
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad exists only if some onResume ran with ads enabled, so it may still be null here.
        if (interstitialAd != null) interstitialAd.destroy();
    }

    @Override
    protected void onResume() {
        // Re-read on every return so that changes made while another screen was in front,
        // including a purchase, take effect.
        areads_disabled = sharedPref.getBoolean(adscheck, false);
        ispassset = sharedPreferences.getBoolean("IS_PASSWORD_SET", false);
        if (!areads_disabled)
            createInterstitialAd();

        if (ispassset == true) {
            setpass_textview.setText("Remove Password");
            setpassword.setImageResource(R.drawable.ic_lock_open_black_24dp);

        } else {
            setpass_textview.setText("Set Password");
            setpassword.setImageResource(R.drawable.ic_lock_black_24dp);

        }
        // Resets the start value for the next currency tap and hides the bar that the tap showed.
        mProgressStatus=25;
        progressBar.setVisibility(View.INVISIBLE);
        super.onResume();
    }
    public void activity_open_decider(int activity_number) {
        // Any code not listed, such as the initial 0, opens nothing, so the ad closes and the user
        // stays on this screen.
        switch (activity_number) {
            case 1:
                startActivity(new Intent(Setting.this, addbalance.class));
                break;
            case 2:
                startActivity(new Intent(Setting.this, changetransaction.class));
                break;
            case 3:
                startActivity(new Intent(Setting.this, p2p_name_change.class));
                break;
            case 4:
                progressBar.setVisibility(View.VISIBLE);
                new OpenCurrencyPickerTask().execute();
                break;
            case 5:
                startActivity(new Intent(Setting.this, setpassword.class));
                break;
            case 6:
                startActivity(new Intent(Setting.this, changeavatar.class));
                break;
            case 7:
                startActivity(new Intent(Setting.this, changebankname.class));
                break;
            case 10://to go back to MainActivity
                startActivity(new Intent(Setting.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;

        }
    }

}
