/*
 * Home screen that sends each of its five buttons to another screen. Each button starts an
 * ACTION_VIEW intent whose data is a content-provider URI for vegetables, months or eater entries,
 * and names the target activity explicitly. The started activity reads that URI back from its
 * intent to know what to query. Building and handling the options menu is passed to MenuUtils,
 * which the other screens here use the same way.
 */
package it.edl.seasonvegetables;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SeasonVegetablesActivity extends Activity implements View.OnClickListener {

	public static final String LOG_TAG =  SeasonVegetablesActivity.class.getName();
	
	/**
	 *  Called when the activity is first created. This function will:
	 *  - set the activity layout
	 *  - set listeners to buttons
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise the lookups return null and
        // setOnClickListener throws.
        setContentView(R.layout.main);
                
        // All five buttons share this activity as their listener, so onClick tells them apart by
        // view id.
        View but1 = findViewById(R.id.vegetablesListButton);
		but1.setOnClickListener(this);
        
        View but2 = findViewById(R.id.fruitsListButton);
		but2.setOnClickListener(this);

        View but3 = findViewById(R.id.monthsListButton);
        but3.setOnClickListener(this);

        
        View but4 = findViewById(R.id.thisMonthButton);
        but4.setOnClickListener(this);
        
        View but5 = findViewById(R.id.eatersButton);
        but5.setOnClickListener(this);
        
        AdMobUtils.addAdMob(this);
        
    }
    
    
    /**
     * Handles the click to buttons. 
     */
	@Override
	public void onClick(View v) {
		Log.d(LOG_TAG,"click on " + v.getId());
		// Every branch uses the same pattern: an ACTION_VIEW intent carrying a URI, made explicit
		// with setClass so it opens the named activity, which then reads the URI as its data.
		if (v.getId() == R.id.vegetablesListButton){
			// open vegetables activity to show list of vegetables
			Uri link = VegetablesProviderMetadata.VegetableTableMetadata.CONTENT_URI;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, link);
			intent.setClass(this, VegetablesListActivity.class);
			startActivity(intent);			
		}else if(v.getId() == R.id.fruitsListButton){
			// open fruit activity to show list of fruits
			Uri link = VegetablesProviderMetadata.VegetableTableMetadata.CONTENT_URI;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, link);
			intent.setClass(this, FruitsListActivity.class);
			startActivity(intent);			
		}else if (v.getId() == R.id.monthsListButton){
			Uri link = VegetablesProviderMetadata.MonthTableMetadata.CONTENT_URI;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, link);
			intent.setClass(this, MonthsListActivity.class);
			startActivity(intent);			
		}else if (v.getId() == R.id.thisMonthButton){
			// open activity for month
			int month = new GregorianCalendar().get(Calendar.MONTH);
			// Calendar months start from 0, month ids from 1
			++month;
			// The month id is appended to the month table URI. For example, in March
			// Calendar.MONTH is 2, the increment makes it 3, and the URI ends in /3.
			Uri monthUri = ContentUris.withAppendedId(VegetablesProviderMetadata.MonthTableMetadata.CONTENT_URI, month);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, monthUri);
			intent.setClass(this, MonthViewActivity.class);
			startActivity(intent);			
		}else if (v.getId() == R.id.eatersButton){
			// open activity to view what user ate
			Uri link = VegetablesProviderMetadata.EaterTableMetadata.CONTENT_URI;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, link);
			intent.setClass(this, EatersListActivity.class);
			startActivity(intent);			
		}
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu creation goes through MenuUtils so every screen shows the same options.
		return MenuUtils.onCreateOptionsMenu(this, menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(LOG_TAG,"Item menù selected: " + item.getTitle());
        // The MenuUtils result is returned, which tells the framework whether the item was
        // handled.
        return MenuUtils.onOptionsItemSelected(this, item);
	}




}
