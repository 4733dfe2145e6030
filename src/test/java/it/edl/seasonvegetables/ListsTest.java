/*
 * Robolectric tests of the vegetable, fruit and month list screens, plus helpers that other test
 * classes import. open starts whatever activity an intent names or the manifest resolves, and
 * resolve does the manifest lookup for implicit intents. sections renders a sectioned adapter as
 * "Header: row, row | Header: row", and tapRow clicks a row found by name and returns the intent
 * it started. The helpers treat disabled rows as section headers whose item is the title String,
 * and enabled rows as maps holding a "name". This matches the header and item rows of
 * SeparatedListAdapter.
 */
package it.edl.seasonvegetables;

import static it.edl.seasonvegetables.db.VegetableProviderTest.BASE;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.startApp;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.tap;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Month names at index 0 to 11, matching the zero-based Calendar.MONTH used in
	 * thisMonthButtonShowsTodaysMonth.
	 */
	static final String[] MONTHS = {"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno",
		"Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"};

	/** Starts the activity that the intent resolves to, the way the system does. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		// An explicit component wins. Otherwise the class comes from the manifest through resolve.
		// The cast is unchecked, so a caller whose T differs from the started class fails with
		// ClassCastException at the assignment.
		Class<T> target;
		try {
			target = (Class<T>) Class.forName(intent.getComponent() != null ? intent.getComponent().getClassName()
				: resolve(intent));
		} catch (ClassNotFoundException e) {
			// A class the manifest names but the classpath lacks fails the test instead of being
			// declared as a checked exception.
			throw new AssertionError(e);
		}
		// setup runs the activity through create, start and resume, as a normal launch does.
		return Robolectric.buildActivity(target, intent).setup().get();
	}

	/** The activity that the manifest gives for an implicit intent. */
	static String resolve(Intent intent) {
		// The caller's intent is copied so it stays unchanged. resolveType asks the content
		// resolver for the MIME type of a content URI; the copy gets that type so manifest filters
		// that match on data type can match it.
		Intent typed = new Intent(intent);
		typed.setDataAndType(intent.getData(), intent.resolveType(RuntimeEnvironment.getApplication()));
		return typed.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
	}

	static ListView contentList(Activity activity) {
		// Assumes the screen's list is the first child of the content frame.
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The list as text: "Header: row, row | Header: row". */
	static String sections(ListAdapter adapter) {
		// A disabled row starts a section: " | " goes before every section but the first, then
		// "Title:". An enabled row gets a space when the previous item is a title String and ", "
		// otherwise. Example: header "C" with Carciofo and Carota gives "C: Carciofo, Carota".
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!adapter.isEnabled(i)) {
				text.append(text.length() == 0 ? "" : " | ").append(adapter.getItem(i)).append(":");
			} else {
				text.append(adapter.getItem(i - 1) instanceof String ? " " : ", ")
					.append(((Map<?, ?>) adapter.getItem(i)).get("name"));
			}
		}
		return text.toString();
	}

	static int positionOf(ListAdapter adapter, String name) {
		// Headers are skipped because their items are Strings, not maps. The first matching row
		// wins. A missing name fails with an AssertionError that names it.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Map && name.equals(((Map<?, ?>) adapter.getItem(i)).get("name"))) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Taps the named row and returns the intent that it sent. */
	static Intent tapRow(Activity activity, ListView list, String name) {
		// performItemClick passes the adapter's item id to the click listener, which is how rows
		// past a header can open their own id.
		shadowOf(list).performItemClick(positionOf(list.getAdapter(), name));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void vegetablesListHasLetterSectionsIconsAndOpensTheTappedCard() {
		// The vegetables screen groups rows under first-letter sections. The same check holds for
		// the fruits screen.
		Activity screen = open(tap(startApp(), R.id.vegetablesListButton));
		ListView list = contentList(screen);
		assertEquals("A: Asparago | B: Broccolo | C: Carciofo, Carota, Cavolfiore | M: Melanzana"
			+ " | P: Peperone, Pomodoro | S: Spinacio | Z: Zucchina", sections(list.getAdapter()));

		// The position counts the header rows above Pomodoro.
		int row = positionOf(list.getAdapter(), "Pomodoro");
		ImageView icon = list.getAdapter().getView(row, null, list).findViewById(R.id.list_item_image);
		assertEquals(R.drawable.vegetable_icon_8, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// a row past the first section opens its own id, not its position
		Intent card = tapRow(screen, list, "Pomodoro");
		assertEquals(Intent.ACTION_VIEW, card.getAction());
		assertEquals(BASE + "vegetables/8", card.getDataString());
		assertEquals(VegetableTabActivity.class.getName(), resolve(card));
	}

	@Test
	public void fruitsListHasOnlyFruits() {
		Activity screen = open(tap(startApp(), R.id.fruitsListButton));
		ListView list = contentList(screen);
		assertEquals("A: Albicocca, Anguria, Arancia | C: Ciliegia | F: Fragola | K: Kiwi | L: Limone"
			+ " | M: Mela | P: Pera, Pesca | U: Uva", sections(list.getAdapter()));
		assertEquals(BASE + "vegetables/1009", tapRow(screen, list, "Pesca").getDataString());
	}

	@Test
	public void monthsListShowsTwelveMonthsAndOpensTheTappedMonth() {
		Activity screen = open(tap(startApp(), R.id.monthsListButton));
		// The months screen is a ListActivity, so its list is read directly instead of through
		// contentList.
		ListView list = ((android.app.ListActivity) screen).getListView();
		// The months list has no headers: exactly one row per month.
		assertEquals(12, list.getAdapter().getCount());
		for (int i = 0; i < 12; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(MONTHS[i], text(row.findViewById(R.id.month_item_title)));
		}
		// Position 6 is Luglio, and the intent carries months/7 because month ids start at 1.
		shadowOf(list).performItemClick(6);
		Intent month = shadowOf(screen).getNextStartedActivity();
		assertEquals(BASE + "months/7", month.getDataString());
		assertEquals(MonthViewActivity.class.getName(), resolve(month));

		Activity july = open(month);
		assertEquals("Luglio", text(july.findViewById(R.id.monthName)));
		ListView produce = july.findViewById(R.id.monthVegetableslist);
		// The month view groups its produce under two sections, Frutta and Verdure.
		assertEquals("Frutta: Albicocca, Anguria, Ciliegia, Limone, Pera, Pesca"
			+ " | Verdure: Carota, Melanzana, Peperone, Pomodoro, Zucchina", sections(produce.getAdapter()));
		assertEquals(BASE + "vegetables/6", tapRow(july, produce, "Melanzana").getDataString());
	}

	@Test
	public void thisMonthButtonShowsTodaysMonth() {
		// MONTHS is indexed by the zero-based Calendar.MONTH of the current date, so the expected
		// name follows the day the test runs.
		Activity month = open(tap(startApp(), R.id.thisMonthButton));
		assertEquals(MONTHS[Calendar.getInstance().get(Calendar.MONTH)],
			text(month.findViewById(R.id.monthName)));
		ListView produce = month.findViewById(R.id.monthVegetableslist);
		// The month changes with the run date, so the pattern only requires Limone among the
		// fruits and Carota among the vegetables. The test thus passes only if both are in season
		// every month.
		assertTrue(sections(produce.getAdapter()).matches("Frutta: .*Limone.* \\| Verdure: .*Carota.*"));
	}
}
