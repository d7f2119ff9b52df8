/*
 * Handles a choice in the add-to-list dialog. It adds the chosen category number to values that
 * already carry the movie id, then hands them to DetailActivity.addToDatabase, which inserts the
 * row and renames the menu item.
 */
package org.oblelor.lifeuser.moviedb.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.MenuItem;

import org.oblelor.lifeuser.moviedb.StringDecoder;

public class AddToListListener implements DialogInterface.OnClickListener {
    public final DetailActivity detailActivity;
    public final ContentValues values;
    public final MenuItem item;

    public AddToListListener(DetailActivity detailActivity, ContentValues contentValues, MenuItem menuItem) {
        this.detailActivity = detailActivity;
        this.values = contentValues;
        this.item = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentValues contentValues = this.values;
        // Every flag parses to 0, so the path is fixed: firstStep 9 decodes the key with 19 - 60 =
        // -41, the same call that gives DatabaseHelper.CATEGORY, and secondStep ends at 8, so this
        // listener's activity is passed on.
        int parsedFlag = Integer.parseInt("0");
        int secondStep = 0;
        AddToListListener listener = null;
        int firstStep;
        String flag;
        String key;
        int keyBase;
        int keyOffset;
        if (parsedFlag != 0) {
            firstStep = 10;
            flag = "0";
            key = null;
            keyBase = 0;
            keyOffset = 0;
        } else {
            keyOffset = 60;
            flag = "42";
            key = " 9-9399";
            keyBase = 19;
            firstStep = 9;
        }
        if (firstStep != 0) {
            key = StringDecoder.decode(key, keyBase - keyOffset);
            flag = "0";
        } else {
            secondStep = firstStep + 14;
            which = 1;
        }
        if (Integer.parseInt(flag) != 0) {
            secondStep += 5;
        } else {
            // which is the dialog's item position; getCategoryNumber adds one, so the third entry
            // (which 2) stores 3.
            contentValues.put(key, Integer.valueOf(DetailActivity.getCategoryNumber(which)));
            secondStep += 8;
        }
        DetailActivity activity;
        if (secondStep != 0) {
            activity = this.detailActivity;
            listener = this;
        } else {
            activity = null;
        }
        DetailActivity.addToDatabase(activity, listener.values, this.item);
    }
}
