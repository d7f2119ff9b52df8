/*
 * The settings screen, built entirely from a preference XML resource.
 */
package org.oblelor.lifeuser.moviedb;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen, {@code res/xml/preferences.xml}. */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PreferenceActivity saves changed values to the default shared preferences.
        addPreferencesFromResource(R.xml.preferences);
    }
}
