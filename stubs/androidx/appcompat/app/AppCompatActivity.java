/*
 * Stand-in for androidx.appcompat (not served here): blankj utilcode's own permission screen,
 * which its ToastUtils reaches, names it as its base class.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends plain Activity, where the real class extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
