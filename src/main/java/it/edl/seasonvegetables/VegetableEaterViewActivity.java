/*
 * Shows the user's eater entries as a sectioned list, with one row per day and the number of
 * entries that day. onCreate queries the intent's URI for ids and dates, newest first, and keeps
 * the cursor. onResume requeries it and rebuilds the whole list each time. Every entry falls into
 * exactly one window: last week, last month, last six months or last year. Older entries are
 * dropped. Each non-empty window becomes a SimpleAdapter added to a SeparatedListAdapter under a
 * localized header.
 */
package it.edl.seasonvegetables;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import it.edl.seasonvegetables.adapters.SeparatedListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VegetableEaterViewActivity extends Activity {

	public static final String LOG_TAG = VegetableEaterViewActivity.class
			.getName();

	/*
	 * A cursor to iterate over the eater entries
	 */
	Cursor mCursor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eater_view);

		Intent intent = getIntent();
		String action = intent.getAction();

		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			// Column 1 of this projection is "date", which the loop in onResume reads as a long in
			// milliseconds.
			mCursor = managedQuery(uri, new String[] { "_id", "date" }, null,
					null, "date DESC");
			Log.d(LOG_TAG, "Abbuffate trovate: " + mCursor.getCount());
		} else {
			Log.e(LOG_TAG, "Unknown action, exiting");
			// A non-VIEW action leaves mCursor null, so onResume builds nothing before the
			// activity closes.
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mCursor != null) {
			mCursor.requery();

			// create custom adpater
			SeparatedListAdapter myAdapter = new SeparatedListAdapter(this);
			// LinkedHashMap keeps insertion order, so the sections appear as week, month, six
			// months, then year.
			Map<String, List<Map<String, String>>> sections = new LinkedHashMap<String, List<Map<String, String>>>();

			// Integer division then multiplication truncates to whole seconds, e.g. 1234567 ms
			// becomes 1234000 ms.
			long now = new Date().getTime() / 1000 * 1000;
			long ONE_WEEK = 1000L * 60 * 60 * 24 * 7;
			// The windows are fixed lengths, not calendar periods: a month is 30 days, six months
			// is 180 days and a year is 365 days. The 1000L literal keeps the math in long;
			// ONE_YEAR is 31,536,000,000, which would overflow an int.
			long ONE_MONTH = 1000L * 60 * 60 * 24 * 30;
			long SIXMONTH = 6 * ONE_MONTH;
			long ONE_YEAR = 1000L * 60 * 60 * 24 * 365;

			long lastWeek = now - ONE_WEEK;
			long lastMonth = now - ONE_MONTH;
			long lastSixMonth = now - SIXMONTH;
			long lastYear = now - ONE_YEAR;
			Map<String, Long> lastWeekEaters = new HashMap<String, Long>();
			Map<String, Long> lastMonthEaters = new HashMap<String, Long>();
			Map<String, Long> lastSixMonthEaters = new HashMap<String, Long>();
			Map<String, Long> lastYearEaters = new HashMap<String, Long>();

			// On an empty cursor moveToFirst returns false, the loop is skipped, and no sections
			// are added.
			boolean cursorOK = mCursor.moveToFirst();
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			while (cursorOK) {
				// read row
				long when = mCursor.getLong(1) / 1000 * 1000; // in ms

				// group by day
				String day = formatter.format(new Date(when));
				// The windows are checked newest first with strict comparisons, so each entry is
				// counted once. An entry 10 days old fails the week test and lands in the month
				// bucket; one exactly 7 days old also goes to month. The day key uses "dd/MM/yyyy"
				// in the default time zone.
				if (when > lastWeek) {
					if (lastWeekEaters.containsKey(day)) {
						lastWeekEaters.put(day, lastWeekEaters.get(day) + 1);
					} else {
						lastWeekEaters.put(day, 1L);
					}
				} else if (when > lastMonth) {
					if (lastMonthEaters.containsKey(day)) {
						lastMonthEaters.put(day, lastMonthEaters.get(day) + 1);
					} else {
						lastMonthEaters.put(day, 1L);
					}
				} else if (when > lastSixMonth) {

					if (lastSixMonthEaters.containsKey(day)) {
						lastSixMonthEaters.put(day, lastSixMonthEaters.get(day) + 1);
					} else {
						lastSixMonthEaters.put(day, 1L);
					}
				} else if (when > lastYear) {

					if (lastYearEaters.containsKey(day)) {
						lastYearEaters.put(day, lastYearEaters.get(day) + 1);
					} else {
						lastYearEaters.put(day, 1L);
					}
				}
				// next cursor
				cursorOK = mCursor.moveToNext();
			}
			
			// HashMap iteration order is unspecified, so the days within a section are not
			// necessarily in date order, even though the query sorts by date.
			if (lastWeekEaters.size()>0){
				List<Map<String, String>> lista = new ArrayList<Map<String, String>>();
				HashMap<String, String> mappa; 
				Iterator<String> iter = lastWeekEaters.keySet().iterator();
				while (iter.hasNext()) {
					String giorno = iter.next();
					mappa = new HashMap<String, String>();
					mappa.put("day", giorno);
					mappa.put("entry", String.valueOf(lastWeekEaters.get(giorno)));
					lista.add(mappa);
				}
				// The localized header text is both the section key and the title passed to
				// SeparatedListAdapter.
				sections.put(getString(R.string.eater_section_lastweek_text), lista);
			}
			if (lastMonthEaters.size()>0){
				List<Map<String, String>> lista = new ArrayList<Map<String, String>>();
				HashMap<String, String> mappa; 
				Iterator<String> iter = lastMonthEaters.keySet().iterator();
				while (iter.hasNext()) {
					String giorno = iter.next();
					mappa = new HashMap<String, String>();
					mappa.put("day", giorno);
					mappa.put("entry", String.valueOf(lastMonthEaters.get(giorno)));
					lista.add(mappa);
				}
				sections.put(getString(R.string.eater_section_lastmonth_text), lista);
			}
			if (lastSixMonthEaters.size()>0){
				List<Map<String, String>> lista = new ArrayList<Map<String, String>>();
				HashMap<String, String> mappa; 
				Iterator<String> iter = lastSixMonthEaters.keySet().iterator();
				while (iter.hasNext()) {
					String giorno = iter.next();
					mappa = new HashMap<String, String>();
					mappa.put("day", giorno);
					mappa.put("entry", String.valueOf(lastSixMonthEaters.get(giorno)));
					lista.add(mappa);
				}
				sections.put(getString(R.string.eater_section_lastsixmonth_text), lista);
			}
			if (lastYearEaters.size()>0){
				List<Map<String, String>> lista = new ArrayList<Map<String, String>>();
				HashMap<String, String> mappa; 
				Iterator<String> iter = lastYearEaters.keySet().iterator();
				while (iter.hasNext()) {
					String giorno = iter.next();
					mappa = new HashMap<String, String>();
					mappa.put("day", giorno);
					mappa.put("entry", String.valueOf(lastYearEaters.get(giorno)));
					lista.add(mappa);
				}
				sections.put(getString(R.string.eater_section_lastyear_text), lista);
			}
			
			// Each row map puts "day" into the title view and the per-day count "entry" into the
			// counter view.
			String[] from = new String[] { "day", "entry" };
			int[] to = new int[] { R.id.list_item_title, R.id.list_item_counter };
			// iter over sections
			Iterator<String> iter2 = sections.keySet().iterator();
			while (iter2.hasNext()) {
				String section = iter2.next();
				List<? extends Map<String, ?>> fillMaps = sections.get(section);
				// There is one SimpleAdapter per section, all sharing the list_eater_item row
				// layout.
				SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
						R.layout.list_eater_item, from, to);
				myAdapter.addSection(section, adapter);

			}

			// bind list to adapter
			ListView list = (ListView) findViewById(R.id.eaterVegetableList);
			// A fresh adapter is set on every resume and replaces the previous one.
			list.setAdapter(myAdapter);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return MenuUtils.onCreateOptionsMenu(this, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(LOG_TAG, "Item menù selected: " + item.getTitle());
		return MenuUtils.onOptionsItemSelected(this, item);
	}
}
