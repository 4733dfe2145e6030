/*
 * Stand-in for the AdView of Google's old AdMob SDK, an ad service that is not rebuilt here: a
 * plain empty View that shows no ad and calls no network.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * Loads nothing: no ad service is reached.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
