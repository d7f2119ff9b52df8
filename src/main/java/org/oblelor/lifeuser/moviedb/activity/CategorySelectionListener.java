/*
 * Reacts to a new category in the detail screen's spinner by rewriting that title's row. It opens
 * a writable database and stores it in the activity's database field, then reads the current row
 * with a raw query built around the movie id. When the first category is chosen it may fill the
 * runtime field and reset the watched count. The category number is then written back with an
 * update keyed on the movie id, and the shared database is closed. firstEdit is the runtime field
 * and secondEdit the watched-times field, as DetailActivity wires them.
 */
package org.oblelor.lifeuser.moviedb.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.oblelor.lifeuser.moviedb.StringDecoder;
import org.oblelor.lifeuser.moviedb.TextCodec;

public class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    public final EditText firstEdit;
    public final EditText secondEdit;
    public final DetailActivity detailActivity;

    public CategorySelectionListener(final DetailActivity detailActivity, final EditText firstEdit, final EditText secondEdit) {
        this.detailActivity = detailActivity;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Collects the columns for the single update at the end; entries are added on the
        // conditional paths below and always for the category.
        ContentValues values = new ContentValues();
        // Every flag here parses to 0, so each else branch runs and each step counter is non-zero
        // where it is tested; for example, firstStep goes 7, then 0, then 2, so the query branch
        // is taken.
        int parsedFlag = Integer.parseInt("0");
        int updateStep = 7;
        int firstStep;
        DetailActivity activity;
        String flag;
        if (parsedFlag != 0) {
            firstStep = 11;
            flag = "0";
            activity = null;
            values = null;
        } else {
            activity = this.detailActivity;
            flag = "0";
            firstStep = 7;
        }
        int secondStep = 0;
        SQLiteDatabase writableDatabase;
        if (firstStep != 0) {
            // The connection goes into the activity's field first so that getDatabase below and
            // the final close act on this same connection.
            writableDatabase = DetailActivity.getDatabaseHelper(activity).getWritableDatabase();
            flag = "0";
            firstStep = 0;
        } else {
            firstStep += 15;
            writableDatabase = null;
        }
        CategorySelectionListener listener;
        if (Integer.parseInt(flag) != 0) {
            firstStep += 8;
            listener = null;
        } else {
            DetailActivity.setDatabase(activity, writableDatabase);
            firstStep += 2;
            flag = "0";
            listener = this;
        }
        StringBuilder query;
        SQLiteDatabase database;
        if (firstStep != 0) {
            database = DetailActivity.getDatabase(listener.detailActivity);
            query = new StringBuilder();
            flag = "0";
            firstStep = 0;
        } else {
            firstStep += 13;
            query = null;
            database = null;
        }
        int queryFlag = Integer.parseInt(flag);
        int tableKey = 1;
        int queryKey;
        if (queryFlag != 0) {
            firstStep += 7;
            queryKey = 1;
        } else {
            queryKey = 123;
            firstStep += 4;
            flag = "0";
        }
        if (firstStep != 0) {
            // The query is a decoded prefix, then the movie id, then a decoded suffix whose key is
            // 196 / 43 = 4 by integer division.
            query.append(TextCodec.decode(queryKey, ""));
            flag = "0";
            firstStep = 0;
        } else {
            firstStep += 14;
        }
        int movieId;
        if (Integer.parseInt(flag) != 0) {
            firstStep += 5;
            movieId = 1;
        } else {
            movieId = DetailActivity.getMovieId(this.detailActivity);
            firstStep += 14;
            flag = "0";
        }
        String suffix;
        int suffixKey;
        if (firstStep != 0) {
            query.append(movieId);
            suffix = "";
            suffixKey = 196;
            flag = "0";
        } else {
            secondStep = firstStep + 15;
            suffixKey = 256;
            suffix = null;
        }
        if (Integer.parseInt(flag) != 0) {
            secondStep += 13;
        } else {
            suffix = StringDecoder.decode(suffix, suffixKey / 43);
            secondStep += 13;
            flag = "0";
        }
        String sql;
        if (secondStep != 0) {
            sql = query.append(suffix).toString();
            flag = "0";
        } else {
            sql = null;
        }
        Cursor cursor;
        if (Integer.parseInt(flag) != 0) {
            cursor = null;
        } else {
            cursor = database.rawQuery(sql, null);
            // The title must already have a row, as added from the menu; getInt on a cursor with
            // no row throws.
            cursor.moveToFirst();
        }
        // Only position 0 maps to category number 1, and only then is the cursor read; the fields
        // change only when the value in the read column is not 1.
        if (DetailActivity.getCategoryNumber(position) == 1
                && cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 42))) != DetailActivity.getCategoryNumber(position)) {
            // With no runtime extra from the list there is nothing to copy, and the runtime field
            // keeps its text.
            if (DetailActivity.getDefaultValue(this.detailActivity) != null) {
                values.put(StringDecoder.decode("", 67), DetailActivity.getDefaultValue(this.detailActivity));
                CategorySelectionListener owner;
                EditText text;
                if (Integer.parseInt("0") != 0) {
                    owner = null;
                    text = null;
                } else {
                    text = this.firstEdit;
                    owner = this;
                }
                text.setText(DetailActivity.getDefaultValue(owner.detailActivity).toString());
            }
            // When this column holds 0, the row gets 1 under another decoded key and the
            // watched-times field is emptied.
            if (cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 47))) == 0) {
                values.put(TextCodec.decode(68, ""), Integer.valueOf(1));
                this.secondEdit.setText("");
            }
        }
        // Closed before the update; every value it supplied is already in values.
        cursor.close();
        // Written on every path: position 2 gives category number 3.
        values.put(TextCodec.decode(20, ""), Integer.valueOf(DetailActivity.getCategoryNumber(position)));
        String updateFlag = "0";
        SQLiteDatabase openDatabase;
        if (Integer.parseInt("0") != 0) {
            openDatabase = null;
        } else {
            openDatabase = DetailActivity.getDatabase(this.detailActivity);
            updateStep = 9;
            updateFlag = "0";
        }
        if (updateStep != 0) {
            tableKey = 187;
            updateFlag = "0";
        }
        if (Integer.parseInt(updateFlag) == 0) {
            // tableKey is 187 because updateStep is 9; the WHERE clause is a decoded prefix plus
            // the movie id, so only this title's row changes.
            openDatabase.update(TextCodec.decode(tableKey, ""), values,
                    StringDecoder.decode("", -15) + DetailActivity.getMovieId(this.detailActivity), null);
        }
        // Closes the connection stored in the activity; the field keeps pointing at it until
        // another listener stores a new one.
        DetailActivity.getDatabase(this.detailActivity).close();
    }

    /**
     * Nothing is written when the selection goes away.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
