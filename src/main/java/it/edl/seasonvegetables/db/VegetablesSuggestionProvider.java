/*
 * Feeds the system search box with suggestions drawn from the vegetable table rather than from
 * stored recent queries. The constructor registers the authority and mode with
 * SearchRecentSuggestionsProvider, and onCreate creates a database helper of its own. Query routes
 * suggestion URIs to getSuggestions, which runs a prefix search on vegetable names and copies each
 * hit into a MatrixCursor with the search framework's suggestion columns. Shortcut-refresh URIs
 * get a null cursor, and insert, update and delete always throw UnsupportedOperationException.
 */
package it.edl.seasonvegetables.db;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * Provider che fornisce una lista di ingredienti abilitati per la ricerca nell'area di db.
 */
public class VegetablesSuggestionProvider extends SearchRecentSuggestionsProvider {

    private static final int SEARCH_SUGGEST = 0;
    private static final int SHORTCUT_REFRESH = 1;
    SQLiteOpenHelper mOpenHelper;
    public static final String LOG_TAG = VegetablesSuggestionProvider.class.getName();

    /**
     * Both the matcher patterns and setupSuggestions use this string, the fully qualified class
     * name.
     */
    public static final String AUTHORITY = VegetablesSuggestionProvider.class.getName();
    /**
     * Combines the recent-queries mode with the two-line flag; in this class the value is only
     * handed to setupSuggestions.
     */
    public static final int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

    private static final UriMatcher sUriMatcher;
    /**
     * Column layout of the returned suggestion cursor; getSuggestions fills each row in exactly
     * this order.
     */
    private final String[] COLUMNS =
            new String[]{
                    BaseColumns._ID,
                    SearchManager.SUGGEST_COLUMN_TEXT_1,
                    SearchManager.SUGGEST_COLUMN_TEXT_2,
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA,
                    SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                    SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
                    SearchManager.SUGGEST_COLUMN_ICON_1

            };

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Each path is registered with and without a trailing segment, so both an empty search box
        // and typed text reach the same code.
        sUriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        sUriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
        sUriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT, SHORTCUT_REFRESH);
        sUriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", SHORTCUT_REFRESH);
    }


    public VegetablesSuggestionProvider() {
        super();
        // SearchRecentSuggestionsProvider needs setupSuggestions before it serves requests, so the
        // constructor calls it.
        setupSuggestions(AUTHORITY, MODE);
    }


    @Override
    public boolean onCreate() {
        Log.d(LOG_TAG, "main onCreate");

        // A VegetableDatabaseHelper of its own, separate from the instance held by
        // VegetableProvider.
        mOpenHelper = new VegetableDatabaseHelper(getContext());

        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Search URIs map to the framework's suggestion MIME type and shortcut URIs to its
        // shortcut type; anything else throws.
        String result = null;

        switch (sUriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                result = SearchManager.SUGGEST_MIME_TYPE;
                break;

            case SHORTCUT_REFRESH:
                result = SearchManager.SHORTCUT_MIME_TYPE;
                break;

            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return result;
    }

    // tutte le modifiche a tabella vegetable vengono fatte da VegetableProvider
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder)
    {
        // the second path segment holds the text typed by the user; an empty search box sends none
        String query = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
        Cursor result;
        switch (sUriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                result = getSuggestions(query);
                break;

            case SHORTCUT_REFRESH:
                // Shortcut refresh gets no cursor, which matches the never-shortcut marker each
                // suggestion row carries.
                result = null;
                break;

            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return result;
    }

    protected Cursor getSuggestions(String query) {

        MatrixCursor cursor;

        // A null or one-letter query yields no cursor at all: typing c returns null, while ca runs
        // the search.
        if (null == query)
            return null;

        if (query.length() < 2)
            return null;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables(VegetablesProviderMetadata.TABLE_VEGETABLE);
        qb.setProjectionMap(VegetableProvider.sVegetablesProjectionMap);
        // appendWhereEscapeString quotes and escapes the text as an SQL literal, so input ca gives
        // upper(name) LIKE 'CA%', a case-insensitive prefix match. A % or _ typed by the user
        // still acts as a LIKE wildcard.
        qb.appendWhere(" upper(" + VegetablesProviderMetadata.VegetableTableMetadata.VEGETABLE_NAME + ") LIKE ");
        qb.appendWhereEscapeString(query.toUpperCase() + "%");

        String orderBy;

        orderBy = VegetablesProviderMetadata.VegetableTableMetadata.DEFAULT_SORT_ORDER;
        // These literal names must be keys of sVegetablesProjectionMap, or the builder rejects the
        // query; the getString indexes below follow this order.
        String[] myProjection = new String[]{BaseColumns._ID, "name", "sname", "icon"};

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // Selection and its arguments are null because the name filter was already appended to the
        // builder.
        Cursor c = qb.query(db, myProjection, null, null, null, null, orderBy);

        cursor = new MatrixCursor(COLUMNS);

        for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext()) {
            String id = c.getString(0);
            String name = c.getString(1);
            String sname = c.getString(2);
            // The stored icon name becomes a resource name made of @drawable/ plus that name,
            // resolved against this app's package. getIdentifier returns 0 when nothing matches,
            // and that number is written into the icon column as text.
            String icon = "@drawable/" + c.getString(3);

            int imageResource = getContext().getResources().getIdentifier(icon,
                    "id", getContext().getPackageName());
            // id is used both as _id and as intent data.
            cursor.addRow(new String[]{id, name, sname, id, Intent.ACTION_VIEW, SearchManager.SUGGEST_NEVER_MAKE_SHORTCUT, "" + imageResource});
        }
        // The database cursor can be closed here because every value has already been copied into
        // the MatrixCursor.
        c.close();

        return cursor;
    }
}
