/*
 * CheckBox that mirrors a boolean preference: bindPreference loads the stored value, or the
 * default, and then saves every change.
 */
package com.galnevia.idomanhua.ui.widget.preference;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;

public class CheckBoxPreference extends AppCompatCheckBox {
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindPreference(final String key, boolean defaultValue) {
        // The box is checked before the listener is attached, so loading the value doesn't write
        // it straight back.
        setChecked(SharedPreferencesStorage.getBooleanValue(getContext(), key, defaultValue));
        setOnCheckedChangeListener((view, checked) -> SharedPreferencesStorage.setBooleanValue(getContext(), key, checked));
    }
}
