/*
 * Robolectric tests for SingleMainWebActivity, which is opened with a page URL in the "iurl"
 * extra. Each test first resets the test host and reports the device online, then launches the
 * activity through start(). The tests drive the WebView client callbacks, the header buttons, the
 * "AndroidFunction" JavaScript bridge and the bookmark icon. They check the intents the activity
 * starts, whether it finishes, and which rows reach BookmarkDatabase, using shared helpers from
 * MainWebActivityTest.
 */
package com.seltadex.ariananewsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleMainWebActivityTest {
    static final String ARTICLE = "https://news.example/android/rain-in-kabul";

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.setOnline(true);
    }

    /**
     * setup() runs the activity through create, start and resume, so the WebView has already been
     * asked to load the URL when this returns.
     */
    static SingleMainWebActivity start(String url) {
        return Robolectric.buildActivity(SingleMainWebActivity.class, new Intent().putExtra("iurl", url)).setup().get();
    }

    @Test
    public void loadsTheUrlItIsStartedWithAndNothingWithout() {
        assertEquals(ARTICLE, shadowOf(start(ARTICLE).webView).getLastLoadedUrl());
        // With a null extra the WebView gets no load at all, so its last loaded URL stays null.
        assertNull(shadowOf(start(null).webView).getLastLoadedUrl());
    }

    @Test
    public void aVideoPageHandsOverToTheVideoScreen() {
        SingleMainWebActivity activity = start(ARTICLE);
        String video = "https://news.example/android/video/7";
        // Calling the client's onPageStarted directly stands for the WebView beginning to load a
        // "/video/" link. The activity should then open VideoWebActivity with that link and finish
        // itself.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, video, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video, intent.getStringExtra("iurl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerButtonsCloseRefreshSearchAndShare() {
        SingleMainWebActivity activity = start(ARTICLE);
        activity.findViewById(R.id.seaRch).performClick();
        // The search screen is told the language "dari", because the article URL has no "/ps/"
        // part.
        assertEquals("dari", shadowOf(activity).getNextStartedActivity().getStringExtra("actTosearch"));
        activity.findViewById(R.id.fab).performClick();
        assertEquals(ARTICLE + "\nhttps://news.example/rain-in-kabul",
                MainWebActivityTest.chooserContent(activity).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.refResh).performClick();
        MainWebActivityTest.assertRestarted(activity);

        // A fresh activity is needed because the refresh click above has restarted the first one.
        SingleMainWebActivity other = start(ARTICLE);
        other.findViewById(R.id.arrowBack).performClick();
        assertTrue(other.isFinishing());
        // Going back only finishes the activity, so nothing new is started.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void errorsAndOfflineShowTheRetryButton() {
        SingleMainWebActivity activity = start(ARTICLE);
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", ARTICLE);
        MainWebActivityTest.assertRetryShown(activity);

        // Going offline before start() makes the retry button show on launch, without any error
        // callback.
        TestHost.setOnline(false);
        MainWebActivityTest.assertRetryShown(start(ARTICLE));
    }

    @Test
    public void bookmarkButtonAddsAndRemovesTheArticleInItsLanguage() {
        SingleMainWebActivity activity = start(ARTICLE);
        // The page finishes with a "?day=0" query, yet the saved link asserted below is the bare
        // started URL.
        MainWebActivityTest.finishPage(activity.webView, ARTICLE + "?day=0");
        SingleMainWebActivity.JsBridge bridge = (SingleMainWebActivity.JsBridge) shadowOf(activity.webView)
                .getJavascriptInterface("AndroidFunction");
        // The image URL reaches the activity through the bridge object registered under
        // "AndroidFunction", the same path the page's script would use. A file URL keeps Picasso
        // off the network.
        bridge.setUrlImage("file:///news/cover.jpg");

        activity.bookmarkIcon.performClick();
        // The article is stored under "da" because its URL has no "/ps/" part.
        List<NewsEntry> saved = new BookmarkDatabase(activity).getBookmarksByLang("da");
        assertEquals(1, saved.size());
        assertEquals(ARTICLE, saved.get(0).getLink());
        assertEquals("file:///news/cover.jpg", saved.get(0).getImage());
        assertEquals(R.drawable.ic_bookmark_black_24dp, MainWebActivityTest.imageRes(activity.bookmarkIcon));

        activity.bookmarkIcon.performClick();
        // A second click removes the row and puts the icon back to its border version.
        assertTrue(new BookmarkDatabase(activity).getBookmarksByLang(null).isEmpty());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, MainWebActivityTest.imageRes(activity.bookmarkIcon));

        // The "/ps/" path segment makes the same article file under "ps" instead of "da".
        String pashtoArticle = "https://news.example/ps/android/rain-in-kabul";
        SingleMainWebActivity pashto = start(pashtoArticle);
        MainWebActivityTest.finishPage(pashto.webView, pashtoArticle);
        pashto.bookmarkIcon.performClick();
        assertEquals(pashtoArticle, new BookmarkDatabase(pashto).getBookmarksByLang("ps").get(0).getLink());
    }

    @Test
    public void onASectionPageTheBookmarkButtonOpensThePashtoList() {
        SingleMainWebActivity activity = start("https://news.example/android-news/");
        // Once a "/ps/" section page (not an article) is loaded, the bookmark icon opens
        // BookmarkActivity with "pashto" and saves nothing.
        activity.webView.loadUrl("https://news.example/ps/android-news/");
        activity.bookmarkIcon.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pashto", intent.getStringExtra("actTobook"));
        assertTrue(new BookmarkDatabase(activity).getBookmarksByLang(null).isEmpty());
    }
}
