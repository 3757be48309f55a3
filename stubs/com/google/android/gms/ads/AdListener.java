// Stand-in for Google Mobile Ads' AdListener, which no reachable registry serves.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared here, unlike the SDK's AdListener, which also has load callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
