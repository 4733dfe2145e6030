/*
 * Serves the app's vegetable, month, vegetable-month link and eater tables through a
 * ContentProvider, with a database helper created in onCreate that opens the database on first
 * use. Every entry point first turns the incoming URI into one of eight match codes through
 * sUriMatcher. Each code picks the table or join, the projection map and, for URIs ending in a
 * number, an id filter taken from the second path segment. Query returns cursors registered on the
 * request URI, while delete, update and successful inserts call notifyChange, so open cursors on
 * that URI or a parent URI are told to reload. Delete and update accept only the vegetable URIs,
 * and insert writes only to the vegetable and eater tables.
 */
package it.edl.seasonvegetables.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import it.edl.seasonvegetables.db.VegetablesProviderMetadata.EaterTableMetadata;
import it.edl.seasonvegetables.db.VegetablesProviderMetadata.MonthTableMetadata;
import it.edl.seasonvegetables.db.VegetablesProviderMetadata.VegetableMonthTableMetadata;
import it.edl.seasonvegetables.db.VegetablesProviderMetadata.VegetableTableMetadata;

import java.util.HashMap;

public class VegetableProvider extends ContentProvider 
{
    public static final String LOG_TAG = VegetableProvider.class.getName();

    /**
     * Match codes returned by sUriMatcher; they only need to be distinct, and every switch in this
     * class branches on them.
     */
    private static final int INCOMING_VEGETABLE_LIST_URI_INDICATOR    = 1;
    private static final int INCOMING_SINGLE_VEGETABLE_URI_INDICATOR  = 2;
    private static final int INCOMING_VEGETABLEMONTHS_URI_INDICATOR = 3;
    private static final int INCOMING_MONTHS_LIST_URI_INDICATOR    = 4;
    private static final int INCOMING_SINGLE_MONTH_URI_INDICATOR  = 5;
    private static final int INCOMING_MONTHVEGETABLES_URI_INDICATOR = 6;
    private static final int INCOMING_EATER_LIST_URI_INDICATOR     = 7;
    private static final int INCOMING_EATER_URI_INDICATOR           = 8;
    
