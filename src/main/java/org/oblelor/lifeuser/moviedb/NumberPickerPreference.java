/*
 * A dialog preference that edits a stored integer through a NumberPicker limited to 1 to 9.
 * DialogPreference calls onCreateDialogView before onBindDialogView, so the picker exists by the
 * time its range and value are set. The value is saved only when the dialog closes with a positive
 * result and the change listener accepts it.
 */
package org.oblelor.lifeuser.moviedb;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A {@link DialogPreference} that utilizes a {@link NumberPicker} to set a numerical preference.
 */
public class NumberPickerPreference extends DialogPreference {

    private NumberPicker picker;
    /**
     * Last value saved; it is kept in step with storage by persistValue.
     */
    private int value;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerPreference(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        picker.setMinValue(1);
        picker.setMaxValue(9);
        // The wheel wraps, so scrolling past 9 returns to 1.
        picker.setWrapSelectorWheel(true);
        picker.setValue(getValue());
    }

    @Override
    public View onCreateDialogView() {
        // Create a new NumberPicker for selecting a value for this preference
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        picker = new NumberPicker(getContext());
        picker.setLayoutParams(params);

        FrameLayout dialogView = new FrameLayout(getContext());
        dialogView.addView(picker);

        return dialogView;
    }

    @Override
    public void onDialogClosed(boolean dialogResult) {
        // Set value when dialog is closed with a positive response
        if (dialogResult) {
            picker.clearFocus();
            int newValue = picker.getValue();

            // A change listener that returns false vetoes the new value, and nothing is saved.
            if (callChangeListener(newValue)) {
                persistValue(newValue);
            }
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray a,  int index) {
        // Falls back to 1 when the XML attribute gives no default.
        return a.getInt(index, 1);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, a missing stored value yields 1; otherwise the default from
        // onGetDefaultValue is saved.
        persistValue(restoreValue ? getPersistedInt(1) : (Integer) defaultValue);
    }

    private void persistValue(int value) {
        this.value = value;
        persistInt(this.value);
    }
    private int getValue(){
        return value;
    }


}
