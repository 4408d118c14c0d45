/*
 * Tests what HomeActivity starts and leads to: the seven tab titles in pager order and the start
 * of MusicService, the service's looping player and its release, the settings switch stopping and
 * starting the shared service intent, and the menu entry that opens the mantras screen.
 */
package com.telnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.widget.Switch;

import com.telnelin.activity.AshirbadMantrasActivity;
import com.telnelin.activity.HomeActivity;
import com.telnelin.activity.R;
import com.telnelin.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start, the background music, the settings tab and the menu to the mantras. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsWithTheSevenTabsAndItsMusic() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // This order gives the positions the other tests use: 0 DASHAIN through 6 SETTINGS.
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("DASHAIN", "SMS", "GREETINGS", "VIDEOS", "INFO CORNER", "TROLLS", "SETTINGS"), titles);
        // The start recorded here is the startService call in onCreate.
        assertEquals(MusicService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void musicLoopsItsTuneWhileRunningAndReleasesItWhenStopped() {
        // Registers media info for the tune's resource address so the shadowed MediaPlayer.create
        // can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.telnelin.activity/" + R.raw.tune),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects each player created, so the test can inspect the one the service makes in
        // onCreate.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        ShadowMediaPlayer tune = shadowOf(players.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, tune.getState());
        assertTrue(players.get(0).isLooping());

        // destroy runs onDestroy, which stops and releases the player, leaving it in the END
        // state.
        music.destroy();
        assertEquals(ShadowMediaPlayer.State.END, tune.getState());
    }

    @Test
    public void settingsSwitchStopsAndStartsTheMusic() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Consumes the start from onCreate, so the next started service seen comes from the
        // switch.
        shadowOf(home).getNextStartedService();
        Switch music = Host.find(Host.showTab(home, 6), Switch.class);

        // setChecked fires the listener only when the state changes, so this relies on the switch
        // starting checked.
        music.setChecked(false);
        // filterEquals compares action, data, type, component and categories, not extras.
        assertTrue(HomeActivity.service.filterEquals(shadowOf(home).getNextStoppedService()));
        music.setChecked(true);
        assertTrue(HomeActivity.service.filterEquals(shadowOf(home).getNextStartedService()));
    }

    @Test
    public void menuOpensTheMantras() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click goes through onOptionsItemSelected, which starts AshirbadMantrasActivity for
        // this id.
        shadowOf(home).clickMenuItem(R.id.action_mantras);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AshirbadMantrasActivity.class.getName(), opened.getComponent().getClassName());

        AshirbadMantrasActivity mantras = Robolectric.buildActivity(AshirbadMantrasActivity.class, opened).setup().get();
        assertTrue(Host.texts(mantras.getWindow().getDecorView()).contains(mantras.getString(R.string.mantras)));
    }
}
