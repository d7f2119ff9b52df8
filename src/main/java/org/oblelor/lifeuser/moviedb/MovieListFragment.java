/*
 * Loads a list of movie items from a web service and shows them in a RecyclerView, either as a
 * grid or as a vertical list. onCreateView reads preferences, builds the view and adapter, then
 * starts a FetchTask. The task downloads text off the main thread. Back on the main thread it
 * parses that text into the shared jsonItems list and titleMap that the adapter was built with, so
 * a notifyDataSetChanged call is enough to show the results. Parsed items and the raw array are
 * also written to a private SharedPreferences file.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieListFragment extends Fragment {

    
    /**
     * Downloads in the background and parses on the UI thread. doInBackground returns the response
     * text or null, and onPostExecute hands it to cacheResponse.
     */
    class FetchTask extends AsyncTask<String, Void, String> {
        /**
         * Initialized when the task is constructed, so the fragment must be attached to an
         * activity at that point; onCreateView meets this.
         */
        private final String apiKey = ConfigReader.readConfigValue(getActivity().getApplicationContext(),StringDecoder.decode("",63));
        private String url;

        public FetchTask(){

        }

        @Override
        public String doInBackground(String... strings) {
            try {
                return download(strings);
            } catch (RequestException f1) {
                
                return null;
            }
        }

        /**
         * Only strings[0] is used, and it is kept in url so cacheResponse can build its storage
         * key from it. Returns null, after printing the stack trace, when the URL cannot be built
         * or any read fails.
         */
        public String download(String[] strings){
            url = strings[0];


            StringBuilder responseData = new StringBuilder();
            URL connectUrl = null;
            try {
                // The request URL joins, in this order, a fixed prefix, the passed path, a
                // separator, the API key and the language parameter for the current context.
                connectUrl = new URL(
                        StringDecoder.decode("",385)
                                + url
                                + TextCodec.decode(106, "")
                                + apiKey
                                + BaseActivity.languageParameter(MovieListFragment.this.getContext()));
                URLConnection urlConnection = connectUrl.openConnection();
                // Each line is rejoined with a newline after it, so the result ends in "\n"
                // whenever any line was read; the JSON parser accepts the trailing whitespace.
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()))) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        responseData.append(line).append("\n");
                    }
                    return responseData.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String responseData) {
            try {
                cacheResponse(responseData);
            } catch (RequestException f1) {

            }
        }

        /**
         * Runs on the main thread. Null or empty input is ignored, which leaves dataLoaded false.
         */
        public void cacheResponse(String responseData) {
            if(responseData != null && !responseData.isEmpty()) {
                // A named private preferences file, separate from the default preferences held in
                // the fragment's prefs field.
                SharedPreferences prefs = getActivity()
                        .getApplicationContext()
                        .getSharedPreferences(
                                StringDecoder.decode("",50),
                                Context.MODE_PRIVATE
                        );
                SharedPreferences.Editor prefEdit = prefs.edit();
                JSONObject json;
                try {


                    json = new JSONObject(responseData);
                    JSONArray jsonItems = json.getJSONArray(StringDecoder.decode("",1519));
                    // Stops at the end of the array or at the first element that is not a JSON
                    // object, so any items after such an element are skipped.
                    for (int i = 0; jsonItems.optJSONObject(i) != null; i++) {
                        JSONObject item = jsonItems.getJSONObject(i);
                        // Adds to the fragment's list, not the local array, because the adapter
                        // reads this same list.
                        MovieListFragment.this.jsonItems.add(item);
                        titleMap.put(item.getString(StringDecoder.decode("",164)), item.getString(StringDecoder.decode("",4)));
                        // Each item also gets its own preference entry, keyed by one of its
                        // fields; apply writes asynchronously.
                        prefEdit.putString(item.getString(TextCodec.decode(125, "")), item.getString(TextCodec.decode(1581, "")));
                        prefEdit.apply();
                    }
                    // The whole array is stored as text under the request path plus a suffix, and
                    // commit writes it synchronously.
                    prefEdit.putString(url + TextCodec.decode(3, ""), jsonItems.toString());
                    prefEdit.commit();
                    listAdapter.notifyDataSetChanged();
                    dataLoaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Set true only after a response has been parsed and the adapter notified.
     */
    public boolean dataLoaded = false;
    public boolean loading;
    public ResultsAdapter listAdapter;
    public SharedPreferences prefs;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ResultsAdapter adapter;

    public ArrayList<JSONObject> movies;

    /**
     * Shared with listAdapter and filled by cacheResponse; created fresh on each onCreateView.
     */
    public ArrayList<JSONObject> jsonItems;
    public HashMap<String, String> titleMap;

   public void onDataLoaded(){
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        } catch (RequestException f1) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs and the two collections must exist before setupRecyclerView, which reads prefs and
        // hands the collections to the adapter.
        View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        jsonItems = new ArrayList<>();
        titleMap = new HashMap<>();
        setupRecyclerView(view);
        // Started after the adapter is attached, so parsed results land in the collections it
        // already displays.
        new FetchTask().execute(ConfigReader.readConfigValue(getActivity(), "list_url"));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.filter_menu, menu);
            super.onCreateOptionsMenu(menu, inflater);
        } catch (RequestException f1) {
        }
    }

    /**
     * Clears the loading flag and reattaches listAdapter, replacing any other adapter set on the
     * RecyclerView.
     */
    public void resetAdapter() {
        loading = false;
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * A boolean preference, default true, picks a grid whose column count comes from an int
     * preference (default 3); otherwise the list is vertical.
     */
    public void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.showRecyclerView);
        if (prefs.getBoolean(StringDecoder.decode("",351), true)) {
            // A new adapter is built only when the view does not already have a manager of the
            // chosen kind; otherwise the existing listAdapter is reused.
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                listAdapter = new
                        ResultsAdapter(jsonItems, titleMap, prefs.getBoolean(TextCodec.decode(15, ""), true));
            }
            layoutManager = new GridLayoutManager(getActivity(), prefs.getInt(TextCodec.decode(-110, ""), 3));
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // GridLayoutManager extends LinearLayoutManager, so an existing grid manager also
            // passes this check and keeps the old adapter.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                listAdapter = new
                        ResultsAdapter(jsonItems, titleMap, prefs.getBoolean(TextCodec.decode(75, ""), true));
            }
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false );
            recyclerView.setLayoutManager(layoutManager);
        }
        if (listAdapter != null) {
            recyclerView.setAdapter(listAdapter);
        }
    }

}
