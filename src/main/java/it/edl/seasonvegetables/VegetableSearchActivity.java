/*
 * Turns a VIEW intent from search into a normal vegetable view. It takes the first path segment of
 * the incoming data as the vegetable id, starts ACTION_VIEW on the vegetable table URI with that
 * id, and finishes. Any other action is only logged and the activity stays open.
 */
package it.edl.seasonvegetables;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

public class VegetableSearchActivity extends Activity  {
	
    public static final String LOG_TAG = VegetableSearchActivity.class.getName();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG,"VegetableSearchActivity create");
        super.onCreate(savedInstanceState); 
        
        // get acttion from intent
        Intent queryIntent = getIntent();
        String queryAction = queryIntent.getAction();

        if (Intent.ACTION_VIEW.equals(queryAction)) {
        	  // Handle a suggestion, by starting the VegetableView
        	  // activity with the ID as content provider
        	                                                                                 
        	String id = queryIntent.getData().getPathSegments().get(0);
        	Log.d(LOG_TAG,"new intent for search: " + id);
        	// The segment must be numeric: Long.parseLong throws NumberFormatException otherwise.
        	// For data with path /12, the segment is "12" and the new URI ends in /12.
        	Uri selectedVegetable = ContentUris.withAppendedId(VegetablesProviderMetadata.VegetableTableMetadata.CONTENT_URI, Long.parseLong(id));
        	Intent intent = new Intent(android.content.Intent.ACTION_VIEW, selectedVegetable);
        	startActivity(intent);
        	// Finishing removes this activity, so Back skips it and returns to where the search
        	// started.
        	finish();
        	} else{
        		Log.d(LOG_TAG,"new intent NOT for search");
           }  
	}   

}
