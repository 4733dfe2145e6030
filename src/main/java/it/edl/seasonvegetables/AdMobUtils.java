package it.edl.seasonvegetables;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * The calling activity's content view must already contain a LinearLayout with id adsMob.
 * Otherwise findViewById returns null.
 */
public class AdMobUtils {
	
	public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Add an AdMob banner to the received activity
	 */
	public static void addAdMob(Activity activity) {
		// Create the adView
		AdView adView = new AdView(activity, AdSize.BANNER, MY_AD_UNIT_ID);

		// Lookup the LinearLayout with id adsMob
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.adsMob);

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		// Registered test devices receive test ads instead of live ones.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(adRequest);
	}
}
