/*
 * Tests of the three-tab vegetable card. Each test opens the card with the same implicit intent a
 * list tap sends, then switches tabs to reach the child activity behind each one. The checks cover
 * the info tab's text, icon and its wiki and eat buttons; the season tab's months; and the eaten
 * tab's day counts per section. goOffline clears the active network so the app's connectivity
 * check sees no connection for the rest of the test.
 */
package it.edl.seasonvegetables;

import static it.edl.seasonvegetables.ListsTest.open;
import static it.edl.seasonvegetables.SeasonVegetablesActivityTest.text;
import static it.edl.seasonvegetables.db.VegetableProviderTest.BASE;
import static it.edl.seasonvegetables.db.VegetableProviderTest.eat;
import static it.edl.seasonvegetables.db.VegetableProviderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VegetableCardTest {

	/** Opens a card as a list tap does: ACTION_VIEW on vegetables/id, resolved by the manifest. */
	static VegetableTabActivity card(long id) {
		// The card is found through the manifest by open, so its intent filter is checked as well.
		return open(new Intent(Intent.ACTION_VIEW, Uri.parse(BASE + "vegetables/" + id)));
	}

	static Activity tab(VegetableTabActivity card, int index) {
		// Switching the tab starts that tab's child through the LocalActivityManager. The main
		// looper is then run so posted work finishes before the current child is read.
		card.getTabHost().setCurrentTab(index);
		ShadowLooper.idleMainLooper();
		return card.getLocalActivityManager().getCurrentActivity();
	}

	static void goOffline() {
		// With no active network info, the app's connectivity check reports offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void cardRunsThreeTabsForItsVegetable() {
		VegetableTabActivity card = card(8);
		TabHost tabs = card.getTabHost();
		assertEquals(3, tabs.getTabWidget().getChildCount());
		String[] titles = {"Info", "Stagionalità", "Consumi"};
		for (int i = 0; i < 3; i++) {
			TextView title = tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			assertEquals(titles[i], text(title));
			// Every tab title must be drawn in black.
			assertEquals(Color.BLACK, title.getCurrentTextColor());
		}
		assertTrue(((ViewGroup) card.findViewById(R.id.adsMob)).getChildAt(0) instanceof AdView);

		String[] activities = {VegetableViewActivity.class.getName(), VegetableMonthsViewActivity.class.getName(),
			VegetableEaterViewActivity.class.getName()};
		String[] uris = {"vegetables/8", "vegetablemonths/8", "eater/8"};
		// Each child activity must get the vegetable id inside the URI of its own table:
		// vegetables, vegetablemonths or eater.
		for (int i = 2; i >= 0; i--) {
			Activity child = tab(card, i);
			assertEquals(activities[i], child.getClass().getName());
			assertEquals(BASE + uris[i], child.getIntent().getDataString());
		}
	}

	@Test
	public void infoShowsTheVegetableAndHidesOrGreysTheWikiButton() {
		Activity info = tab(card(8), 0);
		assertEquals("Pomodoro", text(info.findViewById(R.id.vegetableName)));
		assertEquals("Solanum lycopersicum", text(info.findViewById(R.id.vegetableSName)));
		assertEquals("Bacca rossa estiva, per insalate e salse.", text(info.findViewById(R.id.vegetableDescription)));
		assertEquals("18 kcal per 100 g", text(info.findViewById(R.id.vegetableCal100)));
		ImageView icon = info.findViewById(R.id.list_item_image);
		assertEquals(R.drawable.vegetable_icon_8, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The wiki button shows only for a vegetable that has a wiki URL.
		assertEquals(View.VISIBLE, info.findViewById(R.id.button_wiki).getVisibility());

		// Anguria has no wiki URL
		assertEquals(View.INVISIBLE, tab(card(1001), 0).findViewById(R.id.button_wiki).getVisibility());

		goOffline();
		View wiki = tab(card(8), 0).findViewById(R.id.button_wiki);
		// Offline, the button stays visible but must switch to the white_button background.
		assertEquals(R.drawable.white_button, shadowOf(wiki.getBackground()).getCreatedFromResId());
	}

	@Test
	public void wikiButtonOpensTheWikiPageOnline() {
		tab(card(1), 0).findViewById(R.id.button_wiki).performClick();
		// The browser start is read from the application's shadow, because the click comes from a
		// tab's child activity.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://it.wikipedia.org/wiki/Asparagus_officinalis", browser.getDataString());
	}

	@Test
	public void wikiButtonOfflineAlertsAndOpensNothing() {
		goOffline();
		// Offline, the click must show the "Nessuna connessione" alert and start no activity at
		// all.
		tab(card(1), 0).findViewById(R.id.button_wiki).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Nessuna connessione", shadowOf(alert).getTitle().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void eatButtonLogsTheVegetableOnlyOnYes() {
		Activity info = tab(card(8), 0);
		info.findViewById(R.id.button_eat).performClick();
		// The eat button first asks "Hai mangiato Pomodoro?". Nothing is written until that
		// question is answered.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hai mangiato Pomodoro?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// "No" writes nothing, and rows gives the empty string when eater/8 has no rows.
		assertEquals("", rows("eater/8", "vegetable_id"));

		info.findViewById(R.id.button_eat).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// "Yes" inserts one row for vegetable 8 and shows the "Fatto" toast.
		assertEquals("8", rows("eater/8", "vegetable_id"));
		assertEquals("Fatto", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void monthsTabListsTheSeasonAndOpensAMonth() {
		// Pomodoro's season runs from June to September.
		ListActivity months = (ListActivity) tab(card(8), 1);
		ListView list = months.getListView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.monthName)));
		}
		assertEquals(List.of("Giugno", "Luglio", "Agosto", "Settembre"), names);
		// Position 1 is Luglio, and the intent carries months/7, the month's id rather than the
		// row position.
		shadowOf(list).performItemClick(1);
		Intent month = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BASE + "months/7", month.getDataString());
		assertEquals(MonthViewActivity.class.getName(), ListsTest.resolve(month));
	}

	@Test
	public void eatenTabCountsDaysInTheirSections() {
		long day = 24L * 60 * 60 * 1000;
		long now = System.currentTimeMillis();
		// The six eaten rows fall 0, 0, 10, 100, 300 and 400 days back. Each is counted only in
		// its narrowest section: two in the last week, one each in the last month, six months and
		// year. The 400-day row falls in none of them.
		for (long ago : new long[] {0, 0, 10, 100, 300, 400}) {
			eat(8, now - ago * day);
		}
		ListView list = tab(card(8), 2).findViewById(R.id.eaterVegetableList);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		String section = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!adapter.isEnabled(i)) {
				section = (String) adapter.getItem(i);
			} else {
				// A row's "entry" value is the count of days for the section above it.
				rows.add(section + " " + ((Map<?, ?>) adapter.getItem(i)).get("entry"));
			}
		}
		// Sorting keeps the assertion from depending on the order of the sections.
		Collections.sort(rows);
		assertEquals(List.of("Ultima settimana 2", "Ultimi sei mesi 1", "Ultimo anno 1", "Ultimo mese 1"), rows);
	}
}
