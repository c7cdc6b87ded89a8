package com.galnevia.idomanhua;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galnevia.idomanhua.Start.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private ReaderActivity reader;

    private String text(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private void open(String path) throws Exception {
        Start.serve();
        reader = Robolectric.buildActivity(ReaderActivity.class, ReaderActivity.createIntent(
                RuntimeEnvironment.getApplication(), 1, "105", path, "第2话")).setup().get();
    }

    private void touch(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void pagesTurnOnTapsAndFollowTheCounter() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        open("5002");
        idleUntil(() -> text(R.id.reader_chapter_page).equals("1/3"));
        assertEquals("40%", text(R.id.reader_battery));
        assertEquals("第2话", text(R.id.reader_chapter_title));
        RecyclerView pages = reader.findViewById(R.id.reader_recycler_view);
        touch(pages, pages.getWidth() * 0.9f);
        assertEquals("2/3", text(R.id.reader_chapter_page));
        assertEquals(1, ((SeekBar) reader.findViewById(R.id.reader_seek_bar)).getProgress());
        touch(pages, pages.getWidth() * 0.1f);
        assertEquals("1/3", text(R.id.reader_chapter_page));
        touch(pages, pages.getWidth() * 0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_back_layout).getVisibility());
    }

    @Test
    public void rightToLeftReversesSeekBarAndTapsSwap() throws Exception {
        SharedPreferencesStorage.setIntValue(RuntimeEnvironment.getApplication(), "READER_MODE", 1);
        SharedPreferencesStorage.setBooleanValue(RuntimeEnvironment.getApplication(), "READER_TAP_SWAP", true);
        open("5002");
        idleUntil(() -> text(R.id.reader_chapter_page).equals("1/3"));
        RecyclerView pages = reader.findViewById(R.id.reader_recycler_view);
        touch(pages, pages.getWidth() * 0.1f);
        assertEquals("2/3", text(R.id.reader_chapter_page));
        touch(pages, pages.getWidth() * 0.5f);
        SeekBar seekBar = reader.findViewById(R.id.reader_seek_bar);
        idleUntil(() -> seekBar.getWidth() > 0);
        // Reversed, the left end of the bar is the last page.
        touch(seekBar, 1);
        assertEquals("3/3", text(R.id.reader_chapter_page));
    }

    @Test
    public void missingChapterSaysLoadingFailed() throws Exception {
        open("5009");
        idleUntil(() -> text(R.id.reader_loading).equals(reader.getString(R.string.load_failed)));
    }
}
