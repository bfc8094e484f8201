/*
 * Gates access behind a stored four-character code. When the keyboard's done action fires with
 * four characters entered, the entry is compared with the "password" string in the "PrefsFile"
 * preferences. On a match it opens Setting if the launching intent's "accessing_setting" extra is
 * "Yes". Otherwise it returns RESULT_OK with a "logged_in" extra and finishes. A mismatch clears
 * the field and shows a toast.
 */
package com.allenor.moneyprank;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class password_screen extends AppCompatActivity  {

    Keyboard mKeyboard;
    KeyboardView mKeyboardView;
    EditText password;
    String pass;
    String exampleString = "";
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    public static final String MY_PREFS_NAME = "PrefsFile";
    CharSequence msg_fail = "Incorrect Password, try again!";
    int duration = Toast.LENGTH_SHORT;
    public static final String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_screen);


        SharedPreferences sharedPref =password_screen.this.getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
        editor = sharedPref.edit();
        // Null when no password is stored; equals then never matches, so every entry is rejected.
        pass = sharedPref.getString("password",null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exampleString = extras.getString("accessing_setting");
        }
        Log.d("", "onCreate: ");

        password = findViewById (R.id.passwordlock);
        password.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Check the 4-digit code once the user presses "done"
                if (actionId == EditorInfo.IME_ACTION_DONE && password.getText().length() == 4) {
                    // Reached only for the done action with exactly 4 characters; any other length
                    // is ignored without feedback.
                    if (password.getText().toString().equals(pass)) {
                        // This branch does not call finish, so the lock screen stays in the back
                        // stack under Setting.
                        if (exampleString.equals("Yes")) {
                            Intent in = new Intent(password_screen.this, Setting.class);
                            startActivity(in);
                        } else {
                            Intent intent = new Intent(password_screen.this, MainActivity.class);
                            intent.putExtra("logged_in",true);
                            password_screen.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    } else {
                        password.setText("");
                        password.refreshDrawableState();
                        Toast.makeText(v.getContext(), msg_fail, duration).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default done
                // handling still runs.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // finishAffinity also closes the activities below this one that share its affinity, so
        // back cannot skip the lock.
        finishAffinity();
    }
}
