// Stand-in for the Flurry analytics service, which can't be reached here: it records nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static void setLogEnabled(boolean enabled) {
	}

	public static void init(Context context, String apiKey) {
	}

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}
}
