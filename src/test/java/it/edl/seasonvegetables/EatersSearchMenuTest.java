/*
 * Robolectric tests for the eaten-vegetables list, the search suggestions, the search dialog and
 * the options menu. Each test starts screens the way a user would: it launches the app and taps
 * buttons with the SeasonVegetablesActivityTest helpers, then opens the resulting intents through
 * ListsTest.open. Eaten rows go in through VegetableProviderTest.eat, the same provider path the
 * app uses. The row counts in the eaten test assume the eater table holds only the rows that the
 * test itself inserts.
 */
package it.edl.seasonvegetables;

import static it.edl.seasonvegetables.ListsTest.open;
import static it.edl.seasonvegetables.ListsTest.resolve;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.startApp;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.tap;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.text;
import static it.edl.seasonvegetables.db.VegetableProviderTest.BASE;
import static it.edl.seasonvegetables.db.VegetableProviderTest.eat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.internal.view.menu.MenuBuilder;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EatersSearchMenuTest {

	/**
	 * Query path of the suggestion provider. The typed text is appended as the last path segment,
	 * so SUGGEST + "pE" asks for names that start with "pE".
	 */
	static final String SUGGEST = "content://it.edl.seasonvegetables.db.VegetablesSuggestionProvider/search_suggest_query/";
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. The 24L literal keeps the whole
	 * product in long arithmetic.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * The Robolectric application, used for resolver queries and resource lookups.
	 */
	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void eatenListShowsTheLastThirtyDaysNewestFirstAndOpensTheCard() {
		// The rows are eaten 5, 1 and 40 days ago. Only the first two fall inside the thirty-day
		// window, which is why the list starts with 2 rows.
		long now = System.currentTimeMillis();
		eat(1, now - 5 * DAY);
		eat(8, now - DAY);
		eat(2, now - 40 * DAY);
		Activity eaten = open(tap(startApp(), R.id.eatersButton));
		ListView list = eaten.findViewById(R.id.eaterVegetableList);
		assertEquals(2, list.getAdapter().getCount());
		// a row that another caller inserts shows at once
		eat(3, now);
		// The insert only notifies the list. Running the main looper lets the posted requery
		// finish, so the adapter counts the new row.
		ShadowLooper.idleMainLooper();
		assertEquals(3, list.getAdapter().getCount());
		// Each row's title is the day it was eaten in dd/MM/yyyy, in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		// After the insert, vegetable 3 (eaten now) sits at position 0. Positions 1 and 2 then
		// hold vegetable 8 and vegetable 1, newest first, which is why getView below uses i + 1.
		// Each pair is a vegetable id and its eaten time.
		long[][] expected = {{8, now - DAY}, {1, now - 5 * DAY}};
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i + 1, null, list);
			assertEquals(format.format(new Date(expected[i][1])),
				text(row.findViewById(R.id.eater_item_title)));
			ImageView icon = row.findViewById(R.id.eater_item_vegetable_image);
			// The expected icon is found by the resource name vegetable_icon_<id>, so vegetable 8
			// must show the drawable named vegetable_icon_8.
			assertEquals(context().getResources().getIdentifier("vegetable_icon_" + expected[i][0], "drawable",
				context().getPackageName()), shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// Position 2 is vegetable 1. The started intent carries that vegetable's id in
		// vegetables/1, not the row position.
		shadowOf(list).performItemClick(2);
		Intent card = shadowOf(eaten).getNextStartedActivity();
		assertEquals(BASE + "vegetables/1", card.getDataString());
		assertEquals(VegetableTabActivity.class.getName(), resolve(card));
	}

	@Test
	public void suggestionsMatchTheNameStartInAnyCase() {
		// The mixed-case "pE" must still match Peperone, Pera and Pesca. Columns 1, 2 and 3 are
		// read as name, scientific name and vegetable id; the id also builds the icon resource
		// name.
		try (Cursor found = context().getContentResolver().query(Uri.parse(SUGGEST + "pE"), null, null, null, null)) {
			StringBuilder rows = new StringBuilder();
			while (found.moveToNext()) {
				int icon = context().getResources().getIdentifier("vegetable_icon_" + found.getString(3), "drawable",
					context().getPackageName());
				assertEquals(Intent.ACTION_VIEW, found.getString(found.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)));
				// The icon column holds the drawable resource id as a decimal string, so the int
				// is turned into text before comparing.
				assertEquals("" + icon, found.getString(found.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)));
				rows.append(found.getString(1)).append(" (").append(found.getString(2)).append(") ").append(found.getString(3)).append("; ");
			}
			assertEquals("Peperone (Capsicum annuum) 7; Pera (Pyrus communis) 1008; Pesca (Prunus persica) 1009; ", rows.toString());
		}
		// A one-letter query gets no cursor at all, not an empty one.
		assertNull(context().getContentResolver().query(Uri.parse(SUGGEST + "p"), null, null, null, null));
		// an empty search box sends the bare path
		assertNull(context().getContentResolver().query(Uri.parse(SUGGEST), null, null, null, null));
	}

	@Test
	public void chosenSuggestionOpensItsCard() {
		// A chosen suggestion reaches the search activity as ACTION_VIEW whose data is only the
		// vegetable id. The activity must turn "1005" into a vegetables/1005 card intent and then
		// finish itself.
		Intent suggestion = new Intent(Intent.ACTION_VIEW, Uri.parse("1005"));
		Activity search = Robolectric.buildActivity(VegetableSearchActivity.class, suggestion).setup().get();
		Intent card = shadowOf(search).getNextStartedActivity();
		assertEquals(BASE + "vegetables/1005", card.getDataString());
		assertEquals(VegetableTabActivity.class.getName(), resolve(card));
		assertTrue(search.isFinishing());
	}

	@Test
	public void listSearchRequestOpensTheVegetableSearch() {
		Activity list = open(tap(startApp(), R.id.fruitsListButton));
		assertTrue(list.onSearchRequested());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// SearchDialog is compared by class name because it is not a public platform class.
		assertEquals("android.app.SearchDialog", dialog.getClass().getName());
		assertTrue(dialog.isShowing());
		// The searchable info comes from the list activity's manifest metadata. It must name
		// VegetableSearchActivity and the suggestion provider's authority.
		SearchableInfo searchable = ((SearchManager) list.getSystemService(Context.SEARCH_SERVICE))
			.getSearchableInfo(list.getComponentName());
		assertEquals(VegetableSearchActivity.class.getName(), searchable.getSearchActivity().getClassName());
		assertEquals("it.edl.seasonvegetables.db.VegetablesSuggestionProvider", searchable.getSuggestAuthority());
	}

	/**
	 * Builds a fresh menu and lets the activity inflate into it. Each call therefore shows what
	 * onCreateOptionsMenu sets for that activity.
	 */
	static Menu menu(Activity activity) {
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void menuOpensInfoEverywhereAndHomeBesideTheHomeScreen() {
		Activity home = startApp();
		assertFalse(menu(home).findItem(R.id.menu_backToHome).isVisible());
		assertTrue(menu(home).findItem(R.id.menu_info).isVisible());
		Activity months = open(tap(home, R.id.monthsListButton));
		assertTrue(menu(months).findItem(R.id.menu_backToHome).isVisible());
		assertTrue(menu(months).findItem(R.id.menu_info).isVisible());

		// Going back to home uses an explicit intent to SeasonVegetablesActivity, so the component
		// is checked rather than resolved.
		shadowOf(months).clickMenuItem(R.id.menu_backToHome);
		assertEquals(SeasonVegetablesActivity.class.getName(),
			shadowOf(months).getNextStartedActivity().getComponent().getClassName());
		shadowOf(months).clickMenuItem(R.id.menu_info);
		Activity info = open(shadowOf(months).getNextStartedActivity());
		assertEquals(InfoActivity.class, info.getClass());
		assertEquals("Verdure di Stagione", text(info.findViewById(R.id.splash_application_name)));
		assertEquals("Versione 1.0", text(info.findViewById(R.id.splash_version)));
		assertEquals(info.getString(R.string.info_text), text(info.findViewById(R.id.splash_info)));
		// The info screen also carries an ad banner as the first child of adsMob.
		assertTrue(((ViewGroup) info.findViewById(R.id.adsMob)).getChildAt(0) instanceof AdView);
	}
}
