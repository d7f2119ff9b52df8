/*
 * Checks the main screen under Robolectric: each test builds MainActivity, idles the main looper
 * and inspects the MovieListFragment it holds. AsyncTasks run inline on the calling thread, so a
 * fetch started during setup has finished once setup returns. MovieApiStub is started only by
 * tests that need data and is stopped after each test.
 */
package org.oblelor.lifeuser.moviedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.net.URL;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oblelor.lifeuser.moviedb.activity.DetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.MovieApiStub;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server is bound to this URL's port so that the app's fetch reaches it.
     */
    private final String listUrl = ConfigReader.readConfigValue(app, "list_url");
    private MovieApiStub api;

    @Before
    public void fetchOnTheCallingThread() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopApi() {
        // Null for tests that never start the API, or that stop it themselves and clear the field.
        if (api != null) api.stop();
    }

    /** Starts the launcher as the app does, and lets the fetch that it starts finish. */
    static MovieListFragment startMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the fetch posted back to the main thread before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (MovieListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void startApi() throws Exception {
        api = new MovieApiStub(new URL(listUrl).getPort());
    }

    @Test
    public void listIsAThreeColumnGridByDefault() {
        RecyclerView list = startMainScreen().recyclerView;
        // With no layout preference stored, the list is a 3-column grid.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void listIsPlainWhenThePreferenceSaysSo() {
        // commit writes synchronously, so the value is stored before the activity starts; the key
        // comes from StringDecoder.decode.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(StringDecoder.decode("", 351), false).commit();
        RecyclerView.LayoutManager layout = startMainScreen().recyclerView.getLayoutManager();
        assertFalse(layout instanceof GridLayoutManager);
        assertTrue(layout instanceof LinearLayoutManager);
    }

    @Test
    public void fetchFillsTitlesPreferencesCacheAndList() throws Exception {
        startApi();
        MovieListFragment fragment = startMainScreen();

        // After the fetch, the title map and the named preferences hold each title under itself.
        // The response is cached under listUrl plus a decoded suffix, and all four entries reach
        // the adapter.
        assertTrue(fragment.dataLoaded);
        assertEquals("Paper Moons", fragment.titleMap.get("Paper Moons"));
        SharedPreferences named = app.getSharedPreferences(StringDecoder.decode("", 50), Context.MODE_PRIVATE);
        assertEquals("Winter Orchard", named.getString("Winter Orchard", null));
        JSONArray cached = new JSONArray(named.getString(listUrl + TextCodec.decode(3, ""), "[]"));
        assertEquals(4, cached.length());
        assertEquals(4, fragment.listAdapter.getItemCount());
    }

    @Test
    public void withTheApiDownTheListStaysAsItWas() throws Exception {
        startApi();
        MovieListFragment fragment = startMainScreen();
        // Stopped and cleared so that @After doesn't stop it a second time; the refetch below then
        // meets a closed port.
        api.stop();
        api = null;

        fragment.new FetchTask().execute(listUrl);
        shadowOf(Looper.getMainLooper()).idle();

        // The failed fetch leaves both the adapter and jsonItems at the four entries from the
        // first load.
        assertEquals(4, fragment.listAdapter.getItemCount());
        assertEquals(4, fragment.jsonItems.size());
    }

    @Test
    public void clickOnAnEntryOpensItsDetailScreen() throws Exception {
        startApi();
        RecyclerView list = startMainScreen().recyclerView;
        // A second idle lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // gives null for a position that isn't laid out.
        shadowOf(Looper.getMainLooper()).idle();

        TextView entry = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("The Quiet Harbour", entry.getText().toString());
        entry.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("The Quiet Harbour", intent.getStringExtra(DetailActivity.EXTRA_TITLE));
        // The id arrives as an int extra and the default value as a string.
        assertEquals(102, intent.getIntExtra(DetailActivity.EXTRA_MOVIE_ID, 0));
        assertEquals("94", intent.getStringExtra(DetailActivity.EXTRA_DEFAULT_VALUE));
    }

    @Test
    public void settingsOpenFromTheOptionsMenu() {
        Menu menu = shadowOf(startMainScreen().getActivity()).getOptionsMenu();
        // performIdentifierAction returns true when the item was found and handled.
        assertTrue(menu.performIdentifierAction(R.id.settings, 0));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
