// Stand-in for AndroidX Fragment's FragmentManager, which no reachable registry serves: wraps the platform one.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    /**
     * Only holds a platform manager, unlike AndroidX's, which manages fragments itself.
     */
    public FragmentManager(android.app.FragmentManager platform) { this.platform = platform; }
}
