/*
 * Holds the constants shared by VegetableProvider and VegetablesSuggestionProvider: the provider
 * authority, table and column names, default sort orders, content URIs and MIME types. The nested
 * classes group these per table and, by implementing BaseColumns, add the _id column name. Every
 * class here has a private constructor, so only its static fields are used.
 */
package it.edl.seasonvegetables.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Rappresenta la struttura del provider
 */
public class VegetablesProviderMetadata 
{
    /**
     * Every content URI below and every pattern in VegetableProvider's matcher is built from this
     * string, so changing it moves them all together.
     */
    public static final String AUTHORITY = "it.edl.seasonvegetables.db.VegetableProvider";
    public static final String DATABASE_NAME    = "vegetable.db";
    public static final int    DATABASE_VERSION = 11;

    public static final String TABLE_EATER           ="eater";
    public static final String TABLE_VEGETABLE       ="vegetable";
    public static final String TABLE_VEGETABLE_MONTH ="vegetable_month";
    public static final String TABLE_MONTH           ="month";

    private VegetablesProviderMetadata(){}

    public static final class VegetableTableMetadata implements BaseColumns 
    {
        public static final String TABLE_NAME              = TABLE_VEGETABLE;
        public static final String VEGETABLE_NAME          = "name";
        public static final String VEGETABLE_SNAME         = "sname";
        public static final String VEGETABLE_FIRST_LETTER  = "first_letter";
        public static final String VEGETABLE_DESCRIPTION   = "description";
        public static final String VEGETABLE_CAL_100       = "cal_100gr";
        public static String VEGETABLE_TYPE = "V";
        public static String FRUIT_TYPE = "F";
        public static final String VEGETABLE_ICON          = "icon";
        public static final String ENTRY_TYPE              = "entry_type";
        public static final String VEGETABLE_WIKIURL       = "wikiurl";
        
        /**
         * VegetableProvider.query uses this for the vegetable URIs when no order is given, and the
         * suggestion query always uses it.
         */
        public static final String DEFAULT_SORT_ORDER = VegetableTableMetadata.VEGETABLE_NAME + " ASC";

        /**
         * The path vegetables matches VegetableProvider's list pattern. Appending an id with
         * ContentUris gives the single-vegetable URI that insert returns.
         */
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/vegetables");
        /**
         * The two MIME strings are what VegetableProvider.getType returns for the list and
         * single-vegetable URIs.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.seasonvegetables.vegetable";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.seasonvegetables.vegetable";

        private VegetableTableMetadata() { }
    }
   
    /**
     * Un join fra vegetable e month.
     *
     */
    public static final class VegetableMonthTableMetadata implements BaseColumns 
    {
        public static final String TABLE_NAME     = TABLE_VEGETABLE_MONTH;
        public static final String VEGETABLE_ID   = "vegetable_id";
        public static final String MONTH_ID       = "month_id";

        /**
         * Default order for both join queries in VegetableProvider.
         */
        public static final String DEFAULT_SORT_ORDER = VegetableMonthTableMetadata.MONTH_ID + " ASC";

     
        /**
         * Usable only with a numeric id appended, because VegetableProvider registers only the
         * vegetablemonths/# and monthvegetables/# patterns.
         */
        public static final Uri    CONTENT_URI_VEGETABLE_MONTHS = Uri.parse("content://" + AUTHORITY + "/vegetablemonths");
        public static final Uri    CONTENT_URI_MONTH_VEGETABLES = Uri.parse("content://" + AUTHORITY + "/monthvegetables");
        
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.seasonvegetables.vegetablemonths";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.seasonvegetables.vegetablemonths";

        private VegetableMonthTableMetadata() {}
    }
    
    public static final class MonthTableMetadata implements BaseColumns 
    {
        public static final String TABLE_NAME     = TABLE_MONTH;
        /**
         * Same string as VEGETABLE_NAME, which lets the vegetable-months projection map serve the
         * month's name under the name key.
         */
        public static final String MONTH_NAME       = "name";

        /**
         * Months sort by ascending _id, not by name.
         */
        public static final String DEFAULT_SORT_ORDER = BaseColumns._ID + " ASC";

     
        public static final Uri    CONTENT_URI         = Uri.parse("content://" + AUTHORITY + "/months");
        public static final String CONTENT_TYPE        = "vnd.android.cursor.dir/vnd.seasonvegetables.month";
        public static final String CONTENT_ITEM_TYPE   = "vnd.android.cursor.item/vnd.seasonvegetables.month";

        private MonthTableMetadata() {}
    }

    public static final class EaterTableMetadata implements BaseColumns 
    {
        public static final String TABLE_NAME     = TABLE_EATER;
        public static final String VEGETABLE_ID   = "vegetable_id";
        public static final String EAT_DATE         = "date";

        /**
         * Eater queries without an explicit order return rows descending by the date column.
         */
        public static final String DEFAULT_SORT_ORDER = EAT_DATE + " DESC";

        public static final Uri    CONTENT_URI         = Uri.parse("content://" + AUTHORITY + "/eater");
        public static final String CONTENT_TYPE        = "vnd.android.cursor.dir/vnd.seasonvegetables.eater";
        public static final String CONTENT_ITEM_TYPE   = "vnd.android.cursor.item/vnd.seasonvegetables.eater";

        private EaterTableMetadata() {}
    }

}
