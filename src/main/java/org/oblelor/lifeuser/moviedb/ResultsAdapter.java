/*
 * Binds a list of JSON movie objects to single-TextView rows, showing each one's title from a
 * lookup map. A tap starts the detail screen with the movie's id, title and runtime as extras.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.oblelor.lifeuser.moviedb.activity.DetailActivity;

/** The entries of the main screen's list; a click opens the title's detail screen. */
public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ViewHolder> {
    private final ArrayList<JSONObject> items;
    private final HashMap<String, String> titleMap;
    private final boolean centered;

    /**
     * Keeps the given list and map themselves, not copies, so later changes to them show once the
     * adapter is notified.
     */
    public ResultsAdapter(ArrayList<JSONObject> items, HashMap<String, String> titleMap, boolean centered) {
        this.items = items;
        this.titleMap = titleMap;
        this.centered = centered;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            // The row layout's root must be a TextView; any other root fails this cast.
            title = (TextView) view;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject item = items.get(position);
        // The row text comes from titleMap, keyed by a string field of the item; a key with no
        // entry gives a null title, which is also what the detail screen receives.
        String title = titleMap.get(item.optString(StringDecoder.decode("",164)));
        holder.title.setText(title);
        holder.title.setGravity(centered ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        // The listener is replaced on every bind, so a recycled row opens the item it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(view -> {
            Context context = view.getContext();
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra(DetailActivity.EXTRA_TITLE, title);
            // optInt gives 0 when there is no id, and the runtime extra is null when that field is
            // absent; DetailActivity keeps it as its default value.
            intent.putExtra(DetailActivity.EXTRA_MOVIE_ID, item.optInt("id"));
            intent.putExtra(DetailActivity.EXTRA_DEFAULT_VALUE, item.optString("runtime", null));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
