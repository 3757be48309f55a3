// Stand-in for AndroidX Fragment's DialogFragment, which no reachable registry serves: the platform one, shown through the stand-in FragmentManager.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {
    /**
     * Shows through the platform manager, unlike AndroidX, which uses its own.
     */
    public void show(FragmentManager manager, String tag) { show(manager.platform, tag); }
}
