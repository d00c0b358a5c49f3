// Stand-in for the Audience Network ad SDK, which can't be had here: what an ad tells its listener.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
