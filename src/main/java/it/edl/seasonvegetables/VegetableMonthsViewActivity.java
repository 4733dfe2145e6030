/*
 * Lists the months at the URI given in the intent. Tapping a month opens it with an implicit
 * ACTION_VIEW intent. The cursor is created in onCreate, then requeried and bound to a new adapter
 * in each onResume.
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

public class VegetableMonthsViewActivity extends ListActivity implements AdapterView.OnItemClickListener {

	public static final String LOG_TAG =  VegetableMonthsViewActivity.class.getName();
	
	/* 
	 * A cursor to iterate over the months
	 */
	Cursor mCursor = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        String action = intent.getAction();       
        
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            // month_id is aliased to _id because cursor adapters require an _id column. That alias
            // also makes the id passed to onItemClick the month_id.
            mCursor = managedQuery(
            		uri,
            		new String[]{ "month_id AS _id", "name" },
            		null,
            		null,
            		"month_id ASC"
            );
        }else {
        	Log.e(LOG_TAG, "Unknown action, exiting");
        	// Leaving mCursor null makes onResume skip binding.
        	finish();
        }		
	}

	
	/**
	 * On resume we re-query for months to be shown
	 */
    @Override
    protected void onResume() {
        super.onResume();

        if (mCursor != null){
            // The managed cursor is requeried so the list reflects current data whenever the
            // screen returns.
            mCursor.requery();

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(
            	this,
                R.layout.vegetablemonths_view,
                mCursor,
                new String[] {
                        "name"
                },
                new int[] {
                        R.id.monthName
                });

            setListAdapter(adapter);
            ListView listView = getListView();
            listView.setOnItemClickListener(this);            
        }
    }


	@Override
	public void onItemClick(AdapterView<?> adView, View target, int position, long id) {
		Log.d(LOG_TAG,"click sulla lista dei mesi");
		// id is the month_id from the _id alias, e.g. 4 gives the month URI ending in /4. No class
		// is set, so the system resolves the target from the action and URI.
		Uri selectedMonth = ContentUris.withAppendedId(VegetablesProviderMetadata.MonthTableMetadata.CONTENT_URI, id);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, selectedMonth);
		startActivity(intent);
		
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return MenuUtils.onCreateOptionsMenu(this, menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(LOG_TAG,"Item menù selected: " + item.getTitle());
        return MenuUtils.onOptionsItemSelected(this, item);
			}	
}
