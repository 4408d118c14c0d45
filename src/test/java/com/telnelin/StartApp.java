package com.telnelin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
 * activity against the content server's stand-in, prints each tab's title and first rows, then
 * does the same with no network and no server, from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = Host.serve(new File("stubs/content"));
        System.out.println("== Online, content from the stand-in on port " + server.getPort());
        launchAndPrint();
        server.stop();
        Host.setOnline(false);
        Host.newProcess();
        System.out.println("== Offline, content from the cache");
        launchAndPrint();
    }

    private static void launchAndPrint() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        AppCompatActivity home = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            AbsListView list = Host.openTab(home, i);
            System.out.println("[" + pager.getAdapter().getPageTitle(i) + "]");
            for (int row = 0; list != null && row < Math.min(3, list.getCount()); row++) {
                System.out.println("  " + Host.row(list, row));
            }
        }
    }
}
