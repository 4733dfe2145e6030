/*
 * Robolectric tests of the home screen, plus the startApp, tap and text helpers used by the other
 * test classes. startApp launches through the launcher intent. tap clicks a view and returns the
 * intent that Robolectric recorded for the activity.
 */
package it.edl.seasonvegetables;

import static it.edl.seasonvegetables.db.VegetableProviderTest.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SeasonVegetablesActivityTest {

	/** Starts the app the way the launcher does. */
	static Activity startApp() {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager's launch intent must point at SeasonVegetablesActivity, so the
		// manifest's launcher entry is covered too.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SeasonVegetablesActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(SeasonVegetablesActivity.class, launch).setup().get();
	}

	/** Taps a button and returns the intent that it started. */
	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Reading the recorded intent also removes it. This gives null if the click started
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The text that a TextView shows. */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * The button must start the named screen explicitly, with ACTION_VIEW and a data URI under
	 * BASE.
	 */
	private static void assertOpens(Activity home, int button, Class<?> screen, String uri) {
		Intent started = tap(home, button);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(BASE + uri, started.getDataString());
	}

	@Test
	public void homeShowsBannerAndEachButtonOpensItsScreen() {
		Activity home = startApp();
		ViewGroup ads = home.findViewById(R.id.adsMob);
		// The banner container holds exactly one child, and it must be the ad view.
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		assertOpens(home, R.id.vegetablesListButton, VegetablesListActivity.class, "vegetables");
		assertOpens(home, R.id.fruitsListButton, FruitsListActivity.class, "vegetables");
		assertOpens(home, R.id.monthsListButton, MonthsListActivity.class, "months");
		// Calendar.MONTH is zero-based, so + 1 gives the month id. March, for example, is 2 + 1 =
		// 3, giving months/3.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertOpens(home, R.id.thisMonthButton, MonthViewActivity.class, "months/" + month);
		assertOpens(home, R.id.eatersButton, EatersListActivity.class, "eater");
	}
}
