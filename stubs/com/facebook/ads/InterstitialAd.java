// Stand-in for the Audience Network ad SDK, which can't be had here: loading leaves one ad ready at
// once, and showing it tells the listener and uses it up. Nothing is drawn.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = true;
		if (listener != null)
			listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		if (listener != null)
			listener.onInterstitialDisplayed(this);
	}

	public void destroy() {
		loaded = false;
		listener = null;
	}
}
