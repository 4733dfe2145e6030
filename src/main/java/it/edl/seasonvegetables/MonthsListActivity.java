/*
 * Lists the months from the content provider in _id order and opens the chosen month with an
 * ACTION_VIEW intent for its URI. The menu is handled by MenuUtils.
 */
package it.edl.seasonvegetables;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SimpleCursorAdapter;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

public class MonthsListActivity extends ListActivity implements OnItemClickListener {
  public static final String LOG_TAG = MonthsListActivity.class.getName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If no data was given in the intent, then use our default content provider.
    Intent intent = getIntent();
    if (intent.getData() == null) {
      intent.setData(VegetablesProviderMetadata.MonthTableMetadata.CONTENT_URI);
    }

    // Only the name column is displayed; sorting by _id keeps the months in id order rather than
    // alphabetical order.
    Cursor cursor = managedQuery(getIntent().getData(), new String[] {"_id", "name"}, null, null,
      "_id ASC");
    SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.month_list, cursor, new String[] {"name"},
      new int[] {R.id.month_item_title});
    setListAdapter(adapter);
    // The list view of ListActivity gets this activity as its click listener, so clicks reach
    // onItemClick below.
    getListView().setOnItemClickListener(this);

  }

  @Override
  public void onItemClick(AdapterView< ? > adView, View target, int position, long id) {
    Log.d(LOG_TAG, "click sulla lista dei mesi");
    //    apro la vista del mese
    Uri selectedMonth = ContentUris.withAppendedId(VegetablesProviderMetadata.MonthTableMetadata.CONTENT_URI, id);
    Intent intent = new Intent(Intent.ACTION_VIEW, selectedMonth);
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
