package com.galnevia.idomanhua;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.SettingsActivity;
import com.galnevia.idomanhua.ui.activity.TagEditorActivity;
import com.galnevia.idomanhua.ui.activity.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.galnevia.idomanhua.Start.idleUntil;
import static com.galnevia.idomanhua.Start.click;
import static com.galnevia.idomanhua.Start.inDialog;
import static com.galnevia.idomanhua.Start.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TaskTagTest {
    @Test
    public void addedTagIsThereOnReopening() {
        TagEditorActivity tags = Robolectric.buildActivity(TagEditorActivity.class,
                TagEditorActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "105")).setup().get();
        for (String name : new String[]{"funny", ""}) {
            click(tags.findViewById(R.id.coordinator_action_button));
            inDialog(EditText.class).setText(name);
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        tags = Robolectric.buildActivity(TagEditorActivity.class, tags.getIntent()).setup().get();
        RecyclerView rows = tags.findViewById(R.id.coordinator_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("[funny]", rowTexts(rows, 0).toString());
    }

    @Test
    public void chaptersDownloadThenScanAndDelete() throws Exception {
        Start.serve();
        File storage = Files.createTempDirectory("storage").toFile();
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "STORAGE", storage.getPath());
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class,
                TaskActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "105")).setup().get();
        RecyclerView rows = task.findViewById(R.id.coordinator_recycler_view);
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("[第4话 - waiting]", rowTexts(rows, 0).toString());
        click(task.findViewById(R.id.coordinator_action_button));
        idleUntil(() -> rowTexts(rows, 0).toString().equals("[第4话 - done]")
                && rowTexts(rows, 3).toString().equals("[第1话 - done]"));
        assertEquals(3, new File(storage, "download/1/105/5002").list().length);

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        click(settings.findViewById(R.id.settings_download_scan));
        assertEquals("4 chapters downloaded", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.settings_download_delete));
        assertFalse(new File(storage, "download").exists());
    }
}
