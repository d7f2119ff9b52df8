/*
 * Checks the detail screen for movie 103. One test covers the toolbar fade as the scroll view
 * moves. The other checks that choosing a category from the add-to-list dialog writes it to the
 * database and renames the menu item. storedCategory reads the stored row back through a separate
 * DatabaseHelper.
 */
package org.oblelor.lifeuser.moviedb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oblelor.lifeuser.moviedb.DatabaseHelper;
import org.oblelor.lifeuser.moviedb.NotifyingScrollView;
import org.oblelor.lifeuser.moviedb.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DetailActivity open() {
        Intent intent = new Intent(app, DetailActivity.class)
                .putExtra(DetailActivity.EXTRA_TITLE, "Paper Moons")
                .putExtra(DetailActivity.EXTRA_MOVIE_ID, 103);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int titleAlpha(DetailActivity activity) {
        TextPaint paint = new TextPaint();
        // The span's alpha is read by letting it update a fresh TextPaint.
        DetailActivity.getTitleSpan(activity).updateDrawState(paint);
        return paint.getAlpha();
    }

    @Test
    public void scrollingFadesTheToolbarInAndTheTitleOut() {
        DetailActivity activity = open();
        NotifyingScrollView scrollView = activity.findViewById(R.id.scrollView);
        int imageHeight = activity.findViewById(R.id.movieImage).getHeight();
        int maxScroll = imageHeight - activity.findViewById(R.id.toolbar).getHeight();
        // The image must be laid out taller than the toolbar, or there is no fade range to divide
        // by.
        assertTrue(maxScroll > 0);

        // Halfway down: with a maxScroll of 500 the scroll is 250 and the expected alpha is
        // (int)(0.5 × 255) = 127; the int arguments widen to fit assertEquals(double, double,
        // delta).
        scrollView.scrollTo(0, maxScroll / 2);
        // ColorDrawable reads its alpha back rounded down by up to one
        assertEquals((int) (scrollView.getScrollY() / (float) maxScroll * 255),
                DetailActivity.getToolbarBackground(activity).getAlpha(), 1.0);

        // Scrolling the full image height overshoots maxScroll, so the ratio caps at 1: the
        // toolbar is at 255 and the title at 256 − 255 = 1.
        scrollView.scrollTo(0, imageHeight);
        assertEquals(255, DetailActivity.getToolbarBackground(activity).getAlpha());
        assertEquals(1, titleAlpha(activity));

        // At the top the toolbar is transparent and the title fully shown, and the repeated
        // scrolls have left only one ToolbarFader on the title.
        scrollView.scrollTo(0, 0);
        assertEquals(0, DetailActivity.getToolbarBackground(activity).getAlpha());
        assertEquals(255, titleAlpha(activity));
        Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
        assertEquals(1, title.getSpans(0, title.length(), DetailActivity.ToolbarFader.class).length);
    }

    private static void addToMyList(DetailActivity activity, int position) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu item must report itself handled; it opens a list dialog, and the row clicked
        // picks the category.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.addToList, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedCategory(int movieId) {
        DatabaseHelper helper = new DatabaseHelper(app);
        Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.TABLE,
                new String[] {DatabaseHelper.CATEGORY}, DatabaseHelper.MOVIE_ID + "=?",
                new String[] {String.valueOf(movieId)}, null, null, null);
        try {
            // Exactly one row per movie id is expected, so a second add must not leave a
            // duplicate.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            // The cursor and helper are closed even when the assertion fails.
            cursor.close();
            helper.close();
        }
    }

    @Test
    public void addingWithACategoryStoresItAndUpdatesTheMenuItem() {
        DetailActivity activity = open();
        MenuItem add = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.addToList);
        // Before adding, the menu item does not read in_my_list.
        assertFalse(add.getTitle().toString().equals(activity.getString(R.string.in_my_list)));

        addToMyList(activity, 1);
        assertEquals(DetailActivity.getCategoryNumber(1), storedCategory(103));
        assertEquals(activity.getString(R.string.in_my_list), add.getTitle().toString());

        // adding again moves the title; the listeners' onCreate before each update keeps the row
        addToMyList(activity, 4);
        DatabaseHelper helper = new DatabaseHelper(app);
        helper.onCreate(helper.getWritableDatabase());
        helper.close();
        assertEquals(DetailActivity.getCategoryNumber(4), storedCategory(103));
    }
}
