// Stand-in for Google Mobile Ads, which no reachable registry serves: no ad network, initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener is called synchronously here, while the SDK calls back later.
        listener.onInitializationComplete();
    }
}
