/*
 * Robolectric tests of the network tabs. Each test starts from Host.newProcess, so no earlier
 * fetch can deliver into it and the fragments' static lists are empty, while the database stays.
 * Each then either serves a folder through Host.serve, which routes every HTTP request to a local
 * server, or takes the device offline. It builds HomeActivity, opens a tab by pager position (1
 * SMS, 2 greetings, 3 videos, 4 info, 5 trolls) and checks the rows and the DAOCache entry for
 * that tab's address. Any served server is stopped afterwards.
 */
package com.telnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;

import com.sun.net.httpserver.HttpServer;
import com.telnelin.activity.HomeActivity;
import com.telnelin.activity.R;
import com.telnelin.dao.CacheItem;
import com.telnelin.dao.DAOCache;
import com.telnelin.dao.TelneLinMetadata;

import content.example.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** The content tabs' fetch, cache and offline flow, against the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    /**
     * Uses the application context, so it reads and writes the same database the app's tabs use.
     */
    private final DAOCache cache = new DAOCache(RuntimeEnvironment.getApplication());

    @Before
    public void newProcess() throws Exception {
        // Without this, a fetch from the previous test could fill this test's list, and rows kept
        // in static fields would appear with no fetch at all.
        Host.newProcess();
    }

    @After
    public void stopServer() {
        // Null when a test never serves; the slow server in the concurrency test is stopped by
        // that test.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Reads from the same folder the server serves, so a cached body must equal the served file
     * decoded as UTF-8.
     */
    private static String sample(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/content", name)), "UTF-8");
    }

    private static AbsListView openTab(int position) throws Exception {
        // A fresh activity on every call, so each open creates a new fragment and a new fetch or
        // cache read.
        return Host.openTab(Robolectric.buildActivity(HomeActivity.class).setup().get(), position);
    }

    @Test
    public void onlineTheRowsComeFromTheServerAndTheBodyIsCached() throws Exception {
        server = Host.serve(new File("stubs/content"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AbsListView sms = Host.openTab(home, 1);

        assertEquals(3, sms.getCount());
        assertEquals("May the red tika and the green jamara bring you joy. Happy Dashain!", Host.row(sms, 0));
        // The cache keeps the raw response body for the address, not the parsed rows.
        assertEquals(sample("sms.html"), cache.retrieveEntries(TelneLinMetadata.URL_SMS).getBody());

        // Row 1 is built fresh here; clicking its share button must start ACTION_SEND with that
        // row's text as plain text.
        sms.getAdapter().getView(1, null, sms).findViewById(R.id.btnTextShare).performClick();
        Intent shared = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals(Host.row(sms, 1), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineTheRowsComeFromTheCachedBody() throws Exception {
        // Offline, the tabs parse these cached bodies; the greetings row is the image address
        // because row() returns String items as they are.
        cache.updateEntries(new CacheItem(TelneLinMetadata.URL_GREETINGS,
                "{\"greetings\": [{\"body\": \"http://content.example/images/greeting2.png\"}]}"));
        cache.updateEntries(new CacheItem(TelneLinMetadata.URL_INFO, sample("infos.html")));
        Host.goOffline();

        AbsListView greetings = openTab(2);
        assertEquals(1, greetings.getCount());
        assertEquals("http://content.example/images/greeting2.png", Host.row(greetings, 0));
        // Row 2 of the info tab, read as its visible texts joined with " | ".
        assertEquals("Kites | Games | The autumn sky fills with kites.", Host.row(openTab(4), 2));
    }

    @Test
    public void offlineWithNothingCachedTheTabHasNoRows() throws Exception {
        Host.goOffline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab 3 is videos; offline with only the empty seeded body it gets no adapter at all,
        // while an online fetch with no rows sets an empty one.
        assertNull(Host.find(Host.showTab(home, 3), AbsListView.class).getAdapter());
    }

    @Test
    public void noJsonOrNoServerLeavesTheTabsEmptyAndTheCacheUnchangedUntilAFetchGivesRows() throws Exception {
        File content = folder.newFolder();
        // Every body is text, not JSON, so parsing yields no rows for greetings, info and trolls.
        for (String name : new String[]{"greetings.html", "infos.html", "trolls.html"}) {
            Files.write(new File(content, name).toPath(), "Service unavailable".getBytes("UTF-8"));
        }
        server = Host.serve(content);
        for (int tab : new int[]{2, 4, 5}) {
            AbsListView list = openTab(tab);
            assertNotNull(list.getAdapter());
            assertEquals(0, list.getCount());
        }
        // A fetch that yields no rows leaves the seeded empty body in place rather than storing
        // the text.
        assertEquals("", cache.retrieveEntries(TelneLinMetadata.URL_TROLLS).getBody());

        // With no server the fetch fails; the tab still has zero rows and the cache is unchanged.
        server.stop();
        assertEquals(0, openTab(5).getCount());
        assertEquals("", cache.retrieveEntries(TelneLinMetadata.URL_TROLLS).getBody());

        // Serving the real samples again gives three info rows, so the earlier failures leave
        // nothing stuck.
        server = Host.serve(new File("stubs/content"));
        assertEquals(3, openTab(4).getCount());
    }

    @Test
    public void aViewMadeWhileTheFetchRunsGetsTheRowsWithoutTheListChangingUnderIt() throws Exception {
        // Holds every request until both activities have shown the SMS tab.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = Files.readAllBytes(Paths.get("stubs/content/sms.html"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool lets new requests be accepted while earlier handlers wait on the latch.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        // As the proxy, this server receives every http request, whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(slow.getAddress().getPort()));

        // Both views are created while the first fetch is still blocked, so the second cannot have
        // been given rows already fetched.
        AbsListView first = Host.find(Host.showTab(Robolectric.buildActivity(HomeActivity.class).setup().get(), 1), AbsListView.class);
        AbsListView second = Host.find(Host.showTab(Robolectric.buildActivity(HomeActivity.class).setup().get(), 1), AbsListView.class);
        release.countDown();
        // Polls up to 200 times, 50 ms apart.
        Host.waitFor(() -> first.getCount() == 3 && second.getCount() == 3);
        slow.stop(0);
        // Equal counts on adapter and list show the list was told about the data it holds.
        assertEquals(3, second.getAdapter().getCount());
        assertEquals(3, second.getCount());
    }

    @Test
    public void theCacheHoldsOneSeededRowPerAddressAndUpdatesCreatesAndDeletes() {
        // Each of the five addresses has a seeded row whose body is "".
        for (String url : new String[]{TelneLinMetadata.URL_SMS, TelneLinMetadata.URL_GREETINGS,
                TelneLinMetadata.URL_TROLLS, TelneLinMetadata.URL_INFO, TelneLinMetadata.URL_VIDEOS}) {
            assertEquals("", cache.retrieveEntries(url).getBody());
        }
        // updateEntries returns the number of rows changed: 1 for a seeded address, 0 for an
        // unknown one, which it does not create.
        assertEquals(1, cache.updateEntries(new CacheItem(TelneLinMetadata.URL_VIDEOS, "{\"youtube\": []}")));
        assertEquals("{\"youtube\": []}", cache.retrieveEntries(TelneLinMetadata.URL_VIDEOS).getBody());
        assertEquals("", cache.retrieveEntries(TelneLinMetadata.URL_SMS).getBody());

        String other = "http://content.example/other.html";
        assertEquals(0, cache.updateEntries(new CacheItem(other, "{}")));
        assertNull(cache.retrieveEntries(other));
        cache.createEntries(new CacheItem(other, "{}"));
        assertEquals("{}", cache.retrieveEntries(other).getBody());
        // The body given differs from the stored "{}" and the row still goes, so deletion matches
        // on the address.
        cache.deleteEntries(new CacheItem(other, ""));
        assertNull(cache.retrieveEntries(other));
        assertTrue(cache.retrieveEntries(TelneLinMetadata.URL_VIDEOS) != null);
    }
}
