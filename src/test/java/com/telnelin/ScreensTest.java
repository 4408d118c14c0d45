package com.telnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.telnelin.activity.AshirbadMantrasActivity;
import com.telnelin.activity.HomeActivity;
import com.telnelin.activity.ImageViewActivity;
import com.telnelin.activity.InfoCornerActivity;
import com.telnelin.activity.PlayerControlsDemoActivity;
import com.telnelin.activity.R;
import com.telnelin.fragment.BannerFragment;

import content.example.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The screens that the tabs open: player, image viewer, info article, and the ad screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private ContentServer server;

    private HomeActivity home;

    @Before
    public void launch() throws Exception {
        Host.newProcess();
        server = Host.serve(new File("stubs/content"));
        // setup() takes the activity through create, start and resume, so the tabs exist before a
        // test opens one.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call removes and returns the oldest started intent not yet taken, or null when none is
     * left, so calls must follow the order of the taps.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedVideoStopsTheMusicAndOpensThePlayerWithItCued() throws Exception {
        AbsListView videos = Host.openTab(home, 3);
        // getView builds a fresh, unattached row for position 1, the second video; the position
        // and id passed are both 1.
        videos.performItemClick(videos.getAdapter().getView(1, null, videos), 1, 1);
        // filterEquals compares action, data, type, class and categories but not extras.
        assertTrue(HomeActivity.service.filterEquals(shadowOf(home).getNextStoppedService()));
        Intent opened = nextStarted();
        assertEquals(PlayerControlsDemoActivity.class.getName(), opened.getComponent().getClassName());

        PlayerControlsDemoActivity player = Robolectric.buildActivity(PlayerControlsDemoActivity.class, opened).setup().get();
        assertEquals(Arrays.asList("Tihar Lights", "Lamps and rangoli of Tihar.", "tiharVideo2"), Arrays.asList(
                text(player, R.id.tvVideoDetailsTitle), text(player, R.id.tvVideoDetailsDescription), text(player, R.id.youtube_view)));
        assertEquals(View.GONE, player.findViewById(R.id.tvInternetConnectionStatus).getVisibility());

        ((TextView) player.findViewById(R.id.youtube_view)).setText("");
        // INTERNAL_ERROR is not user-recoverable in the stub enum, and the text stays empty.
        player.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("", text(player, R.id.youtube_view));
        // SERVICE_MISSING is user-recoverable in the stub; the id comes back and a toast names the
        // error.
        player.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertEquals("tiharVideo2", text(player, R.id.youtube_view));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SERVICE_MISSING"));

        Host.goOffline();
        // Rebuilt from the same intent after going offline, so only the network state differs from
        // the first build.
        player = Robolectric.buildActivity(PlayerControlsDemoActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.tvInternetConnectionStatus).getVisibility());
    }

    /**
     * The cast also works for youtube_view, because the stub player view extends TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void adScreensShowTheBottomBannerOnlineHideBothOfflineAndBackGoesThroughTheOfferWall() {
        AshirbadMantrasActivity online = Robolectric.buildActivity(AshirbadMantrasActivity.class).setup().get();
        assertEquals(View.GONE, online.findViewById(R.id.adViewTop).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.adViewBottom).getVisibility());
        online.onBackPressed();
        // Checked as soon as onBackPressed returns; the stub MobileCore.showOfferWall confirms
        // BACK at once.
        assertTrue(online.isFinishing());

        Host.goOffline();
        AshirbadMantrasActivity offline = Robolectric.buildActivity(AshirbadMantrasActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adViewTop).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.adViewBottom).getVisibility());
    }

    @Test
    public void aTappedImageOpensTheViewerAtItWithItsShareButtons() throws Exception {
        AbsListView trolls = Host.openTab(home, 5);
        // The click goes to the image view inside the row, not through the list's item click.
        trolls.getAdapter().getView(1, null, trolls).findViewById(R.id.ivTroll).performClick();
        Intent opened = nextStarted();
        assertEquals(ImageViewActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<ImageViewActivity> shown = Robolectric.buildActivity(ImageViewActivity.class, opened).setup();
        ImageViewActivity viewer = shown.get();
        // The pager opens at item 1, the position of the tapped image.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        String image = "http://content.example/images/troll2.png";
        View page = null;
        // Each fragment is cast to BannerFragment, so any other fragment type would throw; if no
        // URL matches, page stays null and the next click throws.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (image.equals(((BannerFragment) fragment).getImageUrl())) {
                page = fragment.getView();
            }
        }
        page.findViewById(R.id.btnMoreShareOption).performClick();
        Intent shared = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.parse(image), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        page.findViewById(R.id.btnShareOnFacebookImage).performClick();
        // The stub Session.getActiveSession returns null, so no session is open.
        assertEquals("Please, Login with facebook to share.", ShadowToast.getTextOfLatestToast());

        Bundle saved = new Bundle();
        shown.saveInstanceState(saved);
        // The static list is cleared, so the three pages counted below must come from the saved
        // bundle.
        ImageViewActivity.banners = null;
        viewer = Robolectric.buildActivity(ImageViewActivity.class, opened).setup(saved).get();
        assertEquals(3, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aTappedInfoOpensTheArticleAndItsShareButtonSendsIt() throws Exception {
        AbsListView infos = Host.openTab(home, 4);
        View row = infos.getAdapter().getView(0, null, infos);
        // Unlike the video list, this row handles the tap with its own click listener.
        row.performClick();
        Intent opened = nextStarted();
        assertEquals(InfoCornerActivity.class.getName(), opened.getComponent().getClassName());
        InfoCornerActivity article = Robolectric.buildActivity(InfoCornerActivity.class, opened).setup().get();
        assertEquals(Arrays.asList("Jamara", "Tradition", "Barley shoots grown for Dashain.",
                "Jamara is sown on Ghatasthapana and worn with the tika on Vijaya Dashami."),
                Arrays.asList(text(article, R.id.tvInfoTitle), text(article, R.id.tvInfoCategory),
                        text(article, R.id.tvInfoShortDescription), text(article, R.id.tvInfoDescription)));

        // The share button belongs to the same detached row, so subject and text come from that
        // row's item.
        row.findViewById(R.id.btnInfoShare).performClick();
        Intent shared = nextStarted();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Jamara", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Jamara is sown on Ghatasthapana and worn with the tika on Vijaya Dashami.",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