    /**
     * Projection map per le colonne usate per le query di Vegetables.
     */
    protected static HashMap<String, String> sVegetablesProjectionMap;
    static 
    {
        // Maps each column name a caller may request to the SQL that produces it. Here every
        // column maps to itself, so SQLiteQueryBuilder rejects requests for columns outside this
        // set, and a null projection selects all nine. VegetablesSuggestionProvider reuses this
        // map too.
        sVegetablesProjectionMap = new HashMap<String, String>();
        sVegetablesProjectionMap.put(VegetableTableMetadata._ID, VegetableTableMetadata._ID);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_NAME, VegetableTableMetadata.VEGETABLE_NAME);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_SNAME, VegetableTableMetadata.VEGETABLE_SNAME);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_FIRST_LETTER, VegetableTableMetadata.VEGETABLE_FIRST_LETTER);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_DESCRIPTION, VegetableTableMetadata.VEGETABLE_DESCRIPTION);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_CAL_100, VegetableTableMetadata.VEGETABLE_CAL_100);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_ICON, VegetableTableMetadata.VEGETABLE_ICON);
        sVegetablesProjectionMap.put(VegetableTableMetadata.ENTRY_TYPE, VegetableTableMetadata.ENTRY_TYPE);
        sVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_WIKIURL, VegetableTableMetadata.VEGETABLE_WIKIURL);
    }
 
    /**
     * Projection map per le colonne usate per le query dei mesi di un vegetale.
     */
    protected static HashMap<String, String> sVegetableMonthsProjectionMap;
    static 
    {
        sVegetableMonthsProjectionMap = new HashMap<String, String>();
        // The month id is exposed under the alias _id, so the joined rows carry the _id column
        // that cursor-backed lists expect.
        sVegetableMonthsProjectionMap.put(VegetableTableMetadata._ID, VegetableMonthTableMetadata.MONTH_ID + " AS " + VegetableTableMetadata._ID);
        sVegetableMonthsProjectionMap.put(VegetableMonthTableMetadata.VEGETABLE_ID, VegetableMonthTableMetadata.VEGETABLE_ID);
        sVegetableMonthsProjectionMap.put(VegetableMonthTableMetadata.MONTH_ID, VegetableMonthTableMetadata.MONTH_ID);
        // Keyed by the vegetable name constant but resolving to the month's name column. Both
        // constants are the string name, so a caller asking for name gets the month's name from
        // the month table in the join.
        sVegetableMonthsProjectionMap.put(VegetableTableMetadata.VEGETABLE_NAME, MonthTableMetadata.MONTH_NAME);
    }

    /**
     * Projection map per le colonne usate per le query di Months.
     */
    protected static HashMap<String, String> sMonthsProjectionMap;
    static 
    {
        sMonthsProjectionMap = new HashMap<String, String>();
        sMonthsProjectionMap.put(MonthTableMetadata._ID, MonthTableMetadata._ID);
        sMonthsProjectionMap.put(MonthTableMetadata.MONTH_NAME, MonthTableMetadata.MONTH_NAME);
    }

    /**
     * Projection map per le colonne usate per le query di MonthVegetables.
     */
    protected static HashMap<String, String> sMonthVegetablesProjectionMap;
    static 
    {
        // Used for the month-to-vegetables join: it offers the vegetable columns plus both
        // link-table ids, and it has no _id or wikiurl key, so a projection naming either is
        // rejected by the builder.
        sMonthVegetablesProjectionMap = new HashMap<String, String>();
        sMonthVegetablesProjectionMap.put(VegetableMonthTableMetadata.MONTH_ID, VegetableMonthTableMetadata.MONTH_ID);
        sMonthVegetablesProjectionMap.put(VegetableMonthTableMetadata.VEGETABLE_ID, VegetableMonthTableMetadata.VEGETABLE_ID);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_NAME, VegetableTableMetadata.VEGETABLE_NAME);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_SNAME, VegetableTableMetadata.VEGETABLE_SNAME);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_FIRST_LETTER, VegetableTableMetadata.VEGETABLE_FIRST_LETTER);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_DESCRIPTION, VegetableTableMetadata.VEGETABLE_DESCRIPTION);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_CAL_100, VegetableTableMetadata.VEGETABLE_CAL_100);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.VEGETABLE_ICON, VegetableTableMetadata.VEGETABLE_ICON);
        sMonthVegetablesProjectionMap.put(VegetableTableMetadata.ENTRY_TYPE, VegetableTableMetadata.ENTRY_TYPE);
    }
   
    /**
     * Projection map per le colonne usate per la query di Mangiati
     */
    protected static HashMap<String, String> sEaterProjectionMap;
    static 
    {
        sEaterProjectionMap = new HashMap<String, String>();
        sEaterProjectionMap.put(EaterTableMetadata._ID, EaterTableMetadata._ID);
        sEaterProjectionMap.put(EaterTableMetadata.VEGETABLE_ID, EaterTableMetadata.VEGETABLE_ID);
        sEaterProjectionMap.put(EaterTableMetadata.EAT_DATE, EaterTableMetadata.EAT_DATE);
    }

    /**
     * Rappresenta un UriMatcher usato per determinare quando deve essere usato nella query del db
     */
    private static final UriMatcher sUriMatcher;
    
    /** The database helper */
    private VegetableDatabaseHelper mOpenHelper;

    static
    {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "vegetables", INCOMING_VEGETABLE_LIST_URI_INDICATOR);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "vegetables/#", INCOMING_SINGLE_VEGETABLE_URI_INDICATOR);
        // The two join paths exist only in id form: the number is a vegetable id for
        // vegetablemonths and a month id for monthvegetables.
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "vegetablemonths/#", INCOMING_VEGETABLEMONTHS_URI_INDICATOR);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "months", INCOMING_MONTHS_LIST_URI_INDICATOR);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "months/#", INCOMING_SINGLE_MONTH_URI_INDICATOR);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "monthvegetables/#", INCOMING_MONTHVEGETABLES_URI_INDICATOR);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "eater", INCOMING_EATER_LIST_URI_INDICATOR);
        sUriMatcher.addURI(VegetablesProviderMetadata.AUTHORITY, "eater/#", INCOMING_EATER_URI_INDICATOR);
    }

    /*
     * delete rimuove i vegetali che soddisfano la condizione, oppure
     * il singolo vegetale indicato dall'id nell'uri.
    */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) 
    {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int count;

        switch (sUriMatcher.match(uri)) 
        {
            case INCOMING_VEGETABLE_LIST_URI_INDICATOR:
                count = db.delete(VegetableTableMetadata.TABLE_NAME, where, whereArgs);
                break;

            case INCOMING_SINGLE_VEGETABLE_URI_INDICATOR:
                String rowId = uri.getPathSegments().get(1);
                count = db.delete(VegetableTableMetadata.TABLE_NAME, VegetableTableMetadata._ID
                        + "=" + rowId + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;

            default:
                // Month, link and eater URIs cannot be deleted through this provider and raise
                // SQLException.
                throw new SQLException("Unknown URI " + uri);
        }

        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Maps each match code to a MIME type constant from the metadata classes. The two join URIs
     * share the vegetable-month directory type, and an unmatched URI throws instead of returning
     * null.
     */
    @Override
    public String getType(Uri uri) 
    {
        switch (sUriMatcher.match(uri)) 
        {
            case INCOMING_VEGETABLE_LIST_URI_INDICATOR:
                return VegetableTableMetadata.CONTENT_TYPE;

            case INCOMING_SINGLE_VEGETABLE_URI_INDICATOR:
                return VegetableTableMetadata.CONTENT_ITEM_TYPE;

            case INCOMING_MONTHS_LIST_URI_INDICATOR:
                return MonthTableMetadata.CONTENT_TYPE;

            case INCOMING_SINGLE_MONTH_URI_INDICATOR:
                return MonthTableMetadata.CONTENT_ITEM_TYPE;

            case INCOMING_VEGETABLEMONTHS_URI_INDICATOR:
            case INCOMING_MONTHVEGETABLES_URI_INDICATOR:
                return VegetableMonthTableMetadata.CONTENT_TYPE;

            case INCOMING_EATER_LIST_URI_INDICATOR:
               return EaterTableMetadata.CONTENT_TYPE;

            case INCOMING_EATER_URI_INDICATOR:
                return EaterTableMetadata.CONTENT_ITEM_TYPE;
              
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) 
    {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) 
        {
            // Only the id form of the vegetable URI is accepted, and the number in it is not used
            // as the row id; SQLite assigns the new id.
            case INCOMING_SINGLE_VEGETABLE_URI_INDICATOR:
            {
                // Passing the name column as the null-column hack lets an empty ContentValues
                // still insert a row, with a null name.
                long rowId = db.insert(VegetableTableMetadata.TABLE_NAME,
                        VegetableTableMetadata.VEGETABLE_NAME, initialValues);

                if (rowId > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(VegetableTableMetadata.CONTENT_URI, rowId);
                }

                break;
            }

            // Both eater URI forms insert into the eater table; as with vegetables, the number of
            // the id form is not used for the new row.
            case INCOMING_EATER_URI_INDICATOR :
            case INCOMING_EATER_LIST_URI_INDICATOR:
            {
                long rowId = db.insert(EaterTableMetadata.TABLE_NAME, EaterTableMetadata.VEGETABLE_ID, initialValues);

                if (rowId > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                    return ContentUris.withAppendedId(EaterTableMetadata.CONTENT_URI, rowId);
                }

                break;
            }
              
            default:
                break;
        }

        // Reached for every other URI and for any insert that did not return a positive id.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() 
    {
        Log.d(LOG_TAG, "main onCreate");
        // Only builds the helper; the get...Database calls in the other methods open the database,
        // and returning true reports a successful start.
        mOpenHelper = new VegetableDatabaseHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, 
                        String selection, 
                        String[] selectionArgs, 
                        String sortOrder) 
    {
        // The builder collects table, projection map and id filter for each URI, so the single
        // qb.query call at the end serves every code.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String defaultOrder;

        switch (sUriMatcher.match(uri)) 
        {
            case INCOMING_SINGLE_VEGETABLE_URI_INDICATOR:
                qb.setTables(VegetableTableMetadata.TABLE_NAME);
                qb.setProjectionMap(sVegetablesProjectionMap);
                // The builder ANDs appendWhere text with the caller's selection, so a selection
                // narrows the chosen row and never replaces the id filter.
                qb.appendWhere(VegetableTableMetadata._ID + "=" + uri.getPathSegments().get(1));                
                defaultOrder = VegetableTableMetadata.DEFAULT_SORT_ORDER;
                break;
     
            case INCOMING_VEGETABLE_LIST_URI_INDICATOR:
                qb.setTables(VegetableTableMetadata.TABLE_NAME);
                qb.setProjectionMap(sVegetablesProjectionMap);                
                defaultOrder = VegetableTableMetadata.DEFAULT_SORT_ORDER;
                break;
      
            case INCOMING_VEGETABLEMONTHS_URI_INDICATOR:
                // All months form the left side, with their link rows attached; the vegetable_id
                // filter then keeps only months linked to the URI's vegetable. For example,
                // vegetablemonths/3 lists the months that have a link row with vegetable_id 3.
                qb.setTables(MonthTableMetadata.TABLE_NAME + " LEFT OUTER JOIN " 
                             + VegetableMonthTableMetadata.TABLE_NAME + " ON (" + MonthTableMetadata.TABLE_NAME +"." + MonthTableMetadata._ID
                             + " = " +  VegetableMonthTableMetadata.TABLE_NAME +  "." + VegetableMonthTableMetadata.MONTH_ID + ")");
                qb.setProjectionMap(sVegetableMonthsProjectionMap);
                qb.appendWhere(VegetableMonthTableMetadata.VEGETABLE_ID + "=" + uri.getPathSegments().get(1));                
                defaultOrder = VegetableMonthTableMetadata.DEFAULT_SORT_ORDER;
                break;
                
            case INCOMING_MONTHVEGETABLES_URI_INDICATOR:
                // Mirror of the previous case: vegetables are joined to their link rows and
                // filtered by the URI's month id. For example, monthvegetables/5 lists the
                // vegetables linked to month 5.
                qb.setTables(VegetableTableMetadata.TABLE_NAME + " LEFT OUTER JOIN " 
                             + VegetableMonthTableMetadata.TABLE_NAME + " ON (" + VegetableTableMetadata.TABLE_NAME +"." + VegetableTableMetadata._ID
                             + " = " +  VegetableMonthTableMetadata.TABLE_NAME +  "." + VegetableMonthTableMetadata.VEGETABLE_ID + ")");
                qb.setProjectionMap(sMonthVegetablesProjectionMap);
                qb.appendWhere(VegetableMonthTableMetadata.MONTH_ID + "=" + uri.getPathSegments().get(1));                
                defaultOrder = VegetableMonthTableMetadata.DEFAULT_SORT_ORDER;
                break;
                
            case INCOMING_MONTHS_LIST_URI_INDICATOR:
                qb.setTables(MonthTableMetadata.TABLE_NAME);
                qb.setProjectionMap(sMonthsProjectionMap);
                defaultOrder = MonthTableMetadata.DEFAULT_SORT_ORDER;
                break;
                
            case INCOMING_SINGLE_MONTH_URI_INDICATOR:
                qb.setTables(MonthTableMetadata.TABLE_NAME);
                qb.setProjectionMap(sMonthsProjectionMap);
                qb.appendWhere(MonthTableMetadata._ID + "=" + uri.getPathSegments().get(1));                
                defaultOrder = MonthTableMetadata.DEFAULT_SORT_ORDER;
                break;
                   
            case INCOMING_EATER_LIST_URI_INDICATOR:
                qb.setTables(EaterTableMetadata.TABLE_NAME);
                qb.setProjectionMap(sEaterProjectionMap);
                defaultOrder = EaterTableMetadata.DEFAULT_SORT_ORDER;
                break;
               
            case INCOMING_EATER_URI_INDICATOR:
                qb.setTables(EaterTableMetadata.TABLE_NAME);
                qb.setProjectionMap(sEaterProjectionMap);
                // The number is compared with vegetable_id, not the eater row's _id, so eater/4
                // returns every eater row for vegetable 4, sorted by date descending unless an
                // order is given.
                qb.appendWhere(EaterTableMetadata.VEGETABLE_ID + "=" + uri.getPathSegments().get(1));               
                defaultOrder = EaterTableMetadata.DEFAULT_SORT_ORDER;
                break;
                        
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy;
        // A null or empty sortOrder falls back to the default of the table the URI selects.
        if (TextUtils.isEmpty(sortOrder)) 
        {
            orderBy = defaultOrder;
        } 
        else 
        {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // No group-by or having is used; because a projection map is set, any projection column
        // missing from that map makes the builder throw.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
      
        // Tell the cursor what uri to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) 
    {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        // Same URI rules and id-filter construction as delete: for example, vegetables/7 with
        // where entry_type=? becomes _id=7 AND (entry_type=?).
        switch (sUriMatcher.match(uri)) 
        {
            case INCOMING_VEGETABLE_LIST_URI_INDICATOR:
                count = db.update(VegetableTableMetadata.TABLE_NAME, values, where, whereArgs);
                break;

            case INCOMING_SINGLE_VEGETABLE_URI_INDICATOR:
                String rowId = uri.getPathSegments().get(1);

                count = db.update(VegetableTableMetadata.TABLE_NAME, values, VegetableTableMetadata._ID
                        + "=" + rowId + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;

            default:
                // Only the two vegetable URIs are updatable; any other URI raises SQLException.
                throw new SQLException("Unknown URI " + uri);
        }

        // Observers are notified even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }
}
