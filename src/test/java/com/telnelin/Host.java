package com.telnelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telnelin.activity.R;
import com.telnelin.fragment.DGreetingsFragment;
import com.telnelin.fragment.DInformationCornerFragment;
import com.telnelin.fragment.DSMSFragment;
import com.telnelin.fragment.DTrollFragment;
import com.telnelin.fragment.VideoFragment;

import content.example.ContentServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The device's and the host's part under Robolectric: network, process, server, waiting. */
public final class Host {

    private Host() {
    }

    /** Starts the content server's stand-in over folder and points the JVM's HTTP proxy at it. */
    public static ContentServer serve(File folder) throws IOException {
        ContentServer server = new ContentServer(folder, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** The device loses its network. */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * A new app process: the last run's fetch tasks have ended (their results are delivered now, not
     * into the next run), the fragments' in-memory lists are gone, the database stays.
     */
    public static void newProcess() throws Exception {
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        tasksDone.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Class<?>[] owners = {DSMSFragment.class, DGreetingsFragment.class, DTrollFragment.class,
                VideoFragment.class, DInformationCornerFragment.class};
        String[] names = {"smss", "greetings", "trolls", "videos", "infos"};
        for (int i = 0; i < owners.length; i++) {
            Field field = owners[i].getDeclaredField(names[i]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Lets time pass and runs the main looper until done says so, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Shows the tab at position and returns its view. */
    public static View showTab(AppCompatActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** Shows the tab at position and returns its list once it has its adapter (or after the wait). */
    public static AbsListView openTab(AppCompatActivity home, int position) throws InterruptedException {
        final AbsListView list = find(showTab(home, position), AbsListView.class);
        if (list != null) {
            waitFor(() -> list.getAdapter() != null);
        }
        return list;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews in view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A row as a user reads it: its texts, or the address of its image for the grids. */
    public static String row(AbsListView list, int position) {
        Object item = list.getAdapter().getItem(position);
        if (item instanceof String) {
            return (String) item;
        }
        return String.join(" | ", texts(list.getAdapter().getView(position, null, list)));
    }
}
