// Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves in a form that
// Debian's aapt can build: a plain framework Activity, as the app calls nothing of AppCompat's own.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * AndroidX's version extends FragmentActivity; this has no getSupportActionBar or
 * getSupportFragmentManager.
 */
public class AppCompatActivity extends Activity {
}
