/*
 * Robolectric tests for the in-app news browser. Most tests start MainWebActivity with the page
 * address in the "iurl" extra. They then drive its WebViewClient, header buttons, back handling
 * and script bridge, and check the URL the web view last loaded, the intent that was started or
 * what was saved. setUp resets TestHost before every test and marks the device online, so a test
 * of the offline or wifi-only path must switch TestHost before building an activity. The static
 * helpers are reused elsewhere: start by SearchActivityTest, assertRestarted by
 * SettingActivityTest and SECTION by PushMessageTest.
 */
package com.seltadex.ariananewsapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {
    /**
     * A section-style path: the routing test expects links like it to stay in the web view, while
     * an article-style path like ARTICLE starts SingleMainWebActivity.
     */
    static final String SECTION = "https://news.example/android-sport/";
    static final String ARTICLE = "https://news.example/android/rain-in-kabul";

    @Before
    public void setUp() throws Exception {
        // Online is the default here; tests of the offline or wifi-only path switch before
        // building the activity, since the connection is checked while it starts.
        TestHost.start();
        TestHost.setOnline(true);
    }

    static MainWebActivity start(String url) {
        // setup() runs create, start and resume, so the first page load has already been requested
        // when this returns.
        Intent intent = new Intent().putExtra("iurl", url);
        return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
    }

    /** Loads url in the activity's web view and lets its client finish the page. */
    static void finishPage(WebView webView, String url) {
        webView.loadUrl(url);
        // The shadow web view does not call its client on its own, so onPageFinished is invoked by
        // hand; this is what lets the activity react to the new page, for example in its search
        // language or bookmark state.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    static int imageRes(ImageView view) {
        // Compares the bookmark icon by the resource id its drawable was created from, since the
        // icon is swapped by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Intent chooserContent(Activity activity) {
        // If nothing was started, chooser is null and this fails with an exception rather than an
        // assertion message.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertRestarted(Activity activity) {
        assertTrue(activity.isFinishing());
        // A restart here means the activity finishes and launches its own intent again, so a fresh
        // instance loads the same page address.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search for a TextView with exactly this text; a matching view that is hidden
     * returns false without ending the search, so a shown copy elsewhere still counts. It is used
     * to find the Snackbar message under the decor view.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aDeviceWithoutAMobileRadioLoadsEachPageOverWifi() {
        // wifiOnly is applied before any screen is built, and each of the four screens still loads
        // its content: three web pages by their iurl and the Pashto home's nine tiles from the
        // served list.
        TestHost.wifiOnly();
        assertEquals(SECTION, shadowOf(start(SECTION).webView).getLastLoadedUrl());
        SingleMainWebActivity article = Robolectric.buildActivity(SingleMainWebActivity.class,
                new Intent().putExtra("iurl", ARTICLE)).setup().get();
        assertEquals(ARTICLE, shadowOf(article.webView).getLastLoadedUrl());
        String clip = "https://news.example/android/video/1";
        VideoWebActivity video = Robolectric.buildActivity(VideoWebActivity.class,
                new Intent().putExtra("iurl", clip)).setup().get();
        assertEquals(clip, shadowOf(video.webView).getLastLoadedUrl());
        List<String> tiles = MainActivityTest.imageUrls(9);
        // The tile list is served one URL per line at the address PashtoMainActivity downloads;
        // loadedImages records the image URLs the screen loaded, in order.
        TestHost.serve(PashtoMainActivityTest.LIST_URL, String.join("\n", tiles));
        Robolectric.buildActivity(PashtoMainActivity.class).setup();
        assertEquals(tiles, TestHost.loadedImages);
    }

    /** The error path: no web view, the no-internet text and a retry button that restarts. */
    static void assertRetryShown(Activity activity) {
        TextView text = activity.findViewById(R.id.noInternetText);
        assertTrue(text.isShown());
        assertEquals(activity.getString(R.string.no_internet_error), text.getText().toString());
        View retry = activity.findViewById(R.id.buttonInternetTest);
        assertTrue(retry.isShown());
        // The retry click must restart the activity, which is how a failed load is tried again.
        retry.performClick();
        assertRestarted(activity);
    }

    @Test
    public void onlineTheSectionLoadsAndItsLinksGoToTheirScreens() {
        MainWebActivity activity = start(SECTION);
        WebView webView = activity.webView;
        assertEquals(SECTION, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A link to another section returns true and loads in the same web view, with no new
        // screen started.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://news.example/android-world/"));
        assertEquals("https://news.example/android-world/", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A video path instead starts VideoWebActivity with the link in iurl.
        client.shouldOverrideUrlLoading(webView, "https://news.example/android/video/1");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWebActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://news.example/android/video/1", video.getStringExtra("iurl"));

        // An article link starts SingleMainWebActivity; building that screen from the captured
        // intent checks the hand-off end to end.
        client.shouldOverrideUrlLoading(webView, ARTICLE);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleMainWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(ARTICLE, article.getStringExtra("iurl"));
        SingleMainWebActivity page = Robolectric.buildActivity(SingleMainWebActivity.class, article).setup().get();
        assertEquals(ARTICLE, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aLoadErrorShowsTheRetryButton() {
        MainWebActivity activity = start(SECTION);
        // An error reported through the client hides the web view and shows the error path, even
        // though the device is online.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", SECTION);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertRetryShown(activity);
    }

    @Test
    public void offlineShowsTheRetryButtonShareOnlyASnackbarAndBackLeaves() {
        TestHost.setOnline(false);
        MainWebActivity activity = start(SECTION);
        // Share while offline starts nothing and posts a Snackbar; the main looper must be idled
        // before its text appears in the view tree.
        activity.findViewById(R.id.fab).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(showsText(activity.getWindow().getDecorView(), "Please first connected"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertRetryShown(activity);

        // Fresh instances are needed because the retry click above has already finished the first
        // one.
        MainWebActivity arrow = start(SECTION);
        arrow.onBackPressed();
        assertTrue(arrow.isFinishing());
        MainWebActivity key = start(SECTION);
        key.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(key.isFinishing());
    }

    @Test
    public void headerButtonsRefreshSearchAndShare() {
        MainWebActivity activity = start(SECTION);
        // The finished page is under /ps/, which switches the header to Pashto. Search opens with
        // "pashto", and the shared link drops the "/android" segment, so ".../ps/android/story/"
        // is shared as ".../ps/story/" after a newline.
        finishPage(activity.webView, "https://news.example/ps/android/story/");
        activity.findViewById(R.id.seaRch).performClick();
        assertEquals("pashto", shadowOf(activity).getNextStartedActivity().getStringExtra("actTosearch"));

        activity.findViewById(R.id.fab).performClick();
        Intent share = chooserContent(activity);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://news.example/ps/story/"));

        // Refresh restarts the activity with its own intent.
        activity.findViewById(R.id.refResh).performClick();
        assertRestarted(activity);
    }

    @Test
    public void backLeavesASectionReloadsOtherPagesAndFromANotificationOpensHome() {
        MainWebActivity section = start(SECTION);
        // On a section page, the back arrow just finishes.
        section.findViewById(R.id.arrowBack).performClick();
        assertTrue(section.isFinishing());

        MainWebActivity activity = start(SECTION);
        // After moving to an article, back returns the web view to the section address the
        // activity started with, instead of finishing.
        activity.webView.loadUrl(ARTICLE);
        activity.onBackPressed();
        assertEquals(SECTION, shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // The back key on the first page finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // With "noti" set to "yes", back starts the Dari home, MainActivity, before finishing.
        MainWebActivity fromNotification = Robolectric.buildActivity(MainWebActivity.class,
                new Intent().putExtra("iurl", SECTION).putExtra("noti", "yes")).setup().get();
        fromNotification.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromNotification.isFinishing());
    }

    @Test
    public void pageScriptBridgeSharesSetsTheImageAndToasts() {
        MainWebActivity activity = start(SECTION);
        // The page script reaches the activity through the object registered as "AndroidFunction";
        // the test calls its methods directly, as the page would.
        MainWebActivity.WebBridge bridge = (MainWebActivity.WebBridge) shadowOf(activity.webView)
                .getJavascriptInterface("AndroidFunction");
        bridge.onShareData("Title", "Excerpt");
        // onShareData puts the title and excerpt, joined by a newline, into a chooser's text.
        assertEquals("Title\nExcerpt", chooserContent(activity).getStringExtra(Intent.EXTRA_TEXT));
        bridge.setUrlImage("file:///news/cover.jpg");
        // setUrlImage stores the address in imageUrl, which the bookmark toggle later saves as the
        // entry's image.
        assertEquals("file:///news/cover.jpg", activity.imageUrl);
        bridge.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkButtonAddsAndRemovesAnArticleOnly() {
        MainWebActivity activity = start(SECTION);
        // Before any page has finished, this header button opens the Dari bookmark list.
        activity.findViewById(R.id.bookmarkImgps).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("dari", list.getStringExtra("actTobook"));

        // After a /ps/ article page finishes, the bookmark button becomes a toggle, showing the
        // border icon because nothing is saved yet.
        finishPage(activity.webView, "https://news.example/ps/story/?day=0");
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, imageRes(activity.bookmarkButton));
        activity.imageUrl = "file:///news/cover.jpg";
        activity.bookmarkButton.performClick();
        // The entry is filed under "ps", with the address minus its "?day=0" query as link, the
        // full address as title and imageUrl as image.
        List<NewsEntry> saved = new BookmarkDatabase(activity).getBookmarksByLang("ps");
        assertEquals(1, saved.size());
        assertEquals("https://news.example/ps/story/", saved.get(0).getLink());
        assertEquals("https://news.example/ps/story/?day=0", saved.get(0).getTitle());
        assertEquals("file:///news/cover.jpg", saved.get(0).getImage());
        assertEquals(R.drawable.ic_bookmark_black_24dp, imageRes(activity.bookmarkButton));

        // A second click deletes the entry; a query with a null language returns nothing, and the
        // icon goes back to the border one.
        activity.bookmarkButton.performClick();
        assertTrue(new BookmarkDatabase(activity).getBookmarksByLang(null).isEmpty());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, imageRes(activity.bookmarkButton));
    }
}
