/*
 * Loads the raw properties resource and returns one named value; nothing is cached, so each call
 * opens and parses the whole file again.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Reads the app's config, {@code res/raw/config.properties}. */
public class ConfigReader {

    /**
     * An IOException is printed and the lookup still runs on whatever was loaded, so a failed read
     * and an absent name both give null.
     */
    public static String readConfigValue(Context context, String name) {
        Properties config = new Properties();
        try (InputStream in = context.getResources().openRawResource(R.raw.config)) {
            config.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config.getProperty(name);
    }
}
