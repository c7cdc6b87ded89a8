package com.galnevia.idomanhua;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.DetailActivity;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;
import com.galnevia.idomanhua.ui.activity.ReaderActivity;
import com.galnevia.idomanhua.ui.activity.SearchActivity;
import com.galnevia.idomanhua.ui.activity.SettingsActivity;
import com.galnevia.idomanhua.ui.activity.SourceDetailActivity;
import com.galnevia.idomanhua.ui.activity.TagEditorActivity;
import com.galnevia.idomanhua.ui.activity.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.galnevia.idomanhua.Start.click;
import static com.galnevia.idomanhua.Start.idleUntil;
import static com.galnevia.idomanhua.Start.inDialog;
import static com.galnevia.idomanhua.Start.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Activity activity;

    @Before
    public void serve() throws Exception {
        Start.serve();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T opened = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type)
                : intent).setup().get();
        activity = opened;
        return opened;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.coordinator_recycler_view);
    }

    private void dialogOk(String entry) {
        inDialog(EditText.class).setText(entry);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void touch(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void searchOpensDetailWhoseChapterOpensReader() throws Exception {
        open(SearchActivity.class, null);
        click(activity.findViewById(R.id.coordinator_action_button));
        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.search_keyword)).setText("缘之家");
        click(activity.findViewById(R.id.coordinator_action_button));
        idleUntil(() -> list().getAdapter().getItemCount() == 1);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        open(DetailActivity.class, shadowOf(activity).getNextStartedActivity());
        idleUntil(() -> list().getAdapter().getItemCount() == 5);
        assertEquals("缘之家物语", activity.getTitle());
        assertEquals("Author: Author 2", row(list(), 0));
        list().findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("7002", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void blockDropsComicFromList() throws Exception {
        open(DetailActivity.class, DetailActivity.createIntent(RuntimeEnvironment.getApplication(), null, 1, "121"));
        idleUntil(() -> "Comic 21".equals(activity.getTitle()));
        shadowOf(activity).clickMenuItem(R.id.detail_block);
        RecyclerView comics = open(MyMainActivity.class, null).findViewById(R.id.recyclerView);
        idleUntil(() -> comics.getAdapter().getItemCount() > 0);
        assertEquals("Comic 42", row(comics, 0).split(" \\| ")[0]);
    }

    private ReaderActivity reader(String path) throws Exception {
        open(ReaderActivity.class, ReaderActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "105", path, "第2话"));
        idleUntil(() -> !text(R.id.reader_chapter_page).isEmpty() || text(R.id.reader_loading).equals("Loading failed"));
        return (ReaderActivity) activity;
    }

    @Test
    public void readerTurnsPagesOnTaps() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        View pages = reader("5002").findViewById(R.id.reader_recycler_view);
        assertEquals("1/3 40% 第2话", text(R.id.reader_chapter_page) + " " + text(R.id.reader_battery) + " " + text(R.id.reader_chapter_title));
        touch(pages, pages.getWidth() * 0.9f);
        assertEquals("2/3", text(R.id.reader_chapter_page));
        assertEquals(1, ((SeekBar) activity.findViewById(R.id.reader_seek_bar)).getProgress());
        touch(pages, pages.getWidth() * 0.1f);
        touch(pages, pages.getWidth() * 0.5f);
        assertEquals("1/3", text(R.id.reader_chapter_page));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reader_back_layout).getVisibility());
    }

    @Test
    public void readerRightToLeftReversesSeekBarAndTapsSwap() throws Exception {
        SharedPreferencesStorage.setIntValue(RuntimeEnvironment.getApplication(), "READER_MODE", 1);
        SharedPreferencesStorage.setBooleanValue(RuntimeEnvironment.getApplication(), "READER_TAP_SWAP", true);
        View pages = reader("5002").findViewById(R.id.reader_recycler_view);
        touch(pages, pages.getWidth() * 0.1f);
        assertEquals("2/3", text(R.id.reader_chapter_page));
        touch(pages, pages.getWidth() * 0.5f);
        SeekBar seekBar = activity.findViewById(R.id.reader_seek_bar);
        idleUntil(() -> seekBar.getWidth() > 0);
        // Reversed, the left end of the bar is the last page.
        touch(seekBar, 1);
        assertEquals("3/3", text(R.id.reader_chapter_page));
        reader("5009");
        assertEquals("Loading failed", text(R.id.reader_loading));
    }

    @Test
    public void settingsSurviveReopening() {
        open(SettingsActivity.class, null);
        activity.findViewById(R.id.settings_reader_hide_info).performClick();
        activity.findViewById(R.id.settings_reader_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        activity.findViewById(R.id.settings_download_thread).performClick();
        inDialog(SeekBar.class).setProgress(3);
        for (String entry : new String[]{"/tmp/comics", " "}) {
            click(activity.findViewById(R.id.settings_other_storage));
            dialogOk(entry);
        }
        open(SettingsActivity.class, null);
        assertEquals(true, ((CheckBox) activity.findViewById(R.id.settings_reader_hide_info)).isChecked());
        assertEquals("Reading mode: Right to left", text(R.id.settings_reader_mode));
        assertEquals("Chapters at once: 4", text(R.id.settings_download_thread));
        assertEquals("/tmp/comics", SharedPreferencesStorage.getStringValue(activity, "STORAGE"));
    }

    @Test
    public void drawerOpensSettingsAndSourceWhoseFavoriteToggles() {
        MyMainActivity main = open(MyMainActivity.class, null);
        NavigationView navigation = main.findViewById(R.id.main_navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.drawer_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.drawer_source, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        click(open(SourceDetailActivity.class, intent).findViewById(R.id.source_detail_favorite));
        open(SourceDetailActivity.class, intent);
        assertEquals("Title: Dmzjv2 Favorite: Yes", text(R.id.source_detail_title) + " " + text(R.id.source_detail_favorite));
    }

    @Test
    public void tagIsThereOnReopening() {
        Intent intent = TagEditorActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "105");
        open(TagEditorActivity.class, intent);
        for (String name : new String[]{"funny", ""}) {
            click(activity.findViewById(R.id.coordinator_action_button));
            dialogOk(name);
        }
        open(TagEditorActivity.class, intent);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("funny", row(list(), 0));
    }

    @Test
    public void chaptersDownloadThenScanAndDelete() throws Exception {
        File storage = Files.createTempDirectory("storage").toFile();
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "STORAGE", storage.getPath());
        open(TaskActivity.class, TaskActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "105"));
        idleUntil(() -> list().getAdapter().getItemCount() == 4);
        assertEquals("第4话 - waiting", row(list(), 0));
        click(activity.findViewById(R.id.coordinator_action_button));
        idleUntil(() -> row(list(), 0).equals("第4话 - done") && row(list(), 3).equals("第1话 - done"));
        assertEquals(3, new File(storage, "download/1/105/5002").list().length);
        open(SettingsActivity.class, null);
        click(activity.findViewById(R.id.settings_download_scan));
        assertEquals("4 chapters downloaded", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.settings_download_delete));
        assertEquals(false, new File(storage, "download").exists());
    }
}
