/*
 * Shows one month named by the intent URI and the entries in season that month, split into a
 * vegetables section and a fruits section. onCreate only keeps a cursor on the month row. onResume
 * requeries it and rebuilds the whole sectioned list each time the screen returns, so changes made
 * elsewhere show up. Tapping a row opens the vegetable URI for its id, and the menu is handled by
 * MenuUtils.
 */
package it.edl.seasonvegetables;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import it.edl.seasonvegetables.adapters.SeparatedListAdapter;
import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MonthViewActivity extends Activity implements OnItemClickListener {
	public static final String LOG_TAG = MonthViewActivity.class.getName();

	Cursor mCursor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.month_view);
		Intent intent = getIntent();
		String action = intent.getAction();
		// Any action other than ACTION_VIEW finishes the activity and leaves mCursor null, which
		// onResume checks. The ad banner is added only on the VIEW path.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri data = intent.getData();
			mCursor = managedQuery(data, new String[] { "_id", "name" }, null, null, null);

			AdMobUtils.addAdMob(this);
		} else {
			Log.e(LOG_TAG, "Unknown action, exiting");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mCursor != null) {
			// requery refreshes the month cursor, and its first row supplies the month id and the
			// title text.
			mCursor.requery();
			mCursor.moveToFirst();
			long month = mCursor.getLong(0);
			String name = mCursor.getString(1);
			TextView mText = (TextView) findViewById(R.id.monthName);
			mText.setText(name);

			// The month id is appended to the month-vegetables URI; for example, month id 3 gives
			// that URI with /3 added.
			Uri vegetables = ContentUris.withAppendedId(VegetablesProviderMetadata.VegetableMonthTableMetadata.CONTENT_URI_MONTH_VEGETABLES, month);
			
			// vegetable_id is aliased to _id. This cursor is not managed, so it is closed
			// explicitly once its rows have been copied into maps.
			Cursor vegetablesCursor = getContentResolver().query(vegetables,
				      new String[] {"vegetable_id AS _id", "name", "icon", "entry_type"},
				      null, null, "name ASC");
				    SeparatedListAdapter myAdapter = new SeparatedListAdapter(this);
				    // Rows are grouped by entry_type, and the TreeMap orders the groups by the
				    // natural order of that string.
				    Map<String, ArrayList<Map<String, Object>>> sections = new TreeMap<String, ArrayList<Map<String, Object>>>();
				    for (boolean nextOk = vegetablesCursor.moveToFirst(); nextOk; nextOk = vegetablesCursor.moveToNext()) {
				      String entryType = vegetablesCursor.getString(3);
				      if (!sections.containsKey(entryType)) {
				        ArrayList<Map<String, Object>> al = new ArrayList<Map<String, Object>>();
				        sections.put(entryType, al);
				      }
				      ArrayList<Map<String, Object>> al = sections.get(entryType);
				      Map<String, Object> map = new HashMap<String, Object>();
				      map.put("id", vegetablesCursor.getLong(0));
				      map.put("name", vegetablesCursor.getString(1));
				      map.put("icon", "@drawable/" + vegetablesCursor.getString(2));
				      al.add(map);
				    }
				    vegetablesCursor.close();
				    String[] from = new String[] {"name","icon"};
				    int[] to = new int[] {R.id.list_item_title,R.id.list_item_image};
				    Iterator<String> iter = sections.keySet().iterator();
				    while (iter.hasNext()) {
				      String entryType = iter.next();
				      List<? extends Map<String, ?>> fillMaps = sections.get(entryType);
				      SimpleAdapter adapter = new SimpleAdapter(this, fillMaps, R.layout.list_item, from, to);
				      adapter.setViewBinder(new ViewBinder() {
				        @Override
				        public boolean setViewValue(View view, Object data, String textRappresentation) {
				          if (view instanceof ImageView) {
				            int identifier = getResources().getIdentifier(data + "", "id", getPackageName());
				            if (identifier != 0) {
				              Drawable drawable = getResources().getDrawable(identifier);
				              ((ImageView)view).setImageDrawable(drawable);
				              return true;
				            }
				          }
				          return false;
				        }
				      });
				      // The header is the vegetables label when the entry type equals
				      // VEGETABLE_TYPE, and the fruits label for any other type.
				      myAdapter.addSection(VegetablesProviderMetadata.VegetableTableMetadata.VEGETABLE_TYPE.equals(entryType) ? getResources().getString(R.string.vegetablesListButton_text) : getResources().getString(R.string.fruitsListButton_text), adapter);
			}
			ListView list = (ListView) findViewById(R.id.monthVegetableslist);
			list.setAdapter(myAdapter);
			list.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView< ? > adView, View target, int position, long id) {
		Log.d(LOG_TAG, "click sulla lista delle verdure");
		Uri selectedVegetable = ContentUris.withAppendedId(VegetablesProviderMetadata.VegetableTableMetadata.CONTENT_URI, id);
		Intent intent = new Intent(Intent.ACTION_VIEW, selectedVegetable);
		startActivity(intent);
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
