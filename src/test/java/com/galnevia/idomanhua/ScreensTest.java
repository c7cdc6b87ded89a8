package com.galnevia.idomanhua;

import android.app.Activity;
import android.content.*;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static com.galnevia.idomanhua.Start.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void serveStub() throws Exception {
        serve();
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        return activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.coordinator_recycler_view);
    }

    private void clickView(int id) {
        click(activity.findViewById(id));
    }

    private void answer(String entry) {
        inDialog(EditText.class).setText(entry);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void searchOpensDetailWhoseChapterOpensReader() throws Exception {
        open(SearchActivity.class, null);
        clickView(R.id.coordinator_action_button);
        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.search_keyword)).setText("缘之家");
        clickView(R.id.coordinator_action_button);
        idleUntil(() -> list().getAdapter().getItemCount() == 1);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        open(DetailActivity.class, shadowOf(activity).getNextStartedActivity());
        idleUntil(() -> list().getAdapter().getItemCount() == 5);
        assertEquals("缘之家物语 Author: Author 2", activity.getTitle() + " " + row(list(), 0));
        list().findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("7002", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void blockDropsComicFromList() throws Exception {
        open(DetailActivity.class, DetailActivity.createIntent(app, null, 1, "121"));
        idleUntil(() -> "Comic 21".equals(activity.getTitle()));
        shadowOf(activity).clickMenuItem(R.id.detail_block);
        RecyclerView comics = open(MyMainActivity.class, null).findViewById(R.id.recyclerView);
        idleUntil(() -> comics.getAdapter().getItemCount() > 0);
        assertEquals("Comic 42 |", row(comics, 0).substring(0, 10));
    }

    @Test
    public void settingsAndFavoriteSurviveReopening() {
        MyMainActivity main = (MyMainActivity) open(MyMainActivity.class, null);
        Menu drawer = ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu();
        drawer.performIdentifierAction(R.id.drawer_settings, 0);
        open(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        activity.findViewById(R.id.settings_reader_hide_info).performClick();
        activity.findViewById(R.id.settings_reader_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        activity.findViewById(R.id.settings_download_thread).performClick();
        inDialog(SeekBar.class).setProgress(3);
        for (String entry : new String[]{"/tmp/comics", " "}) {
            clickView(R.id.settings_other_storage);
            answer(entry);
        }
        open(SettingsActivity.class, null);
        assertEquals(true, ((CheckBox) activity.findViewById(R.id.settings_reader_hide_info)).isChecked());
        assertEquals("Reading mode: Right to left Chapters at once: 4 /tmp/comics", text(R.id.settings_reader_mode) + " "
                + text(R.id.settings_download_thread) + " " + SharedPreferencesStorage.getStringValue(app, "STORAGE"));

        drawer.performIdentifierAction(R.id.drawer_source, 0);
        Intent source = shadowOf(main).getNextStartedActivity();
        open(SourceDetailActivity.class, source);
        clickView(R.id.source_detail_favorite);
        open(SourceDetailActivity.class, source);
        assertEquals("Title: Dmzjv2 Favorite: Yes", text(R.id.source_detail_title) + " " + text(R.id.source_detail_favorite));
    }
}
