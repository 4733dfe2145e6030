/*
 * Stand-in for the AdRequest of Google's old AdMob SDK, an ad service that is not rebuilt here: a
 * request that no ad service ever receives.
 */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public AdRequest addTestDevice(String deviceId) {
		return this;
	}
}
