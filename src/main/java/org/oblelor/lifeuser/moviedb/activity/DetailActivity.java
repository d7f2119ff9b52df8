/*
 * The detail screen for one title. It reads the title, movie id and a default runtime from its
 * intent, then sets up a toolbar whose title fades on scroll. It wires the category spinner, the
 * watched-times field and two date buttons to listener classes in this package. Those listeners
 * reach the screen's private fields only through the static accessors at the end, and they share
 * one database field: each stores a fresh connection with setDatabase before reading it back with
 * getDatabase. The menu's add-to-list item inserts the title's row.
 */
package org.oblelor.lifeuser.moviedb.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.oblelor.lifeuser.moviedb.BaseActivity;
import org.oblelor.lifeuser.moviedb.DatabaseHelper;
import org.oblelor.lifeuser.moviedb.NotifyingScrollView;
import org.oblelor.lifeuser.moviedb.R;
import org.oblelor.lifeuser.moviedb.StringDecoder;

/** A title of the list: its category in my list, times watched, start and finish date. */
public class DetailActivity extends BaseActivity {
    /**
     * Intent extra keys; ResultsAdapter fills them when a row is tapped.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MOVIE_ID = "movie_id";
    public static final String EXTRA_DEFAULT_VALUE = "default_value";

    /** A span that fades the text it covers: alpha from 0 (hidden) up, opaque from 255. */
    static class ToolbarFader extends CharacterStyle implements UpdateAppearance {
        /**
         * Starts at 255, so the title is fully visible until setAlpha lowers it.
         */
        private float alpha = 255;

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // The float is truncated to int before clamping, so 127.9 draws as 127.
            paint.setAlpha(Math.min((int) alpha, 255));
        }
    }

    private Toolbar toolbar;
    private Drawable toolbarBackground;
    /**
     * A single span instance, reachable through getTitleSpan, so a change to its alpha acts on
     * this screen's span.
     */
    private final ToolbarFader titleSpan = new ToolbarFader();
    private SpannableString spannableTitle;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private int movieId;
    /**
     * The runtime string from the list, or null when the item had none; CategorySelectionListener
     * copies it into the runtime field.
     */
    private String defaultValue;
    private TextView watchedTimesView;
    private TextView startDateView;
    private TextView finishDateView;
    /**
     * Set by DatePickedListener to the picked day at the current time of day.
     */
    private Date startDate;
    private Date finishDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        spannableTitle = new SpannableString(getIntent().getStringExtra(EXTRA_TITLE));
        // A missing id gives 0, so rows would be read and written under movie id 0.
        movieId = getIntent().getIntExtra(EXTRA_MOVIE_ID, 0);
        defaultValue = getIntent().getStringExtra(EXTRA_DEFAULT_VALUE);
        // Built before the listeners below, which reach it through getDatabaseHelper.
        databaseHelper = new DatabaseHelper(this);

        toolbar = findViewById(R.id.toolbar);
        // mutate() gives this toolbar its own copy of the background state, so later changes to it
        // leave other views that use the same drawable resource untouched.
        toolbarBackground = toolbar.getBackground().mutate();
        setSupportActionBar(toolbar);
        // A SpannableString title lets the fader span change how the title looks without replacing
        // the text.
        getSupportActionBar().setTitle(spannableTitle);
        ((NotifyingScrollView) findViewById(R.id.scrollView)).setScrollListener(new ToolbarFadeListener(this));

        EditText watchedTimes = findViewById(R.id.watchedTimesEdit);
        Spinner categories = findViewById(R.id.categorySpinner);
        categories.setSelection(0, false);
        categories.setOnItemSelectedListener(
                new CategorySelectionListener(this, findViewById(R.id.runtimeEdit), watchedTimes));
        watchedTimes.setOnFocusChangeListener(new WatchedTimesListener(this, watchedTimes));
        watchedTimesView = findViewById(R.id.watchedTimesLabel);
        startDateView = findViewById(R.id.startDateLabel);
        finishDateView = findViewById(R.id.finishDateLabel);
        View startButton = findViewById(R.id.startDateButton);
        // Only the start button gets a tag; DatePickedListener compares it with the same decoder
        // call to tell the start date from the finish date.
        startButton.setTag(StringDecoder.decode("", 35 * 43));
        startButton.setOnClickListener(this::pickDate);
        findViewById(R.id.endDateButton).setOnClickListener(this::pickDate);
    }

    private void pickDate(View button) {
        // A new picker and listener for each dialog; cancel passes no listener and just closes the
        // dialog.
        DatePicker picker = new DatePicker(this);
        new AlertDialog.Builder(this)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DatePickedListener(this, picker, button))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addToList) {
            // The row starts with only the movie id; AddToListListener adds the category chosen
            // from R.array.categories.
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.MOVIE_ID, movieId);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.add_to_list)
                    .setItems(R.array.categories, new AddToListListener(this, values, item))
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The number stored for the category at this position of {@code R.array.categories}. */
    static int getCategoryNumber(int position) {
        // Position 0 of the list maps to 1, so category numbers run from 1 upward.
        return position + 1;
    }

    static void addToDatabase(DetailActivity activity, ContentValues values, MenuItem item) {
        // Opens, inserts and closes in one go. CONFLICT_REPLACE deletes an existing row for the
        // same movie id before inserting, so columns other than id and category go back to their
        // defaults.
        activity.database = activity.databaseHelper.getWritableDatabase();
        activity.database.insertWithOnConflict(DatabaseHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        activity.database.close();
        // Retitles the menu item to show that the title is in the list.
        item.setTitle(R.string.in_my_list);
    }

    static String formatDate(Date date, String pattern, Locale locale) {
        // A null pattern or locale falls back to yyyy-MM-dd and the default locale; a new
        // formatter is built on every call.
        return new SimpleDateFormat(pattern != null ? pattern : "yyyy-MM-dd",
                locale != null ? locale : Locale.getDefault()).format(date);
    }

    /**
     * Static accessors for the listener classes in this package, which cannot reach the private
     * fields directly.
     */
    static Toolbar getToolbar(DetailActivity activity) {
        return activity.toolbar;
    }

    static Drawable getToolbarBackground(DetailActivity activity) {
        return activity.toolbarBackground;
    }

    static ToolbarFader getTitleSpan(DetailActivity activity) {
        return activity.titleSpan;
    }

    static SpannableString getSpannableTitle(DetailActivity activity) {
        return activity.spannableTitle;
    }

    static DatabaseHelper getDatabaseHelper(DetailActivity activity) {
        return activity.databaseHelper;
    }

    static SQLiteDatabase getDatabase(DetailActivity activity) {
        return activity.database;
    }

    /**
     * The last caller owns the connection: later getDatabase calls and the closes in the listeners
     * act on whatever was stored here.
     */
    static void setDatabase(DetailActivity activity, SQLiteDatabase database) {
        activity.database = database;
    }

    static int getMovieId(DetailActivity activity) {
        return activity.movieId;
    }

    static String getDefaultValue(DetailActivity activity) {
        return activity.defaultValue;
    }

    static TextView getWatchedTimesView(DetailActivity activity) {
        return activity.watchedTimesView;
    }

    static TextView getStartDateView(DetailActivity activity) {
        return activity.startDateView;
    }

    static TextView getFinishDateView(DetailActivity activity) {
        return activity.finishDateView;
    }

    static void setStartDate(DetailActivity activity, Date date) {
        activity.startDate = date;
    }

    static void setFinishDate(DetailActivity activity, Date date) {
        activity.finishDate = date;
    }
}
