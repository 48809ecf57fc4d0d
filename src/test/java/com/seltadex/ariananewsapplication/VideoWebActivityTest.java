/*
 * Tests VideoWebActivity against a real HttpServer bound to 127.0.0.1. setUp creates and starts a
 * fresh server for each test, and tearDown stops it. The page carries og:image and og:video meta
 * tags, and the play button reads the video address from that page. The URL uses http, and the
 * TestHost stream handler factory returns a handler only for "https", so these requests go to the
 * local server instead of System-property pages. Several views are read as static fields of
 * VideoWebActivity and FullscreenMediaController rather than through the activity instance.
 */
package com.seltadex.ariananewsapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class VideoWebActivityTest {
    HttpServer server;
    String pageUrl;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.setOnline(true);
        // The video page, served on this machine only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single page every request receives; its length is sent as the Content-Length.
        byte[] page = ("<html><head><title>Clip</title>"
                + "<meta property=\"og:image\" content=\"http://127.0.0.1/clip.jpg\">"
                + "<meta property=\"og:video\" content=\"http://127.0.0.1/clip.mp4\">"
                + "</head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        // The "/" context answers any path that no longer, more specific context matches.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // The path holds "/android/video/" so the activity treats it as a video page; the share
        // test strips "android/" from it.
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/android/video/clip/";
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    ActivityController<VideoWebActivity> start(Intent intent) {
        // The page URL is added to the caller's intent, so tests can pass extra flags such as
        // "noti".
        return Robolectric.buildActivity(VideoWebActivity.class, intent.putExtra("iurl", pageUrl)).setup();
    }

    @Test
    public void playButtonReadsTheVideoFromThePageAndPlaysIt() {
        VideoWebActivity activity = start(new Intent()).get();
        assertEquals(pageUrl, shadowOf(activity.webView).getLastLoadedUrl());

        activity.playButton.performClick();
        // idle() runs the main-looper work posted after the page was fetched, so the UI changes
        // below are already visible.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.playButton.getVisibility());
        // The path is the og:video content from the served page, which shows the meta tag was
        // parsed.
        assertEquals("http://127.0.0.1/clip.mp4", shadowOf(VideoWebActivity.videoView).getVideoPath());
        assertEquals(View.VISIBLE, activity.videoProgressBar.getVisibility());
        // Calling onPrepared stands for the player finishing preparation, which hides the progress
        // bar.
        shadowOf(VideoWebActivity.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, activity.videoProgressBar.getVisibility());
    }

    @Test
    public void aPageThatCannotBeReadBringsThePlayButtonBack() {
        // "/gone/" is a longer prefix than "/", so its requests get a 404. A length of -1 means
        // the response has no body.
        server.createContext("/gone/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        VideoWebActivity activity = Robolectric.buildActivity(VideoWebActivity.class,
                new Intent().putExtra("iurl", pageUrl.replace("/android/", "/gone/"))).setup().get();
        activity.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertEquals(View.GONE, activity.videoProgressBar.getVisibility());
    }

    @Test
    public void fullscreenButtonAndTurningTheScreenSwitchTheLayout() {
        ActivityController<VideoWebActivity> controller = start(new Intent());
        // The layout params are read once; the full-screen click changes this same object, which
        // is why its height is checked below.
        ViewGroup.LayoutParams params = VideoWebActivity.videoContainer.getLayoutParams();
        FullscreenMediaController.fullscreenButton.performClick();
        assertEquals(View.GONE, VideoWebActivity.appBarLayout.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        FullscreenMediaController.fullscreenButton.performClick();
        assertEquals(View.VISIBLE, VideoWebActivity.appBarLayout.getVisibility());
        // Leaving full screen sets the container to a third of the display height, for example
        // 1920 / 3 = 640 pixels.
        int third = controller.get().getResources().getDisplayMetrics().heightPixels / 3;
        assertEquals(third, VideoWebActivity.videoContainer.getLayoutParams().height);

        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Turning to landscape hides the app bar the way the full-screen button does, and portrait
        // brings it back.
        controller.configurationChange(config);
        assertEquals(View.GONE, VideoWebActivity.appBarLayout.getVisibility());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertEquals(View.VISIBLE, VideoWebActivity.appBarLayout.getVisibility());
    }

    @Test
    public void bookmarkButtonAddsAndRemovesTheVideo() {
        VideoWebActivity activity = start(new Intent()).get();
        // The finished URL has a "?day=0" query, yet the stored link below is the plain page URL,
        // filed under "da".
        MainWebActivityTest.finishPage(activity.webView, pageUrl + "?day=0");
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, MainWebActivityTest.imageRes(activity.bookmarkButton));
        activity.bookmarkButton.performClick();
        assertEquals(pageUrl, new BookmarkDatabase(activity).getBookmarksByLang("da").get(0).getLink());
        assertEquals(R.drawable.ic_bookmark_black_24dp, MainWebActivityTest.imageRes(activity.bookmarkButton));
        activity.bookmarkButton.performClick();
        assertTrue(new BookmarkDatabase(activity).getBookmarksByLang(null).isEmpty());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, MainWebActivityTest.imageRes(activity.bookmarkButton));
    }

    @Test
    public void headerButtonsShareSearchRefreshAndGoBack() {
        VideoWebActivity activity = start(new Intent()).get();
        activity.fab.performClick();
        assertEquals(pageUrl + "\n" + pageUrl.replace("android/", ""),
                MainWebActivityTest.chooserContent(activity).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.seaRch).performClick();
        assertEquals("dari", shadowOf(activity).getNextStartedActivity().getStringExtra("actTosearch"));
        activity.findViewById(R.id.refResh).performClick();
        MainWebActivityTest.assertRestarted(activity);

        // With "noti" = "yes", going back opens MainActivity as well as finishing, unlike a plain
        // start.
        VideoWebActivity other = start(new Intent().putExtra("noti", "yes")).get();
        other.findViewById(R.id.arrowBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void errorsAndOfflineShowTheRetryButtonAndShareOnlyASnackbar() {
        VideoWebActivity activity = start(new Intent()).get();
        // An error callback hides the WebView and shows the retry button.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", pageUrl);
        assertEquals(View.GONE, activity.webView.getVisibility());
        MainWebActivityTest.assertRetryShown(activity);

        TestHost.setOnline(false);
        VideoWebActivity offline = start(new Intent()).get();
        offline.fab.performClick();
        // Offline, the share button only shows a snackbar; idle() lets it be laid out before its
        // text is searched for.
        shadowOf(getMainLooper()).idle();
        assertTrue(MainWebActivityTest.showsText(offline.getWindow().getDecorView(), "Please first connected"));
        MainWebActivityTest.assertRetryShown(offline);
    }
}
