/*
 * Starts MovieApiStub on the port of the configured list_url, then polls up to 100 times at 100
 * ms, about ten seconds. Each round idles the main looper so results the fetch posts are
 * delivered, and polling stops once the fragment reports dataLoaded.
 */
package org.oblelor.lifeuser.moviedb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MovieApiStub;

/**
 * README's run command, not a test: starts the stand-in API from stubs/ and the launcher under
 * Robolectric, lets the fetch finish and prints the entries that the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        String listUrl = ConfigReader.readConfigValue(RuntimeEnvironment.getApplication(), "list_url");
        // URL.getPort gives -1 when list_url names no port, and InetSocketAddress rejects -1.
        MovieApiStub api = new MovieApiStub(new URL(listUrl).getPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            MovieListFragment fragment = (MovieListFragment) activity.getSupportFragmentManager().getFragments().get(0);
            for (int wait = 0; wait < 100 && !fragment.dataLoaded; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = fragment.recyclerView;
            System.out.println("Main screen, " + list.getChildCount() + " entries:");
            // getChildCount counts only the rows the RecyclerView has laid out, so a long list
            // prints just the visible ones.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
            }
        } finally {
            api.stop();
        }
    }
}
