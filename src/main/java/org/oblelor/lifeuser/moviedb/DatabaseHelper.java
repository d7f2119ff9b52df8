/*
 * Defines the SQLite table of listed titles, one row per movie id with a category number; the
 * detail screen and its listeners open it through this helper.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of my list: a row per title, with the category it is in. */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE = TextCodec.decode(5, "hiqaly");
    public static final String CATEGORY = StringDecoder.decode(" 9-9399", 19 - 60);
    public static final String MOVIE_ID = "movie_id";

    public DatabaseHelper(Context context) {
        // Schema version 1; onUpgrade does nothing, so a higher version number would leave the
        // existing table as it is.
        super(context, "movies.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again on a database that already has the table, as
        // DatePickedListener does before its update; the primary key makes a second insert for the
        // same movie id a conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + MOVIE_ID + " INTEGER PRIMARY KEY, "
                + CATEGORY + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
