/*
 * An Option that shows one item of a string array, chosen by a stored int index that must lie
 * within the array. A click opens a single-choice dialog with the stored index preselected.
 * Picking an item saves its index, shows the item and closes the dialog.
 */
package com.galnevia.idomanhua.ui.widget.preference;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.widget.Option;

public class ChoicePreference extends Option {
    public ChoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindPreference(final String key, final int defaultValue, int itemsRes) {
        final String[] items = getResources().getStringArray(itemsRes);
        // The stored index selects the shown item. For example, READER_MODE set to 1 shows the
        // second entry of reader_mode_items.
        setValue(items[SharedPreferencesStorage.getIntValue(getContext(), key, defaultValue)]);
        // The index is read again on each click, so the preselection follows the last pick.
        setOnClickListener(v -> new AlertDialog.Builder(getContext()).setTitle(mLabel)
                .setSingleChoiceItems(items, SharedPreferencesStorage.getIntValue(getContext(), key, defaultValue),
                        (dialog, which) -> {
                            SharedPreferencesStorage.setIntValue(getContext(), key, which);
                            setValue(items[which]);
                            dialog.dismiss();
                        })
                .show());
    }
}
