// Stand-in for Google Mobile Ads' AdView, which no reachable registry serves: only the type is declared.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the SDK's AdView.
 */
public class AdView {
}
