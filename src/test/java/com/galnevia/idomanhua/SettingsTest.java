package com.galnevia.idomanhua;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;
import com.galnevia.idomanhua.ui.activity.SettingsActivity;
import com.galnevia.idomanhua.ui.activity.SourceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.galnevia.idomanhua.Start.click;
import static com.galnevia.idomanhua.Start.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void changesSurviveReopening() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.settings_reader_hide_info).performClick();
        settings.findViewById(R.id.settings_reader_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settings.findViewById(R.id.settings_download_thread).performClick();
        inDialog(SeekBar.class).setProgress(3);

        settings = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((android.widget.CheckBox) settings.findViewById(R.id.settings_reader_hide_info)).isChecked());
        assertEquals("Reading mode: Right to left", text(settings, R.id.settings_reader_mode));
        assertEquals("Chapters at once: 4", text(settings, R.id.settings_download_thread));
        assertEquals(4, SharedPreferencesStorage.getIntValue(settings, "DOWNLOAD_THREAD", 0));
    }

    @Test
    public void emptyStorageEntryKeepsTheFolder() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        for (String entry : new String[]{"/tmp/comics", " "}) {
            click(settings.findViewById(R.id.settings_other_storage));
            inDialog(EditText.class).setText(entry);
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        assertEquals("/tmp/comics", SharedPreferencesStorage.getStringValue(settings, "STORAGE"));
    }

    @Test
    public void drawerOpensSourceWhoseFavoriteToggles() throws Exception {
        Start.serve();
        MyMainActivity main = Robolectric.setupActivity(MyMainActivity.class);
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_source, 0);
        SourceDetailActivity source = Robolectric.buildActivity(SourceDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Title: Dmzjv2", text(source, R.id.source_detail_title));
        click(source.findViewById(R.id.source_detail_favorite));
        source = Robolectric.buildActivity(SourceDetailActivity.class, source.getIntent()).setup().get();
        assertEquals("Favorite: Yes", text(source, R.id.source_detail_favorite));
    }
}
