/*
 * Builds a three-tab screen for a single entry, and each tab hosts its own activity launched with
 * ACTION_VIEW. The info tab gets the incoming data URI unchanged. The months and eat tabs get the
 * vegetable-month and eater content URIs, with the entry's id from the incoming URI appended. Tab
 * titles are then recoloured and the first tab is selected.
 */
package it.edl.seasonvegetables;

import android.app.TabActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

public class VegetableTabActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vegetable_tabs);
		
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost();  // The activity TabHost
		TabHost.TabSpec spec;  // Resusable TabSpec for each tab
		Intent intent;  // Reusable Intent for each tab
		
		//Info tab 
		intent = new Intent().setClass(this, VegetableViewActivity.class);
		intent.setAction(Intent.ACTION_VIEW );
		  // Same URI as this activity, so the info tab queries the same row.
		  intent.setData(getIntent().getData());
		spec = tabHost.newTabSpec("info").setIndicator(res.getString(R.string.tabInfo_text),
				res.getDrawable(R.drawable.ic_menu_info))
		              .setContent(intent);
		tabHost.addTab(spec);
		
		//months tab
		intent = new Intent().setClass(this, VegetableMonthsViewActivity.class);
		intent.setAction(Intent.ACTION_VIEW );
		//trasform into month uri format
		Uri originalUri = getIntent().getData();
		// Segment 1 of the incoming path is read as the id: for a path vegetable/5 the segments
		// are vegetable and 5, so /5 is appended to the months URI. A non-numeric segment throws
		// NumberFormatException.
		Uri newUri = ContentUris.withAppendedId(VegetablesProviderMetadata.VegetableMonthTableMetadata.CONTENT_URI_VEGETABLE_MONTHS, Long.parseLong(originalUri.getPathSegments().get(1)));
		intent.setData(newUri);
		spec = tabHost.newTabSpec("months").setIndicator(res.getString(R.string.tabStagionalita_text),
				res.getDrawable(R.drawable.ic_menu_clock))
              .setContent(intent);
		tabHost.addTab(spec);
		
		//eat tab
		intent = new Intent().setClass(this, VegetableEaterViewActivity.class);
		intent.setAction(Intent.ACTION_VIEW );
		//trasform into eaten uri format
		newUri = ContentUris.withAppendedId(VegetablesProviderMetadata.EaterTableMetadata.CONTENT_URI, Long.parseLong(originalUri.getPathSegments().get(1)));
		intent.setData(newUri);
		spec = tabHost.newTabSpec("eat").setIndicator(res.getString(R.string.tabConsumi_text),
				res.getDrawable(R.drawable.ic_menu_eat))
              .setContent(intent);
		tabHost.addTab(spec);
		
		//change text color
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
	    {
	        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //for Tab Title
	        tv.setTextColor(Color.BLACK);
	    }

		tabHost.setCurrentTab(0);
		
		AdMobUtils.addAdMob(this);
	}
}
