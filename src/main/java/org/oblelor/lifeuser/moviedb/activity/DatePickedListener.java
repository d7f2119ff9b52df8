/*
 * Applies a date chosen in the detail screen's picker dialog. The picked day is formatted as
 * yyyy-MM-dd, and the button's tag decides whether it is the start or the finish date. That branch
 * puts the text into values under its own decoded column, shows it on the matching button and
 * label, and records the Date on the activity. Afterwards the listener opens a writable database,
 * stores it in the activity, makes sure the table exists and updates the row for this movie id. It
 * then dismisses the dialog, leaving the database open in the activity's field.
 */
package org.oblelor.lifeuser.moviedb.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.oblelor.lifeuser.moviedb.DatabaseHelper;
import org.oblelor.lifeuser.moviedb.R;
import org.oblelor.lifeuser.moviedb.StringDecoder;
import org.oblelor.lifeuser.moviedb.TextCodec;

public class DatePickedListener implements DialogInterface.OnClickListener {
    /**
     * The activity, the dialog's DatePicker and the button that opened the dialog, as
     * DetailActivity.pickDate passes them.
     */
    public final DetailActivity detailActivity;
    public final DatePicker picker;
    public final View buttonView;

    public DatePickedListener(DetailActivity detailActivity, DatePicker picker, View buttonView) {
        this.detailActivity = detailActivity;
        this.picker = picker;
        this.buttonView = buttonView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getInstance starts at the current moment, and set replaces only the year, month and day,
        // so the time of day stays the current one.
        Calendar calendar = Calendar.getInstance();
        String flag = "0";
        int firstStep;
        // Every flag parses to 0 and each counter is non-zero where it is tested, so the path is
        // fixed: firstStep 2, secondStep 13, thirdStep 2.
        if (Integer.parseInt("0") != 0) {
            firstStep = 8;
        } else {
            // DatePicker months are zero-based like Calendar's, so they pass through unchanged.
            calendar.set(this.picker.getYear(), this.picker.getMonth(), this.picker.getDayOfMonth());
            flag = "0";
            firstStep = 2;
        }
        int lastStep = 0;
        Date date;
        int secondStep;
        if (firstStep != 0) {
            date = calendar.getTime();
            flag = "0";
            secondStep = 0;
        } else {
            secondStep = firstStep + 9;
            date = null;
        }
        String dateText;
        if (Integer.parseInt(flag) != 0) {
            secondStep += 15;
            dateText = null;
        } else {
            // A null pattern and locale fall back to yyyy-MM-dd in the default locale, so month
            // index 2 and day 9 print as 03 and 09 after the year.
            dateText = DetailActivity.formatDate(date, null, null);
            secondStep += 13;
            flag = "0";
        }
        ContentValues values;
        int thirdStep;
        if (secondStep != 0) {
            // A fresh values set, so the update below changes only the one date column.
            values = new ContentValues();
            flag = "0";
            thirdStep = 0;
        } else {
            thirdStep = secondStep + 11;
            values = null;
        }
        View view;
        if (Integer.parseInt(flag) != 0) {
            thirdStep += 13;
            view = null;
            values = null;
        } else {
            view = this.buttonView;
            thirdStep += 2;
        }
        Object tag;
        String tagKey;
        int tagFactor;
        if (thirdStep != 0) {
            tag = view.getTag();
            tagKey = "";
            tagFactor = 35;
        } else {
            tag = null;
            tagKey = null;
            tagFactor = 0;
        }
        // The button's tag tells whether the start or the finish date was picked.
        boolean isStartDate = tag.equals(StringDecoder.decode(tagKey, tagFactor * 43));
        int fourthStep = 5;
        int databaseStep = 14;
        int tableKey = 1;
        // On the start path fourthStep is 14, fifthStep goes 0, 10, then 0, sixthStep is 9 and
        // seventhStep goes 0, then 4, so every step below runs.
        if (isStartDate) {
            // The decoded column receives the formatted text, not the Date.
            values.put(StringDecoder.decode("", 891), dateText);
            String innerFlag;
            DetailActivity activity;
            int buttonId;
            if (Integer.parseInt("0") != 0) {
                innerFlag = "0";
                activity = null;
                buttonId = 1;
            } else {
                activity = this.detailActivity;
                innerFlag = "0";
                fourthStep = 14;
                buttonId = R.id.startDateButton;
            }
            Button button;
            int fifthStep;
            if (fourthStep != 0) {
                button = activity.findViewById(buttonId);
                innerFlag = "0";
                fifthStep = 0;
            } else {
                fifthStep = fourthStep + 6;
                button = null;
            }
            if (Integer.parseInt(innerFlag) != 0) {
                fifthStep += 4;
            } else {
                button.setText(dateText);
                fifthStep += 10;
                innerFlag = "0";
            }
            TextView dateView;
            if (fifthStep != 0) {
                dateView = DetailActivity.getStartDateView(this.detailActivity);
                innerFlag = "0";
                fifthStep = 0;
            } else {
                fifthStep += 12;
                dateView = null;
            }
            int sixthStep;
            StringBuilder builder;
            if (Integer.parseInt(innerFlag) != 0) {
                sixthStep = fifthStep + 11;
                builder = null;
            } else {
                builder = new StringBuilder();
                sixthStep = fifthStep + 9;
                innerFlag = "0";
            }
            DetailActivity textOwner;
            int seventhStep;
            int stringId;
            if (sixthStep != 0) {
                textOwner = this.detailActivity;
                innerFlag = "0";
                seventhStep = 0;
                stringId = R.string.change_start_date_2;
            } else {
                seventhStep = sixthStep + 9;
                textOwner = null;
                stringId = 1;
            }
            if (Integer.parseInt(innerFlag) != 0) {
                seventhStep += 14;
            } else {
                // The label becomes the localized change_start_date_2 text with the date appended.
                builder.append(textOwner.getString(stringId));
                builder.append(dateText);
                seventhStep += 4;
            }
            DatePickedListener listener;
            if (seventhStep != 0) {
                dateView.setText(builder.toString());
                listener = this;
            } else {
                listener = null;
            }
            // Keeps the full Date, including the current time of day, on the activity.
            DetailActivity.setStartDate(listener.detailActivity, calendar.getTime());
        } else {
            // Finish path: the same steps with endDateButton, finishDateView and
            // change_finish_date_2; its counters run 15, 0, 5, 0, 9, 0, then 7.
            values.put(StringDecoder.decode("", 54), dateText);
            String innerFlag;
            DetailActivity activity;
            int fifthStep;
            int buttonId;
            if (Integer.parseInt("0") != 0) {
                innerFlag = "0";
                activity = null;
                fifthStep = 11;
                buttonId = 1;
            } else {
                activity = this.detailActivity;
                innerFlag = "0";
                fifthStep = 15;
                buttonId = R.id.endDateButton;
            }
            Button button;
            int sixthStep;
            if (fifthStep != 0) {
                button = activity.findViewById(buttonId);
                innerFlag = "0";
                sixthStep = 0;
            } else {
                sixthStep = fifthStep + 15;
                button = null;
            }
            int seventhStep;
            if (Integer.parseInt(innerFlag) != 0) {
                seventhStep = sixthStep + 14;
            } else {
                button.setText(dateText);
                seventhStep = sixthStep + 5;
                innerFlag = "0";
            }
            TextView dateView;
            int eighthStep;
            if (seventhStep != 0) {
                dateView = DetailActivity.getFinishDateView(this.detailActivity);
                innerFlag = "0";
                eighthStep = 0;
            } else {
                eighthStep = seventhStep + 15;
                dateView = null;
            }
            int ninthStep;
            StringBuilder builder;
            if (Integer.parseInt(innerFlag) != 0) {
                ninthStep = eighthStep + 14;
                builder = null;
            } else {
                builder = new StringBuilder();
                ninthStep = eighthStep + 9;
                innerFlag = "0";
            }
            DetailActivity textOwner;
            int tenthStep;
            int stringId;
            if (ninthStep != 0) {
                textOwner = this.detailActivity;
                innerFlag = "0";
                tenthStep = 0;
                stringId = R.string.change_finish_date_2;
            } else {
                tenthStep = ninthStep + 11;
                textOwner = null;
                stringId = 1;
            }
            if (Integer.parseInt(innerFlag) != 0) {
                tenthStep += 13;
            } else {
                builder.append(textOwner.getString(stringId));
                builder.append(dateText);
                tenthStep += 7;
            }
            DatePickedListener listener;
            if (tenthStep != 0) {
                dateView.setText(builder.toString());
                listener = this;
            } else {
                listener = null;
            }
            // Records the finish Date, again with the current time of day, on the activity.
            DetailActivity.setFinishDate(listener.detailActivity, calendar.getTime());
        }
        DetailActivity activity = this.detailActivity;
        SQLiteDatabase database;
        String databaseFlag;
        if (Integer.parseInt("0") != 0) {
            databaseFlag = "0";
            database = null;
        } else {
            // A fresh writable connection goes into the activity's database field so that
            // getDatabase below returns it; databaseStep 9, updateStep 13 and lastStep 4 keep
            // every following branch on the taken side.
            database = DetailActivity.getDatabaseHelper(activity).getWritableDatabase();
            databaseFlag = "0";
            databaseStep = 9;
        }
        DatePickedListener listener;
        int updateStep;
        if (databaseStep != 0) {
            DetailActivity.setDatabase(activity, database);
            databaseFlag = "0";
            listener = this;
            updateStep = 0;
        } else {
            updateStep = databaseStep + 12;
            listener = null;
        }
        DatePickedListener helperOwner;
        DatabaseHelper helper;
        if (Integer.parseInt(databaseFlag) != 0) {
            updateStep += 7;
            helperOwner = null;
            helper = null;
        } else {
            helper = DetailActivity.getDatabaseHelper(listener.detailActivity);
            updateStep += 13;
            databaseFlag = "0";
            helperOwner = this;
        }
        if (updateStep != 0) {
            // Runs the helper's CREATE TABLE IF NOT EXISTS, so the update has a table even if none
            // was made yet; an existing table is left alone.
            helper.onCreate(DetailActivity.getDatabase(helperOwner.detailActivity));
            databaseFlag = "0";
        } else {
            lastStep = updateStep + 10;
        }
        SQLiteDatabase openDatabase;
        if (Integer.parseInt(databaseFlag) != 0) {
            lastStep += 13;
            openDatabase = null;
        } else {
            openDatabase = DetailActivity.getDatabase(this.detailActivity);
            lastStep += 4;
            databaseFlag = "0";
        }
        if (lastStep != 0) {
            tableKey = 1421;
            databaseFlag = "0";
        }
        if (Integer.parseInt(databaseFlag) == 0) {
            // tableKey is 1421 here; the WHERE clause is a decoded prefix plus the movie id, so
            // only that title's row changes, and with no such row nothing is updated.
            openDatabase.update(TextCodec.decode(tableKey, ""), values,
                    TextCodec.decode(3, "") + DetailActivity.getMovieId(this.detailActivity), null);
        }
        // Dismissed after the write, with the database still open and held by the activity.
        dialog.dismiss();
    }
}
