/*
 * Tests of the content provider through its URIs: queries, inserts, updates, deletes and MIME
 * types, plus the database helper's XML load and upgrade. rows and eat are shared with the other
 * test classes. rows flattens a query into text, and eat inserts an eaten row and returns the new
 * row's URI.
 */
package it.edl.seasonvegetables.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class VegetableProviderTest {

	/**
	 * Root of every provider URI. Tests append a path such as vegetables/8 or eater.
	 */
	public static final String BASE = "content://it.edl.seasonvegetables.db.VegetableProvider/";

	public static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** The rows' values of the given columns as "a b, a b", in the provider's default order. */
	public static String rows(String uri, String... columns) {
		// The columns act as both the projection and the read order. Values are joined by " " and
		// rows by ", ", and no rows gives "". A NULL value reads as null, which StringBuilder
		// appends as "null". The cursor is closed by the try block.
		try (Cursor cursor = resolver().query(Uri.parse(BASE + uri), columns, null, null, null)) {
			StringBuilder text = new StringBuilder();
			while (cursor.moveToNext()) {
				text.append(text.length() == 0 ? "" : ", ");
				for (int i = 0; i < columns.length; i++) {
					text.append(i == 0 ? "" : " ").append(cursor.getString(i));
				}
			}
			return text.toString();
		}
	}

	public static Uri eat(long vegetableId, long when) {
		// Only vegetable_id and date are set; the provider assigns the row id.
		ContentValues values = new ContentValues();
		values.put("vegetable_id", vegetableId);
		values.put("date", when);
		return resolver().insert(Uri.parse(BASE + "eater"), values);
	}

	@Test
	public void queriesAnswerEachUriInItsTablesDefaultOrder() {
		assertTrue(rows("vegetables", "name").startsWith("Albicocca, Anguria, Arancia, Asparago, Broccolo"));
		assertEquals("Pomodoro Solanum lycopersicum V P vegetable_icon_8 https://it.wikipedia.org/wiki/Solanum_lycopersicum",
			rows("vegetables/8", "name", "sname", "entry_type", "first_letter", "icon", "wikiurl"));
		assertTrue(rows("months", "_id", "name").startsWith("1 Gennaio, 2 Febbraio, 3 Marzo"));
		assertEquals("Marzo", rows("months/3", "name"));
		// vegetablemonths/8 gives the months of vegetable 8, keeping the column order of the
		// projection.
		assertEquals("6 Giugno, 7 Luglio, 8 Agosto, 9 Settembre", rows("vegetablemonths/8", "_id", "name"));
		try (Cursor months = resolver().query(Uri.parse(BASE + "vegetablemonths/8"), new String[] {"_id", "name"}, null, null, null)) {
			assertArrayEquals(new String[] {"_id", "name"}, months.getColumnNames());
		}
		assertEquals("Albicocca, Anguria, Carota, Ciliegia, Limone, Melanzana, Peperone, Pera, Pesca, Pomodoro, Zucchina",
			String.join(", ", new TreeSet<String>(List.of(rows("monthvegetables/7", "name").split(", ")))));

		eat(8, 1000);
		eat(1, 2000);
		eat(8, 3000);
		// Eater rows come back newest date first. eater/8 filters by vegetable id, not by row id.
		assertEquals("8 3000, 1 2000, 8 1000", rows("eater", "vegetable_id", "date"));
		assertEquals("3000, 1000", rows("eater/8", "date"));
		// A path the provider does not know throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> rows("fruits", "name"));
	}

	@Test
	public void insertsGiveTheNewRowsUri() {
		// The first eaten row gets id 1.
		assertEquals(BASE + "eater/1", eat(3, 1000).toString());
		ContentValues values = new ContentValues();
		values.put("name", "Cetriolo");
		values.put("entry_type", "V");
		Uri added = resolver().insert(Uri.parse(BASE + "vegetables/0"), values);
		// The 0 in vegetables/0 does not become the id; the new row gets 1011.
		assertEquals(BASE + "vegetables/1011", added.toString());
		assertEquals("Cetriolo", rows("vegetables/1011", "name"));
		// Months accept no inserts.
		assertThrows(SQLException.class, () -> resolver().insert(Uri.parse(BASE + "months"), values));
	}

	@Test
	public void updateAndDeleteTouchOnlyTheirRowAndTheWhereNarrows() {
		ContentValues values = new ContentValues();
		values.put("description", "Nuova");
		// With an id in the URI, both the id and the where clause must match. Vegetable 8 is not
		// Mela, so nothing changes.
		assertEquals(0, resolver().update(Uri.parse(BASE + "vegetables/8"), values, "name = ?", new String[] {"Mela"}));
		assertEquals(1, resolver().update(Uri.parse(BASE + "vegetables/8"), values, "name = ?", new String[] {"Pomodoro"}));
		assertEquals("Nuova", rows("vegetables/8", "description"));
		// On the whole table the where clause alone decides: four names start with P.
		assertEquals(4, resolver().update(Uri.parse(BASE + "vegetables"), values, "first_letter = ?", new String[] {"P"}));

		assertEquals(0, resolver().delete(Uri.parse(BASE + "vegetables/8"), "entry_type = ?", new String[] {"F"}));
		assertEquals(1, resolver().delete(Uri.parse(BASE + "vegetables/8"), null, null));
		assertEquals("", rows("vegetables/8", "name"));
		// Deleting vegetable 8 leaves 20 of the 21 rows.
		assertEquals(20, rows("vegetables", "name").split(", ").length);
		// Deleting eater rows and updating months both throw SQLException.
		assertThrows(SQLException.class, () -> resolver().delete(Uri.parse(BASE + "eater"), null, null));
		assertThrows(SQLException.class, () -> resolver().update(Uri.parse(BASE + "months/1"), values, null, null));
	}

	@Test
	public void getTypeAnswersDirAndItemTypes() {
		// Each table answers a dir type for its collection path and an item type for a path ending
		// in an id.
		assertEquals("vnd.android.cursor.dir/vnd.seasonvegetables.vegetable", resolver().getType(Uri.parse(BASE + "vegetables")));
		assertEquals("vnd.android.cursor.item/vnd.seasonvegetables.vegetable", resolver().getType(Uri.parse(BASE + "vegetables/2")));
		assertEquals("vnd.android.cursor.dir/vnd.seasonvegetables.month", resolver().getType(Uri.parse(BASE + "months")));
		assertEquals("vnd.android.cursor.item/vnd.seasonvegetables.month", resolver().getType(Uri.parse(BASE + "months/2")));
		assertEquals("vnd.android.cursor.dir/vnd.seasonvegetables.eater", resolver().getType(Uri.parse(BASE + "eater")));
		assertEquals("vnd.android.cursor.item/vnd.seasonvegetables.eater", resolver().getType(Uri.parse(BASE + "eater/2")));
		assertThrows(IllegalArgumentException.class, () -> resolver().getType(Uri.parse(BASE + "fruits")));
	}

	@Test
	public void databaseLoadsTheXmlAndAnUpgradeKeepsTheEaterRows() {
		VegetableDatabaseHelper helper = new VegetableDatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		try (Cursor count = db.rawQuery("SELECT entry_type, count(*) FROM vegetable GROUP BY entry_type", null)) {
			count.moveToFirst();
			assertEquals("F 11", count.getString(0) + " " + count.getInt(1));
			count.moveToNext();
			assertEquals("V 10", count.getString(0) + " " + count.getInt(1));
		}
		// Anguria's missing wiki URL is a NULL column, which rows shows as "null".
		assertEquals("Anguria Citrullus lanatus F A vegetable_icon_1001 null",
			rows("vegetables/1001", "name", "sname", "entry_type", "first_letter", "icon", "wikiurl"));
		assertEquals(12, rows("months", "name").split(", ").length);
		assertEquals("1 Gennaio, 2 Febbraio, 3 Marzo, 4 Aprile, 5 Maggio, 6 Giugno, 7 Luglio, 8 Agosto, 9 Settembre, 10 Ottobre, 11 Novembre, 12 Dicembre",
			rows("vegetablemonths/4", "_id", "name"));

		eat(4, 1000);
		// Both vegetable tables are emptied first, so the counts below prove that onUpgrade
		// reloads them.
		db.delete("vegetable", null, null);
		db.delete("vegetable_month", null, null);
		helper.onUpgrade(db, 11, 12);
		assertEquals(21, rows("vegetables", "name").split(", ").length);
		assertEquals("Marzo, Aprile, Maggio, Giugno", rows("vegetablemonths/1", "name"));
		// The eaten row written before the upgrade must survive it unchanged.
		assertEquals("4 1000", rows("eater", "vegetable_id", "date"));
		helper.close();
	}
}
