/*
 * Drives the number picker preference through its dialog. Each test opens the settings screen,
 * clicks the first setting and finds the NumberPicker inside the dialog. It then sets a value,
 * presses a button and checks what the default shared preferences hold under "number_picker".
 * Robolectric gives each test fresh preferences, so the first test sees the default of 3.
 */
package org.oblelor.lifeuser.moviedb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Opens the settings screen and clicks the number picker setting, as a user does. */
    private static AlertDialog openPickerDialog() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is taken to be the number picker setting; the idle lets its dialog show
        // before it is fetched.
        shadowOf(activity.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((NumberPickerPreference) activity.findPreference("number_picker")).getDialog();
    }

    private static NumberPicker pickerIn(View view) {
        // Depth-first search of the view tree, returning the first NumberPicker found, or null if
        // there is none.
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker picker = pickerIn(((ViewGroup) view).getChildAt(i));
                if (picker != null) return picker;
            }
        }
        return null;
    }

    private static void choose(AlertDialog dialog, int value, int button) {
        pickerIn(dialog.getWindow().getDecorView()).setValue(value);
        // The value is set on the picker before the button is pressed, so a positive click saves
        // it.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheDefaultAndConfirmingStoresTheChoice() {
        AlertDialog dialog = openPickerDialog();
        assertEquals(3, pickerIn(dialog.getWindow().getDecorView()).getValue());

        choose(dialog, 7, AlertDialog.BUTTON_POSITIVE);
        assertEquals(7, prefs.getInt("number_picker", 0));
    }

    @Test
    public void opensAtTheStoredValueAndCancellingKeepsIt() {
        prefs.edit().putInt("number_picker", 5).commit();
        AlertDialog dialog = openPickerDialog();
        assertEquals(5, pickerIn(dialog.getWindow().getDecorView()).getValue());

        choose(dialog, 2, AlertDialog.BUTTON_NEGATIVE);
        // The negative button discards the 2, and the stored 5 remains.
        assertEquals(5, prefs.getInt("number_picker", 0));
    }
}
