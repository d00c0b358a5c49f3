// Stand-in for the Audience Network ad SDK, which can't be had here: an ad load error.
package com.facebook.ads;

public class AdError {
}
