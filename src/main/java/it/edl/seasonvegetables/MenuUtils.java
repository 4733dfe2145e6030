/*
 * Holds the options-menu logic that every activity here delegates to. The menu comes from one
 * resource, and a selection starts either the home activity or the info activity.
 */
package it.edl.seasonvegetables;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class MenuUtils {

	public static boolean onCreateOptionsMenu(Activity context, Menu menu) {
		MenuInflater inflater = context.getMenuInflater();
		inflater.inflate(R.menu.default_menu, menu);
		// On the home screen the function group is hidden, leaving only the items outside it.
		if (context instanceof SeasonVegetablesActivity) {
			menu.setGroupVisible(R.id.menuGroup_function, false);
		}
		return true;
	}

	public static boolean onOptionsItemSelected(Context context, MenuItem item) {
		boolean rispostaElaborazioneComando = true;
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_backToHome:
			intent = new Intent().setClass(context, SeasonVegetablesActivity.class);
			context.startActivity(intent);
			break;
		case R.id.menu_info:
			intent = new Intent().setClass(context, InfoActivity.class);
			context.startActivity(intent);
			break;
		// An unknown item id returns false, so the calling activity reports the item as not
		// handled.
		default:
			rispostaElaborazioneComando = false;
			break;
		}
		return rispostaElaborazioneComando;
	}

}
