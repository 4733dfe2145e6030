/*
 * Creates the SQLite schema and fills it from bundled XML resources. onCreate makes the eater
 * table first. It then fills the vegetable table from R.xml.vegetables, the month table from
 * R.xml.months, and the vegetable_month link table from a second pass over R.xml.vegetables. Each
 * pass walks pull-parser events, collects the text of known child tags into locals and writes a
 * row at an entry's closing tag. onUpgrade drops the three reference tables and reruns onCreate,
 * so eater rows stay in place.
 */
package it.edl.seasonvegetables.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import it.edl.seasonvegetables.R;

public class VegetableDatabaseHelper extends SQLiteOpenHelper  {

	/** LOG_TAG, it is used for log in the logger */
	public static final String LOG_TAG = VegetableDatabaseHelper.class
			.getName();
	
	/**
	 * Kept so onCreate can reach the resources holding the XML data.
	 */
	protected Context myContext;

	public Context getContext() {
		return myContext;
	}

	public VegetableDatabaseHelper(Context context) {
		// Raising DATABASE_VERSION runs onUpgrade, which rebuilds the reference tables from XML.
		super(context, VegetablesProviderMetadata.DATABASE_NAME, null, VegetablesProviderMetadata.DATABASE_VERSION);
		myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(LOG_TAG, "Inner on create");

		//EATER TABLE (kept on upgrade)
		String q =  "CREATE TABLE IF NOT EXISTS eater (" + 
		"_id INTEGER PRIMARY KEY," +
		"vegetable_id INTEGER," +
		"date LONG" +
		");";

		// IF NOT EXISTS lets onCreate run again from onUpgrade, which does not drop eater, without
		// failing on the existing table.
		db.execSQL(q);

		
		//VEGETABLE TABLE
		
		q =  "CREATE TABLE vegetable (" + 
		"_id INTEGER PRIMARY KEY," +
		"name TEXT," +
		"sname TEXT," +
		"first_letter TEXT," +
		"description TEXT," +
		"cal_100gr REAL," +
		"icon TEXT," +
		"wikiurl TEXT," +
		"entry_type TEXT" +
		");";

		db.execSQL(q);

		//parse xml values
		Resources res = this.getContext().getResources();
		XmlResourceParser xpp = res.getXml(R.xml.vegetables);
		try{
			// The first next() moves past START_DOCUMENT, and the loop then runs until
			// END_DOCUMENT.
			xpp.next();
			int eventType = xpp.getEventType();
			// Fields of the entry being read; each is overwritten when its tag appears and cleared
			// after the entry's row is written.
			String name = null;
			String sname = null;
			String description = null;
			String id = null;
			String cal100 = null;
			String wikiurl = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					if("name".equals(xpp.getName())){
						// The event returned by this advance is stored, so for an empty tag like
						// <name/> the field is left unchanged and the resulting END_TAG still
						// reaches the end-tag check below.
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) name = xpp.getText();
					}else if("sname".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) sname = xpp.getText();
					}else if("description".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) description = xpp.getText();
					}else if("id".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) id = xpp.getText();
					}else if("cal100".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) cal100 = xpp.getText();
					}else if("wikiurl".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) wikiurl = xpp.getText();
					}
				}
				if(eventType == XmlPullParser.END_TAG) {
					if("vegetable".equals(xpp.getName())){
						ContentValues values = new ContentValues();
						values.put("_id",id);
						values.put("name",name);
						values.put("sname",sname);
						// First character upper-cased; for example, the name carrot gives C. The
						// name must have been read before the entry closes.
						values.put("first_letter",name.substring(0, 1).toUpperCase());
						values.put("description",description);
						values.put("cal_100gr",cal100);
						// The icon resource name is derived from the id, for example id 7 gives
						// vegetable_icon_7, which the view screen looks up as a drawable.
						values.put("icon","vegetable_icon_"+id);
						values.put("wikiurl",wikiurl);
						values.put("entry_type",VegetablesProviderMetadata.VegetableTableMetadata.VEGETABLE_TYPE);
						
						db.insert("vegetable", null, values);
						
						// Reset so that a field missing from the next entry is stored as null
						// instead of the previous entry's value.
						name = null;
						sname = null;
						description = null;
						id = null;
						cal100 = null;
						wikiurl = null;
					}
					// Same row layout as vegetable entries; only entry_type differs, so both kinds
					// share one table.
					if("fruit".equals(xpp.getName())){
						ContentValues values = new ContentValues();
						values.put("_id",id);
						values.put("name",name);
						values.put("sname",sname);
						values.put("first_letter",name.substring(0, 1).toUpperCase());
						values.put("description",description);
						values.put("cal_100gr",cal100);
						values.put("icon","vegetable_icon_"+id);
						values.put("wikiurl",wikiurl);
						values.put("entry_type",VegetablesProviderMetadata.VegetableTableMetadata.FRUIT_TYPE);
						db.insert("vegetable", null, values);
						
						name = null;
						sname = null;
						description = null;
						id = null;
						cal100 = null;
						wikiurl = null;
					}					
				}
				eventType = xpp.next();
			}

		}catch(Exception exc){
			// A parse exception stops loading this table only, and rows already inserted stay.
			// onCreate then goes on to the next table.
			Log.e(LOG_TAG, exc.getMessage());
		}
		xpp.close();
		
		//MONTH TABLE
		
		q =  "CREATE TABLE month (" + 
		"_id INTEGER PRIMARY KEY," +
		"name TEXT" +
		");";

		db.execSQL(q);

		//parse xml values
		
		xpp = res.getXml(R.xml.months);
		try{
			xpp.next();
			int eventType = xpp.getEventType();
			String name = null;
			String id = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					if("name".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) name = xpp.getText();
					}else if("id".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) id = xpp.getText();
					}
				}
				if(eventType == XmlPullParser.END_TAG) {
					if("month".equals(xpp.getName())){
						ContentValues values = new ContentValues();
						// The month's _id comes straight from the XML, and the month_id values in
						// vegetable_month refer to it.
						values.put("_id",id);
						values.put("name",name);
						
						db.insert("month", null, values);
					}				
				}
				eventType = xpp.next();
			}

		}catch(Exception exc){
			Log.e(LOG_TAG, exc.getMessage());
		}
		xpp.close();
		
		//VEGETABLE MONTH TABLE
		
		q =  "CREATE TABLE vegetable_month (" + 
		"_id INTEGER PRIMARY KEY," +
		"month_id INTEGER," +
		"vegetable_id INTEGER" +
		");";

		db.execSQL(q);

		//parse xml values
		xpp = res.getXml(R.xml.vegetables);
		try{
			// Second pass over the same vegetables XML, this time reading only the id and months
			// tags.
			xpp.next();
			int eventType = xpp.getEventType();
			String id = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					if("id".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT) id = xpp.getText();
					}else if("months".equals(xpp.getName())){
						eventType = xpp.next();
						if(eventType==XmlPullParser.TEXT){
							String months = xpp.getText();
							// The months text is split on commas into one row per month, each
							// paired with the last id read, so id must come before months within
							// an entry. For example, id 12 with 3,4,5 gives rows (12,3), (12,4)
							// and (12,5).
							String[] mm = months.split(",");
							for(int i=0;i<mm.length;i++){
								ContentValues values = new ContentValues();
								values.put("vegetable_id",id);
								values.put("month_id",mm[i]);
								
								db.insert("vegetable_month", null, values);
							}
						}
					}
				}
				eventType = xpp.next();
			}

		}catch(Exception exc){
			Log.e(LOG_TAG, exc.getMessage());
		}
		xpp.close();
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(LOG_TAG, "Inner on upgrade");
		Log.d(LOG_TAG, "Update tables from version " + oldVersion + " to "
				+ newVersion);

		// Only the reference tables are dropped; eater rows survive, and onCreate's IF NOT EXISTS
		// leaves that table as it is.
		db.execSQL("DROP TABLE IF EXISTS vegetable");
		db.execSQL("DROP TABLE IF EXISTS month");
		db.execSQL("DROP TABLE IF EXISTS vegetable_month");
		onCreate(db);

	}

}
