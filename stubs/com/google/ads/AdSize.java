/*
 * Stand-in for the AdSize of Google's old AdMob SDK, an ad service that is not rebuilt here: only
 * the BANNER size that the app asks for.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
