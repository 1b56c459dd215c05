/* Stand-in for the Google Mobile Ads SDK's AdListener: ad events that a plain stand-in never sends. */
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK's AdListener also has onAdLoaded.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
