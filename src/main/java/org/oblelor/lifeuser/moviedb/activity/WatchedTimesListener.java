/*
 * Saves the watched count typed into the detail screen's field once the field loses focus. The
 * text is parsed as an int and put into ContentValues, and a writable database is opened through
 * the activity's DatabaseHelper and stored on the activity. helper.onCreate is then run on it, the
 * row for the activity's movie id is updated, the database is closed and the watched-times view is
 * rewritten. The setDatabase call must come first, because the onCreate, update and close steps
 * all fetch the database back from the activity. The flag and step variables always pick the
 * working branch, as the flags parse to 0 and each step is non-zero when tested.
 */
package org.oblelor.lifeuser.moviedb.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.oblelor.lifeuser.moviedb.DatabaseHelper;
import org.oblelor.lifeuser.moviedb.R;
import org.oblelor.lifeuser.moviedb.StringDecoder;
import org.oblelor.lifeuser.moviedb.TextCodec;

public class WatchedTimesListener implements View.OnFocusChangeListener {
    public final DetailActivity detailActivity;
    public final EditText editText;

    public WatchedTimesListener(DetailActivity detailActivity, EditText editText) {
        this.detailActivity = detailActivity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, or leaving the field empty, does nothing; only leaving it with text
        // saves.
        if (!hasFocus && !this.editText.getText().toString().isEmpty()) {
            ContentValues values = new ContentValues();
            int parsedFlag = Integer.parseInt("0");
            DetailActivity activity = null;
            EditText text;
            if (parsedFlag != 0) {
                values = null;
                text = null;
            } else {
                text = this.editText;
            }
            // Text that Integer.parseInt rejects, such as "2x" or "3000000000", throws
            // NumberFormatException out of the listener before any database is opened.
            int watchedTimes = Integer.parseInt(text.getText().toString());
            int step;
            String flag;
            if (Integer.parseInt("0") != 0) {
                flag = "0";
                watchedTimes = 1;
                step = 5;
            } else {
                // The column name comes from StringDecoder.decode; the value is the parsed count.
                values.put(StringDecoder.decode("", -23), Integer.valueOf(watchedTimes));
                step = 15;
                flag = "26";
            }
            int textStep = 0;
            DetailActivity helperSource;
            DetailActivity databaseTarget;
            if (step != 0) {
                helperSource = this.detailActivity;
                flag = "0";
                databaseTarget = helperSource;
                step = 0;
            } else {
                step += 8;
                helperSource = null;
                databaseTarget = null;
            }
            if (Integer.parseInt(flag) != 0) {
                step += 7;
            } else {
                // Each save opens a fresh writable database and replaces the one the activity
                // holds; the calls below read it back through getDatabase.
                DetailActivity.setDatabase(databaseTarget, DetailActivity.getDatabaseHelper(helperSource).getWritableDatabase());
                step += 2;
                flag = "26";
            }
            DetailActivity helperOwner;
            if (step != 0) {
                helperOwner = this.detailActivity;
                flag = "0";
                step = 0;
            } else {
                step += 10;
                helperOwner = null;
            }
            DetailActivity databaseOwner;
            DatabaseHelper helper;
            if (Integer.parseInt(flag) != 0) {
                step += 6;
                databaseOwner = null;
                helper = null;
            } else {
                helper = DetailActivity.getDatabaseHelper(helperOwner);
                databaseOwner = this.detailActivity;
                step += 4;
                flag = "26";
            }
            WatchedTimesListener listener;
            if (step != 0) {
                // onCreate is called directly on every save, against a database that already
                // exists, and not only when the helper first creates it.
                helper.onCreate(DetailActivity.getDatabase(databaseOwner));
                flag = "0";
                listener = this;
                step = 0;
            } else {
                step += 6;
                listener = null;
            }
            int tableKeyBase;
            SQLiteDatabase database;
            if (Integer.parseInt(flag) != 0) {
                step += 14;
                tableKeyBase = 256;
                database = null;
            } else {
                database = DetailActivity.getDatabase(listener.detailActivity);
                step += 9;
                flag = "26";
                tableKeyBase = 917;
            }
            String tableSeed;
            int tableKey;
            if (step != 0) {
                // 917 / 177 is 5 in integer division; that key and the seed give the table name
                // through TextCodec.decode.
                tableKey = tableKeyBase / 177;
                flag = "0";
                tableSeed = "hiqaly";
                step = 0;
            } else {
                step += 4;
                tableSeed = null;
                tableKey = 1;
            }
            if (Integer.parseInt(flag) != 0) {
                step += 11;
            } else {
                // The where clause is a decoded prefix with the movie id appended and no where
                // args. If no row matches, nothing is written, and the changed-row count is not
                // checked.
                database.update(TextCodec.decode(tableKey, tableSeed), values,
                        StringDecoder.decode("", 5) + DetailActivity.getMovieId(this.detailActivity), null);
                step += 3;
                flag = "26";
            }
            DetailActivity closeOwner;
            int closeStep;
            if (step != 0) {
                closeOwner = this.detailActivity;
                flag = "0";
                closeStep = 0;
            } else {
                closeStep = step + 8;
                closeOwner = null;
            }
            WatchedTimesListener owner;
            if (Integer.parseInt(flag) != 0) {
                closeStep += 5;
                owner = null;
            } else {
                // Closed straight after the update, so the activity keeps a closed database until
                // the next save opens another.
                DetailActivity.getDatabase(closeOwner).close();
                closeStep += 7;
                flag = "26";
                owner = this;
            }
            TextView watchedView;
            StringBuilder builder;
            if (closeStep != 0) {
                watchedView = DetailActivity.getWatchedTimesView(owner.detailActivity);
                builder = new StringBuilder();
                flag = "0";
            } else {
                textStep = closeStep + 14;
                watchedView = null;
                builder = null;
            }
            int stringId;
            if (Integer.parseInt(flag) != 0) {
                textStep += 4;
                stringId = 1;
            } else {
                activity = this.detailActivity;
                stringId = R.string.change_watched_times;
                textStep += 9;
            }
            if (textStep != 0) {
                builder.append(activity.getString(stringId));
            } else {
                watchedTimes = 1;
            }
            // Shows the change_watched_times string followed by the number, e.g. that string then
            // "3" for an input of 3, whether or not a row was updated.
            watchedView.setText(builder.append(Integer.toString(watchedTimes)).toString());
        }
    }
}
