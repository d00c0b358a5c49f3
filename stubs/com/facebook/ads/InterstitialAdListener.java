// Stand-in for the Audience Network ad SDK, which can't be had here: what a full-screen ad tells its listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
