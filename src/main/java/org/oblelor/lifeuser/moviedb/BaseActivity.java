/*
 * A shared base for this app's screens; its one member is a static helper that needs only a
 * Context, not an activity instance.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * The tail that a request to the movie API carries after its key: the language that the
     * answers are wanted in, the one this device is set to.
     */
    public static String languageParameter(Context context) {
        // toLanguageTag gives a tag such as "de-DE", so a device set to German for Germany yields
        // "&language=de-DE".
        return "&language=" + context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
