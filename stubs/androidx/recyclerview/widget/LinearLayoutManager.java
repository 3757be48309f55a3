// Stand-in for AndroidX RecyclerView's LinearLayoutManager, which no reachable registry serves.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;

    /**
     * Ignores reverseLayout, unlike the library, which then lays items out from the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) { this.orientation = orientation; }
}
