/*
 * Robolectric tests of M3u8DownLoadService, run against a local HttpServer on a free port. The
 * server answers from the served map by path and logs each request path. download registers a
 * recording listener with CacheManager and starts the service with the URL extra, and await idles
 * the main looper until an expected event string appears. The tests check the files written under
 * the cache directory, the rewritten cache_index.m3u8, the listener events and which paths were
 * fetched.
 */
package com.download.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.download.manager.listener.DownLoadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3u8DownLoadServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Segment durations 4.0 and 3.0 sum to the 7.0 the tests expect; seg1's query must not appear
     * in its local name.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:3.0,\nseg1.ts?t=1\n#EXT-X-ENDLIST\n";
    /**
     * Filled with 7 in setUp, so byte comparisons check real content.
     */
    private final byte[] seg0 = new byte[20000];
    private final byte[] seg1 = "second segment".getBytes(StandardCharsets.UTF_8);
    /** Served bodies by path; any other path answers 404. */
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    /**
     * Synchronized because the server's handler threads append to it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(seg0, (byte) 7);
        // Port 0 lets the system choose a free port, and the URL and directory helpers read it
        // back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = served.get(path);
            // Length -1 sends a 404 without a body; the response stream is still closed.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        // Clearing before setting the cache directory drops any state left by a previous test.
        CacheManager.getInstance().clearAll();
        CacheManager.getInstance().setCacheDir(tmp.getRoot().getPath()).setMaxConcurrent(3);
    }

    @After
    public void tearDown() {
        server.stop(0);
        CacheManager.getInstance().clearAll();
    }

    @Test
    public void downloadsPlaylistAndSegmentsWithLocalPlaylist() throws Exception {
        String url = serveVideo("/v", PLAYLIST);

        download(url);
        await("finish " + url + " true");

        // The cache folder is named after the host, the port and the playlist path itself, as
        // dir() builds it.
        File dir = dir("/v/index.m3u8");
        assertArrayEquals(seg0, Files.readAllBytes(new File(dir, "seg0.ts").toPath()));
        assertArrayEquals(seg1, Files.readAllBytes(new File(dir, "seg1.ts").toPath()));
        List<String> media = new ArrayList<>();
        // Only media lines count; blank lines and tags are skipped.
        for (String line : Files.readAllLines(new File(dir, "cache_index.m3u8").toPath())) {
            if (!line.isEmpty() && !line.startsWith("#")) media.add(line);
        }
        // The local playlist names seg1.ts without its query.
        assertEquals(Arrays.asList("seg0.ts", "seg1.ts"), media);
        assertTrue(events.contains("m3u8 " + new File(dir, "index.m3u8").getPath()));
        assertTrue(events.contains("duration 7.0"));
        assertTrue(events.contains("progress 7.0/7.0"));
        assertTrue(events.contains("ts " + new File(dir, "seg0.ts").getPath()));
        // An empty runningMap shows that the finished download gave up its slot.
        assertTrue(CacheManager.getInstance().runningMap.isEmpty());
    }

    @Test
    public void nestedPlaylistIsFetchedBesideItsMasterPlaylist() throws Exception {
        // The nested entry is relative, so it resolves beside the master: /m/ plus hd/index.m3u8
        // gives /m/hd/index.m3u8.
        served.put("/m/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nhd/index.m3u8\n".getBytes(StandardCharsets.UTF_8));
        String nested = serveVideo("/m/hd", PLAYLIST);

        download(url("/m/master.m3u8"));
        // The finish event carries the nested playlist's URL, not the master's.
        await("finish " + nested + " true");
        // The exact list shows that the master, the nested playlist and then each segment are
        // fetched once, in playlist order.
        assertEquals(Arrays.asList("/m/master.m3u8", "/m/hd/index.m3u8", "/m/hd/seg0.ts", "/m/hd/seg1.ts"), requests);
        assertArrayEquals(seg1, Files.readAllBytes(new File(dir("/m/hd/index.m3u8"), "seg1.ts").toPath()));
    }

    @Test
    public void durationsAreReadFromTagsWithTitles() throws Exception {
        // Titles after the comma must not disturb duration parsing.
        String url = serveVideo("/t", "#EXTM3U\n#EXTINF:4.0,first\nseg0.ts\n#EXTINF:3.0,second\nseg1.ts\n#EXT-X-ENDLIST\n");

        download(url);
        await("finish " + url + " true");
        assertTrue(events.contains("duration 7.0"));
    }

    @Test
    public void keyLineWithAQueryPointsAtTheLocalKey() throws Exception {
        // The server matches on path only, so the key is fetched from /k/k.key, and the local key
        // line must drop the query.
        String url = serveVideo("/k", "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.key?t=1\"\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:3.0,\nseg1.ts\n#EXT-X-ENDLIST\n");
        served.put("/k/k.key", seg1);

        download(url);
        await("finish " + url + " true");
        File dir = dir("/k/index.m3u8");
        assertTrue(Files.readAllLines(new File(dir, "cache_index.m3u8").toPath()).contains("#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\""));
        assertArrayEquals(seg1, Files.readAllBytes(new File(dir, "k.key").toPath()));
    }

    @Test
    public void durationsAreReadInACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        // The German default locale writes decimals with a comma; durations must still parse, 4.5
        // plus 2.5 giving 7.0.
        Locale.setDefault(Locale.GERMANY);
        try {
            String url = serveVideo("/de", "#EXTM3U\n#EXTINF:4.5,\nseg0.ts\n#EXTINF:2.5,\nseg1.ts\n#EXT-X-ENDLIST\n");

            download(url);
            await("finish " + url + " true");
            // The event text comes from string concatenation of a double, which does not depend on
            // the locale.
            assertTrue(events.toString(), events.contains("duration 7.0"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void badPlaylistFreesItsSlotAndFailedSegmentIsFetchedOnResume() throws Exception {
        // With one slot, the second download can start only after the first frees it.
        CacheManager.getInstance().setMaxConcurrent(1);
        served.put("/ok/index.m3u8", PLAYLIST.getBytes(StandardCharsets.UTF_8));
        served.put("/ok/seg0.ts", seg0);
        // Nothing is served at /bad, so its playlist request gets a 404.
        String bad = url("/bad/index.m3u8");
        String ok = url("/ok/index.m3u8");

        download(bad);
        download(ok);
        await("error " + bad);
        // A failed playlist fetch leaves no playlist file behind.
        assertFalse(new File(dir("/bad/index.m3u8"), "index.m3u8").exists());
        // seg1 is not served yet, so the ok download finishes unsuccessfully, with only seg0
        // saved.
        await("finish " + ok + " false");
        File dir = dir("/ok/index.m3u8");
        assertTrue(new File(dir, "seg0.ts").exists());
        assertFalse(new File(dir, "seg1.ts").exists());

        // On resume only seg1 may be requested; the playlist and seg0 must be reused from disk.
        served.put("/ok/seg1.ts", seg1);
        requests.clear();
        events.clear();
        download(ok);
        await("finish " + ok + " true");
        assertArrayEquals(seg1, Files.readAllBytes(new File(dir, "seg1.ts").toPath()));
        assertEquals(Collections.singletonList("/ok/seg1.ts"), requests);
    }

    @Test
    public void resumesAPlaylistOfThousandsOfCachedSegments() throws Exception {
        // Playlist and segments laid where a first run leaves them; were each cached segment
        // completed inside the previous one's call, the stack would overflow.
        File dir = dir("/long/index.m3u8");
        assertTrue(dir.mkdirs());
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        // 5000 one-second segments, each already present on disk.
        for (int i = 0; i < 5000; i++) {
            playlist.append("#EXTINF:1.0,\ns").append(i).append(".ts\n");
            Files.write(new File(dir, "s" + i + ".ts").toPath(), seg1);
        }
        Files.write(new File(dir, "index.m3u8").toPath(), playlist.toString().getBytes(StandardCharsets.UTF_8));
        String url = url("/long/index.m3u8");

        download(url);
        await("finish " + url + " true");
        // Nothing at all is requested: the playlist and every segment come from the cache.
        assertTrue(requests.isEmpty());
    }

    /** Serves the playlist at dir/index.m3u8 and seg0, seg1 beside it; returns its URL. */
    private String serveVideo(String dir, String playlist) {
        // Every video served this way uses the same two segment bodies.
        served.put(dir + "/index.m3u8", playlist.getBytes(StandardCharsets.UTF_8));
        served.put(dir + "/seg0.ts", seg0);
        served.put(dir + "/seg1.ts", seg1);
        return url(dir + "/index.m3u8");
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private File dir(String path) {
        // Mirrors the folder the cache is expected to use: the temporary root, then host and port
        // joined by an underscore, then the path.
        return new File(tmp.getRoot(), "127.0.0.1_" + server.getAddress().getPort() + path);
    }

    /** Registers the listener and starts the service, as the download screens do. */
    private void download(String url) {
        CacheManager.getInstance().addDownLoadListener(url, recorder);
        Intent intent = new Intent().putExtra(M3u8DownLoadService.URL_EXTRA, url);
        // Flags 0 and start id 1; the service is created and started in the same call.
        Robolectric.buildService(M3u8DownLoadService.class, intent).create().startCommand(0, 1);
    }

    private void await(String event) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms sleep, roughly ten seconds, before the
        // assertion below fails.
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On failure the message lists every event recorded so far.
        assertTrue(events.toString(), events.contains(event));
    }

    private final DownLoadListener recorder = new DownLoadListener() {
        public void onStartLoad(String key, String url) {}
        public void onDuration(String key, String url, double duration) { events.add("duration " + duration); }
        public void onCanPlayProgress(String key, String url, double duration) {}
        public void onTSSaveFile(String key, String url, String path) { events.add("ts " + path); }
        public void onM3u8SaveFile(String key, String url, String path, boolean needConvert) { events.add("m3u8 " + path); }
        public void onLoadProgress(String key, String url, double current, double duration) { events.add("progress " + current + "/" + duration); }
        public void onLoadTsDuration(String key, String url, int tsSize) {}
        public void onLoadTsProgress(String key, String url, int index, double tsSize) {}
        public void onDownLoadFinish(String key, String url, boolean isSuccess) { events.add("finish " + url + " " + isSuccess); }
        // Recorded without its flag, so tests match only on the URL.
        public void onDownLoadError(String key, String url, boolean isSuccess) { events.add("error " + url); }
        public void onPauseDownLoad(String key, String url) {}
    };
}
