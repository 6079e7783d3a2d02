/*
 * Holds the table and column names and the SQL that creates and drops the notifications table;
 * MySQLiteHelper executes these strings and AlarmReceiver queries by these column names.
 */
package fusa.calendarortodox.sqlite;

import android.provider.BaseColumns;

/**
 * @Description SQLite db schema targeted on notifications
 */
public final class CalendarOrtodoxContract {
    private static final String COMMA_SEP = ",";
    /**
     * Each type string begins with a space so it can be appended directly to a column name; for
     * example, month + INTEGER_TYPE gives "month INTEGER".
     */
    private static final String TEXT_TYPE = " TEXT", DATETIME_TYPE = " DATETIME", INTEGER_TYPE = " INTEGER";



    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private CalendarOrtodoxContract() {}

    /* Inner class that defines the table contents */
    public static abstract class NotificationEntry implements BaseColumns {
        public static final String TABLE_NAME = "notifications";
        public static final String COLUMN_NAME_MONTH = "month";
        public static final String COLUMN_NAME_DAY = "day";
        public static final String COLUMN_NAME_TEXT = "text";
        public static final String COLUMN_NAME_ISHOLLY = "isHolly";
        public static final String COLUMN_NAME_YEAR = "year";

        /**
         * _ID comes from BaseColumns and is numbered automatically; month, day, isHolly (stored as
         * 0 or 1) and year are integers, and text is TEXT.
         */
        public static final String CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + INTEGER_TYPE + " PRIMARY KEY AUTOINCREMENT" + COMMA_SEP +
                        COLUMN_NAME_MONTH + INTEGER_TYPE+ COMMA_SEP +
                        COLUMN_NAME_DAY + INTEGER_TYPE + COMMA_SEP +
                        COLUMN_NAME_TEXT + TEXT_TYPE+ COMMA_SEP +
                        COLUMN_NAME_ISHOLLY + INTEGER_TYPE+ COMMA_SEP +
                        COLUMN_NAME_YEAR + INTEGER_TYPE+ 
                        " )";

        /**
         * IF EXISTS keeps the drop from failing when the table is absent.
         */
        public static final String DROP_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

}
