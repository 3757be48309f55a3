// Stand-in for AndroidX AppCompat's AppCompatActivity, which no reachable registry serves.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * Wraps anew on each call, unlike AppCompat, which returns one support manager.
     */
    public FragmentManager getSupportFragmentManager() { return new FragmentManager(getFragmentManager()); }
}
