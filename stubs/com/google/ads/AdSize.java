/*
 * Stand-in for the AdSize of Google's old AdMob SDK, an ad service that is not rebuilt here: only
 * the BANNER size that the app asks for, 320 x 50 dp.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
