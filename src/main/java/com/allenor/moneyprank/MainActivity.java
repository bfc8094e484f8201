/*
 * Fills the bank screen from the shared preferences file and locks it behind password_screen.
 * onCreate binds the views and the settings button. onResume runs on every return to the front: it
 * first asks for a login when a password is set and not yet accepted, then refills every text and
 * the avatar from the stored keys. onActivityResult records the login answer, and Android delivers
 * it before the next onResume, so an accepted login stops the prompt.
 */
package com.allenor.moneyprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen. Each time it comes to the front it shows what the settings screens stored in
 * "PrefsFile". With a password set, it asks for it through password_screen until logged in.
 */
public class MainActivity extends AppCompatActivity {
    public static final String MY_PREFS_NAME = "PrefsFile";
    /**
     * Request code that onActivityResult matches to pick out the login answer from other results.
     */
    static final int LOGIN_REQUEST = 1;
    SharedPreferences sharedPref;
    TextView bank_name, current_balance;
    TextView[] person_names, trans_balances;
    ImageView avatar;
    Button settings;
    /**
     * Starts false in each new instance and changes only through a LOGIN_REQUEST result, so a
     * recreated activity asks again.
     */
    boolean logged_in = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        bank_name = findViewById(R.id.bank_name);
        current_balance = findViewById(R.id.current_balance);
        avatar = findViewById(R.id.avatar);
        settings = findViewById(R.id.settings);
        person_names = new TextView[]{findViewById(R.id.l1_person_name), findViewById(R.id.l2_person_name), findViewById(R.id.l3_person_name)};
        trans_balances = new TextView[]{findViewById(R.id.l1_trans_balance), findViewById(R.id.l2_trans_balance), findViewById(R.id.l3_trans_balance)};

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks only whether a password is set, not logged_in, so it asks for the
                // code even after a login; the extra makes password_screen open Setting after the
                // right code.
                if (sharedPref.getBoolean("IS_PASSWORD_SET", false)) {
                    Intent intent = new Intent(MainActivity.this, password_screen.class);
                    intent.putExtra("accessing_setting", "Yes");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MainActivity.this, Setting.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sharedPref.getBoolean("IS_PASSWORD_SET", false) && !logged_in) {
            startActivityForResult(new Intent(MainActivity.this, password_screen.class), LOGIN_REQUEST);
        }
        // Missing keys fall back to defaults: with no currency and no balance the text is " 0",
        // and with EUR and 2500 it is "EUR 2500".
        String currency = sharedPref.getString("currency", "");
        bank_name.setText(sharedPref.getString("Bank_Name", ""));
        current_balance.setText(currency + " " + sharedPref.getString("current_balance", "0"));
        if (sharedPref.getString("Avatar", "Male").equals("Female")) {
            avatar.setImageResource(R.drawable.avatar_female);
        } else {
            avatar.setImageResource(R.drawable.avatar_male);
        }
        for (int i = 0; i < 3; i++) {
            person_names[i].setText(sharedPref.getString("l" + (i + 1) + "_person_name", ""));
            trans_balances[i].setText(currency + " " + sharedPref.getString("l" + (i + 1) + "_trans_balance", "0"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST && data != null) {
            logged_in = data.getBooleanExtra("logged_in", false);
        }
    }
}
