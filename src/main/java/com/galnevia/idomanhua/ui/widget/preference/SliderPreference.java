/*
 * An Option that shows an int preference and opens a dialog with a SeekBar to change it. A
 * SeekBar's range starts at 0, so the value is kept as an offset from min: progress = value - min,
 * and value = progress + min.
 */
package com.galnevia.idomanhua.ui.widget.preference;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.widget.Option;

public class SliderPreference extends Option {
    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindPreference(final String key, final int defaultValue, final int min, final int max) {
        setValue(String.valueOf(SharedPreferencesStorage.getIntValue(getContext(), key, defaultValue)));
        setOnClickListener(v -> {
            SeekBar seekBar = new SeekBar(getContext());
            // For example, DOWNLOAD_THREAD with a range of 1 to 10 gets a max of 9, and a stored 2
            // becomes progress 1.
            seekBar.setMax(max - min);
            // Progress is set before the listener is attached, so opening the dialog stores
            // nothing.
            seekBar.setProgress(SharedPreferencesStorage.getIntValue(getContext(), key, defaultValue) - min);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Saves on every change, including setProgress from code. The dialog has no OK
                    // button, and the last value reached is the one that stays, for example
                    // progress 3 stores 4 when min is 1.
                    SharedPreferencesStorage.setIntValue(getContext(), key, progress + min);
                    setValue(String.valueOf(progress + min));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            new AlertDialog.Builder(getContext()).setTitle(mLabel).setView(seekBar).show();
        });
    }
}
