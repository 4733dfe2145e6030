/*
 * Stand-in for the AdView of Google's old AdMob SDK, an ad service that is not rebuilt here: a
 * plain empty View of the banner's size that shows no ad and calls no network.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	/**
	 * Loads nothing: no ad service is reached.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.widthDp * density), widthMeasureSpec),
			resolveSize((int) (adSize.heightDp * density), heightMeasureSpec));
	}
}
