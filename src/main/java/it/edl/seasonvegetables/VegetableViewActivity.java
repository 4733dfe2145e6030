package it.edl.seasonvegetables;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata;

import java.util.Date;

/**
 * Shows a single entry from the data URI. It only handles ACTION_VIEW and lets the user open its
 * wiki page or log that it was eaten.
 */
public class VegetableViewActivity extends Activity{

	public static final String LOG_TAG = VegetableViewActivity.class.getName();

	/**
	 * Stays null unless the action is VIEW, in which case onResume populates nothing.
	 */
	Cursor mCursor = null;
	
	/**
	 * onCreate
	 * inflate the layout and initialize the view
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vegetable_view);
		
		// Gets the intent.
		final Intent intent = getIntent();
		
		// Gets the intent action.
		final String action = intent.getAction();
		
		// Decide what to do based on the original intent action.
		if (Intent.ACTION_VIEW.equals(action)) {

			/*
			 * If the incoming intent's action is VIEW do the following steps.
			 */
			// Get the intent's data URI.
			final Uri data = intent.getData();

			/*
			 * Gets the columns for the data in this activity.
			 */
			mCursor = managedQuery(
					data,
					new String[]{
							"name",
							"first_letter",
							"description",
							"cal_100gr",
							"sname",
							"icon",
							"wikiurl",
							"_id"
						},
					null, null, null);

		}else {

			// Logs an error that the activity was called with an unknown action.
			Log.e(LOG_TAG, "Unknown action, exiting");
			// mCursor remains null here, so onResume skips the population block.
			finish();
		}
	}

	/**
	 * onResume
	 * populate the layout with the values
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/*
		 * Displays the contents of the Cursor's current record in the Views.
		 */
		if (mCursor != null) {
			// Requery in case something changed while paused
			mCursor.requery();

			/*
			 * Moves to the Cursor's first record
			 */
			mCursor.moveToFirst();

			// Gets the vegetable values from the Cursor.
			final String name = mCursor.getString(0);
			// Column indices follow the projection order in onCreate: 0 name, 1 first_letter, 2
			// description, 3 cal_100gr, 4 sname, 5 icon, 6 wikiurl, 7 _id.
			final String description = mCursor.getString(2);
			final String cal100 = mCursor.getString(3);
			final String sname = mCursor.getString(4);
			final String icon = mCursor.getString(5);
			// The database stores icon as "vegetable_icon_" + id, so id 7 gives
			// "@drawable/vegetable_icon_7".
			final String iconRes = "@drawable/"+icon;
			final String wikiUrl = mCursor.getString(6);

			//hide wiki button if there is no wiki url
			if(wikiUrl == null){
				View myButton = findViewById(R.id.button_wiki);
				myButton.setVisibility(ImageButton.INVISIBLE);
			}else{
				ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				ImageButton myButton = (ImageButton) findViewById(R.id.button_wiki);
				//if no connection use the white button background
				if (connec.getActiveNetworkInfo() == null) {
					myButton.setEnabled(true);
					myButton.setBackgroundResource(R.drawable.white_button);
				}else{
					myButton.setEnabled(true);
				}
			}
			
			TextView mText = (TextView) findViewById(R.id.vegetableName);
			mText.setText(name);
			TextView mText1 = (TextView) findViewById(R.id.vegetableSName);
			mText1.setText(sname);
			TextView mText2 = (TextView) findViewById(R.id.vegetableDescription);
			mText2.setText(description);
			
			//only if we have value for calories
			if(cal100 != null && cal100.length()>0){
				TextView mText3 = (TextView) findViewById(R.id.vegetableCal100);
				String mycal100 = getString(R.string.vegetableCal100);
				// The resource string is expected to hold one format specifier for the calorie
				// value.
				mycal100 = String.format(mycal100, cal100);
				mText3.setText(mycal100);
			}
			
			//get icon for vegetable
			int identifierIcon = getResources().getIdentifier(iconRes, "id", getPackageName());
			// 0 means no resource matched, and the image view keeps its layout image.
			if(identifierIcon != 0){
				Drawable drawable = getResources().getDrawable(identifierIcon);
				ImageView iconImage = (ImageView) findViewById(R.id.list_item_image);
				iconImage.setImageDrawable(drawable);
			}
		}
	}
	
	/**
	 * open the system browser to show the wiki page
	 * @param view
	 */
	public void openBrowser(View view){
		// Connectivity is checked again at tap time, because it may have changed since onResume.
		Log.d(LOG_TAG,"open browser");
		ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		//if no connection show alert
		if (connec.getActiveNetworkInfo() == null) {
		    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		    alertDialog.setTitle(R.string.alert_no_connection_title);
		    alertDialog.setMessage(getString(R.string.alert_no_connection_text));
		    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.alert_no_connection_button), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            return;
		    } });
		    alertDialog.show();
		}else{
			// Reads the wiki URL from the cursor's current row, the one positioned in onResume.
			final String wikiUrl = mCursor.getString(6);
			//call the browser
			if(wikiUrl != null){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(wikiUrl));
				startActivity(i);
			}
		}
		
	}
	
	/**
	 * add eated vegetable to list
	 * @param view
	 */
	public void eatVegetable(View view){
		
		//recover vegetable id
		final String vegetableId = mCursor.getString(7);
		// The id and name come from columns 7 and 0 of the projection.
		final String vegetableName = mCursor.getString(0);
		Log.d(LOG_TAG,"eat vegetable: "+vegetableId);
		
		//create values
		final ContentValues values = new ContentValues();
		values.put("vegetable_id",vegetableId);
		// The timestamp is taken when the button is tapped, not when the dialog is confirmed.
		values.put("date", new Date().getTime());
		
		final Uri uri = VegetablesProviderMetadata.EaterTableMetadata.CONTENT_URI;
		
		//popup a confirm dialog
		final Activity activity = this;
		// setCancelable(false) means back does not dismiss the dialog; one of the two buttons must
		// be chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String message = getString(R.string.alert_confirm_eat);
		message = String.format(message, vegetableName);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.alert_confirm_eat_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// A row is inserted only on the positive button, so cancelling leaves the eater
				// table unchanged.
				getContentResolver().insert(uri, values);
				
				//show done toast
				Toast toast = Toast.makeText(activity, getString(R.string.done), Toast.LENGTH_SHORT);
				toast.show();
			}
		})
		.setNegativeButton(getString(R.string.alert_confirm_eat_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return MenuUtils.onCreateOptionsMenu(this, menu);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(LOG_TAG, "Item menù selected: "+item.getTitle());
		return MenuUtils.onOptionsItemSelected(this, item);
	}

}
