/*
 * Shows one kind of table entry, chosen by the subclass through getEntryType, as a list split into
 * first-letter sections. onCreate queries the content provider once and groups the rows into a
 * sorted map from letter to row maps. Each group is wrapped in a SimpleAdapter and added as a
 * titled section to a SeparatedListAdapter. Tapping a row starts an ACTION_VIEW intent for a
 * vegetable URI, and the options menu is handled by MenuUtils.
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

import it.edl.seasonvegetables.adapters.SeparatedListAdapter;
import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractVegetablesListActivity extends Activity implements OnItemClickListener {
  public static final String LOG_TAG = VegetablesListActivity.class.getName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // With no data URI in the launching intent, the default vegetable table URI is stored on that
    // same intent, so the query below can read it back.
    if (intent.getData() == null) {
      intent.setData(VegetablesProviderMetadata.VegetableTableMetadata.CONTENT_URI);
    }
    
    // Only rows whose entry_type equals the subclass value are returned, sorted by name, so each
    // section keeps its rows in name order.
    Cursor cursor = managedQuery(getIntent().getData(),
      new String[] {"_id", "name", "first_letter", "description", "icon"},
      "entry_type = ?", new String[] {getEntryType()}, "name ASC");
    SeparatedListAdapter myAdapter = new SeparatedListAdapter(this);
    // TreeMap orders the section keys by natural String order. For example, rows Apple (A),
    // Apricot (A) and Banana (B) give section A holding Apple and Apricot, then section B holding
    // Banana.
    Map<String, ArrayList<Map<String, Object>>> sections = new TreeMap<String, ArrayList<Map<String, Object>>>();
    // moveToFirst returns false on an empty cursor, so no rows means no sections and an empty
    // list.
    for (boolean nextOk = cursor.moveToFirst(); nextOk; nextOk = cursor.moveToNext()) {
      String letter = cursor.getString(2);
      if (!sections.containsKey(letter)) {
        ArrayList<Map<String, Object>> al = new ArrayList<Map<String, Object>>();
        sections.put(letter, al);
      }
      ArrayList<Map<String, Object>> al = sections.get(letter);
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("id", cursor.getLong(0));
      map.put("name", cursor.getString(1));
      map.put("first_letter", cursor.getString(2));
      map.put("description", cursor.getString(3));
      // Only name and icon are bound below; the prefix lets the icon name be resolved as a
      // drawable resource in the binder.
      map.put("icon", "@drawable/" + cursor.getString(4));
      al.add(map);
    }
    String[] from = new String[] {"name","icon"};
    int[] to = new int[] {R.id.list_item_title,R.id.list_item_image};
    Iterator<String> iter = sections.keySet().iterator();
    while (iter.hasNext()) {
      String letter = iter.next();
      List<? extends Map<String, ?>> fillMaps = sections.get(letter);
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
      myAdapter.addSection(letter, adapter);
    }
    // The list is built in code and becomes the whole content view.
    ListView list = new ListView(this);
    list.setAdapter(myAdapter);
    list.setOnItemClickListener(this);
    setContentView(list);
  }

  abstract public String getEntryType();

  @Override
  public boolean onSearchRequested() {
    Log.d(LOG_TAG, "apri ricerca");
    return super.onSearchRequested();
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
