/*
 * Runs the app under Robolectric as a launcher would: it builds the launcher activity, walks every
 * pager tab and prints its rows. Once online, it taps the first row and the menu item and prints
 * the screen each tap starts. It then runs the same walk offline without tapping, after the
 * content server is stopped.
 */
package com.telnelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;

import com.telnelin.activity.R;

import content.example.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start (not a test): Robolectric is the app's host here. Launches the manifest's launcher
 * activity against the content server's stand-in and prints each tab's title and first rows, and
 * the screen that a tap on the first row (and the options menu) opens; then does the same with no
 * network and no server, from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = Host.serve(new File("stubs/content"));
        System.out.println("== Online, content from the stand-in on port " + server.getPort());
        launchAndPrint(true);
        // The server stops before the offline pass, so no request made by the second launch is
        // answered by it.
        server.stop();
        Host.goOffline();
        Host.newProcess();
        System.out.println("== Offline, content from the cache");
        launchAndPrint(false);
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class is resolved by name from the intent's component; a class that is not an
        // Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printOpened() throws Exception {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component, such as an implicit share, are skipped, since they name no
        // activity to build.
        if (opened != null && opened.getComponent() != null) {
            Activity screen = launch(opened);
            System.out.println("  tap -> " + screen.getClass().getSimpleName() + ": "
                    + String.join(" | ", Host.texts(screen.getWindow().getDecorView())));
        }
    }

    private static void launchAndPrint(boolean tap) throws Exception {
        // The package manager's launch intent names the manifest's launcher activity, which is
        // cast to AppCompatActivity here.
        AppCompatActivity home = (AppCompatActivity) launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            AbsListView list = Host.openTab(home, i);
            System.out.println("[" + pager.getAdapter().getPageTitle(i) + "]");
            // A tab without a list prints the texts of its shown view instead of rows.
            if (list == null) {
                System.out.println("  " + String.join(" | ", Host.texts(Host.showTab(home, i))));
                continue;
            }
            // At most three rows: a list of 10 prints rows 0 to 2, and a list of 2 prints both.
            for (int row = 0; row < Math.min(3, list.getCount()); row++) {
                System.out.println("  " + Host.row(list, row));
            }
            if (tap && list.getChildCount() > 0) {
                View row = list.getChildAt(0);
                // Rows with their own listener, like the info rows, are clicked directly; the rest
                // go through the list's item click at position 0 with the adapter's id.
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, 0, list.getItemIdAtPosition(0));
                }
                printOpened();
            }
        }
        if (tap) {
            System.out.println("[menu: " + home.getString(R.string.title_mantras) + "]");
            shadowOf(home).clickMenuItem(R.id.action_mantras);
            printOpened();
        }
    }
}
