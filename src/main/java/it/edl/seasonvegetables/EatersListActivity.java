/*
 * Lists the entries recorded in the last 30 days at the intent's data URI, newest first, with each
 * row showing its date and the icon of its vegetable. onCreate accepts only ACTION_VIEW, queries
 * date and vegetable_id, and binds the columns through a custom ViewBinder. That binder also
 * writes the vegetable id into a text view, which onItemClick later reads to open that vegetable.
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
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.TextView;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EatersListActivity extends Activity implements OnItemClickListener {
	public static final String LOG_TAG = EatersListActivity.class.getName();

	Cursor mCursor = null;
	// Create a formatter
	SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.last_eater_view);
		
		// addAdMob looks up its banner container by id in the layout set just above, so it must
		// follow setContentView.
		AdMobUtils.addAdMob(this);
		
		Intent intent = getIntent();
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri data = intent.getData();
			Calendar cal = new GregorianCalendar();
			// The cutoff is the current moment minus 30 days, passed as its millisecond value in
			// string form; rows dated at or after it are kept.
			cal.add(Calendar.DATE, -30);
			String where = " date >= ?";
			String[] whereArgs = new String[] {cal.getTimeInMillis()+ ""};
			mCursor = managedQuery(data,
					new String[] {"_id", "date", "vegetable_id"}, where, whereArgs, "date DESC");
			// vegetable_id is mapped twice, once to the image and once to the id text, so the
			// binder sees column 2 for both views.
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.eater_list, mCursor, new String[] {"date", "vegetable_id", "vegetable_id"},
					new int[] { R.id.eater_item_title, R.id.eater_item_vegetable_image, R.id.eater_item_vegetable_id });
			adapter.setViewBinder(new ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					if (view.getId() == R.id.eater_item_title) {
						if (columnIndex == 1) {
							Long day = cursor.getLong(1);
							TextView text = (TextView)view;
							text.setText(formatter.format(new Date(day)));
						}
					} else if (view.getId() == R.id.eater_item_vegetable_image) {
						if (columnIndex == 2) {
							Long vegetableId = cursor.getLong(2);
							// The icon name is built from the id; for example, vegetable id 7
							// gives @drawable/vegetable_icon_7.
							int identifier = getResources().getIdentifier("@drawable/vegetable_icon_" + vegetableId, "id", getPackageName());
							if (identifier != 0) {
								Drawable drawable = getResources().getDrawable(identifier);
								((ImageView)view).setImageDrawable(drawable);
							}
						}
					} else if (view.getId() == R.id.eater_item_vegetable_id) {
						if (columnIndex == 2) {
							Long vegetableId = cursor.getLong(2);
							((TextView)view).setText(vegetableId + "");
						}
					}
					return true;
				}
			});
			ListView listview = (ListView) findViewById(R.id.eaterVegetableList);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
		} else {
			Log.e(LOG_TAG, "Unknown action, exiting");
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView< ? > adView, View target, int position, long id) {
		Log.d(LOG_TAG, "click sullo spuntino");
		ListView listView = (ListView) adView;
		System.out.println(listView.getItemAtPosition(position));
		// The id comes from the text written by the binder, not from the row id. Text that is not
		// a number makes parseLong throw NumberFormatException.
		TextView mText = (TextView)target.findViewById(R.id.eater_item_vegetable_id);
		String selectedVegId = mText.getText()+"";
		Uri selectedVegetable = ContentUris.withAppendedId(VegetablesProviderMetadata.VegetableTableMetadata.CONTENT_URI, Long.parseLong(selectedVegId));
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
