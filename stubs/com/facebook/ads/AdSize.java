// Stand-in for the Audience Network ad SDK, which can't be had here: a banner's height in dp.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
