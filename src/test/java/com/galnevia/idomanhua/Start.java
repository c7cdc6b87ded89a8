package com.galnevia.idomanhua;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnevia.idomanhua.stubs.Dmzjv2Server;
import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's launcher, not a test (the test run leaves it out): Robolectric, the host,
 * runs MyMainActivity against the Dmzjv2 stand-in, and this prints what the screen shows once the
 * list has loaded. The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static HttpServer server;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static void serve() throws IOException {
        if (server == null) {
            server = Dmzjv2Server.start(0);
        }
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "DMZJ_HOST",
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    // Clicks, then runs what the click posted, such as ButterKnife's re-enabling of clicks.
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static List<String> rowTexts(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        List<String> texts = new ArrayList<>();
        collectTexts(holder.itemView, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * The first view of that type in the latest dialog.
     */
    public static <T extends View> T inDialog(Class<T> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @Test
    public void show() throws Exception {
        serve();
        MyMainActivity activity = Robolectric.setupActivity(MyMainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        System.out.println(activity.getTitle());
        System.out.println("Category: " + ((Spinner) activity.findViewById(R.id.category_spinner)).getSelectedItem()
                + "   Area: " + ((Spinner) activity.findViewById(R.id.category_area_spinner)).getSelectedItem());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("[cover] " + String.join(" | ", rowTexts(list, i)));
        }
    }
}
