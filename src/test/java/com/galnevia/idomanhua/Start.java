/*
 * Shared test helpers plus a runnable demo. serve starts Dmzjv2Server once per JVM on a free port
 * and writes its URL to DMZJ_HOST on every call, so it also undoes down. idleUntil and click move
 * Robolectric's main looper forward, and views, inDialog and row find views and read their text.
 * show opens the main screen and prints the title, the spinner choices and every list row.
 */
package com.galnevia.idomanhua;

import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.galnevia.idomanhua.storage.SharedPreferencesStorage;
import com.galnevia.idomanhua.stubs.Dmzjv2Server;
import com.galnevia.idomanhua.ui.activity.MyMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// The README's start command, not a test; the tests share its helpers.
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Static, so one server is shared by every test run in the same JVM.
     */
    private static HttpServer server;

    public static void serve() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is then read back from the server's
            // address.
            server = Dmzjv2Server.start(0);
        }
        SharedPreferencesStorage.setStringValue(RuntimeEnvironment.getApplication(), "DMZJ_HOST",
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Idles first so work already posted runs. Responses come from other threads, so it then polls
     * every 20 ms, advancing the looper's clock by the same 20 ms. It fails with "timed out" after
     * 10 s; a 500 ms settle, for example, takes about 25 rounds.
     */
    public static void idleUntil(BooleanSupplier done) throws Exception {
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

    // Clicks and runs what that posts (ButterKnife re-enables clicks).
    public static void click(View view) {
        // Idling after the click runs what the click posted before the caller checks anything.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Walks depth first, root first, and skips any view that isn't VISIBLE together with its whole
     * subtree.
     */
    public static List<View> views(View root, List<View> found) {
        if (root.getVisibility() == View.VISIBLE) {
            found.add(root);
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Returns the first visible view of the given type in the latest dialog. get throws if there
     * is none.
     */
    public static <T extends View> T inDialog(Class<T> type) {
        return type.cast(views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(type::isInstance).findFirst().get());
    }

    /**
     * Binds a fresh holder instead of reading on-screen children, so rows outside the viewport can
     * be read too. View type 1 is passed for every position.
     */
    public static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, position);
        // Joins the text of every visible TextView with " | " in tree order, including empty ones.
        return views(holder.itemView, new ArrayList<>()).stream().filter(view -> view instanceof TextView)
                .map(view -> ((TextView) view).getText().toString()).collect(Collectors.joining(" | "));
    }

    @Test
    public void show() throws Exception {
        // The list is filled only after the stub responds, so output waits for at least one row.
        serve();
        MyMainActivity activity = Robolectric.setupActivity(MyMainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Prints the activity title and both spinner choices above the rows.
        System.out.println(activity.getTitle() + "\nCategory: "
                + ((Spinner) activity.findViewById(R.id.category_spinner)).getSelectedItem() + "   Area: "
                + ((Spinner) activity.findViewById(R.id.category_area_spinner)).getSelectedItem());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("[cover] " + row(list, i));
        }
    }
}
