/*
 * Robolectric tests for the Pashto home screen. When online it downloads the nine tile images from
 * LIST_URL and saves them to the "MyPrefsPs" preferences, and offline it reuses them. Its tiles,
 * drawer, header buttons, language dialog and back key open other screens, passing "pashto" as the
 * language extra. Most tests start offline through startOffline, while the online test must serve
 * LIST_URL through TestHost before building the activity.
 */
package com.seltadex.ariananewsapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PashtoMainActivityTest {
    /**
     * Address of the newline-separated image list, also served by MainWebActivityTest for its
     * wifi-only check.
     */
    static final String LIST_URL = "https://media-portal.example/ps/wp-content/plugins/portal-android-query/andr.txt";

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    static PashtoMainActivity startOffline() {
        // Connectivity is switched before the activity is built, since the offline path is chosen
        // while it starts.
        TestHost.setOnline(false);
        return Robolectric.buildActivity(PashtoMainActivity.class).setup().get();
    }

    @Test
    public void onlineStartLoadsNineTilesAndSavesThemForOfflineWhereAFailedDownloadKeepsThem() {
        List<String> urls = MainActivityTest.imageUrls(9);
        // A tenth line is left unread.
        TestHost.serve(LIST_URL, String.join("\n", urls) + "\nfile:///news/extra.jpg");
        TestHost.setOnline(true);
        PashtoMainActivity activity = Robolectric.buildActivity(PashtoMainActivity.class).setup().get();

        // Only the first nine lines are loaded, in list order.
        assertEquals(urls, TestHost.loadedImages);
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsPs", Context.MODE_PRIVATE);
        // Each URL is stored under two keys: for i = 0 they are "image01" and "image001", for i =
        // 8 "image09" and "image081".
        for (int i = 0; i < 9; i++) {
            assertEquals(urls.get(i), prefs.getString("image0" + (i + 1), null));
            assertEquals(urls.get(i), prefs.getString("image0" + i + "1", null));
        }

        TestHost.loadedImages.clear();
        // Offline, the same nine URLs are loaded again from the saved preferences.
        startOffline();
        assertEquals(urls, TestHost.loadedImages);

        // Removing the served list makes the next online download fail; the saved entries, checked
        // here for the ninth tile, must survive it.
        System.clearProperty(TestHost.PAGE + LIST_URL);
        TestHost.setOnline(true);
        Robolectric.buildActivity(PashtoMainActivity.class).setup();
        assertEquals(urls.get(8), prefs.getString("image09", null));
        assertEquals(urls.get(8), prefs.getString("image081", null));
    }

    @Test
    public void startCreatesTheChannelAndGetsAnalyticsAndTheFonts() throws Exception {
        PashtoMainActivity activity = startOffline();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel "my_channel_01" is created during start-up, even offline.
        assertNotNull(manager.getNotificationChannel("my_channel_01"));
        // analytics is private, so it is read through reflection.
        java.lang.reflect.Field analytics = PashtoMainActivity.class.getDeclaredField("analytics");
        analytics.setAccessible(true);
        assertNotNull(analytics.get(activity));
        assertNotNull(activity.textViews[8].getTypeface());
    }

    @Test
    public void tilesOpenTheirSectionsWithTheNightParameterWhereOtherSectionsStayInView() {
        // The "light" value is written to the Pashto preferences before start so that tile
        // addresses pick it up.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsPs", Context.MODE_PRIVATE)
                .edit().putString("light", "/?day=0").commit();
        PashtoMainActivity activity = startOffline();
        activity.imageViews[8].performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        // The ninth tile's intent carries newsUrls[8] followed by "/?day=0".
        assertEquals(activity.newsUrls[8] + "/?day=0", intent.getStringExtra("iurl"));

        TestHost.setOnline(true);
        // The section screen built from that intent opens the Pashto bookmark list, and another
        // Pashto section link stays in its web view without starting a screen.
        MainWebActivity section = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        section.bookmarkButton.performClick();
        Intent list = shadowOf(section).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("pashto", list.getStringExtra("actTobook"));
        String other = "https://news.example/ps/android-world/";
        shadowOf(section.webView).getWebViewClient().shouldOverrideUrlLoading(section.webView, other);
        assertEquals(other, shadowOf(section.webView).getLastLoadedUrl());
        assertEquals(null, shadowOf(section).getNextStartedActivity());
    }

    @Test
    public void drawerOpensOnTheRightAndItsItemsOpenPashtoScreens() {
        PashtoMainActivity activity = startOffline();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_ps);
        activity.findViewById(R.id.optionMenu).performClick();
        // settle lets the drawer animation run, so isDrawerOpen reflects the click.
        MainActivityTest.settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));

        ListView list = activity.findViewById(R.id.androidList);
        // Drawer item 4 closes the drawer and opens About with "pashto".
        list.performItemClick(null, 4, 4);
        MainActivityTest.settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("pashto", about.getStringExtra("actToabout"));

        // Item 0 opens settings with "pashto" and finishes the home screen.
        list.performItemClick(null, 0, 0);
        assertEquals("pashto", shadowOf(activity).getNextStartedActivity().getStringExtra("actTosett"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerButtonsOpenPashtoBookmarksAndSearch() {
        PashtoMainActivity activity = startOffline();
        activity.findViewById(R.id.bookmarkImgps).performClick();
        assertEquals("pashto", shadowOf(activity).getNextStartedActivity().getStringExtra("actTobook"));
        activity.findViewById(R.id.seaRch).performClick();
        assertEquals("pashto", shadowOf(activity).getNextStartedActivity().getStringExtra("actTosearch"));
    }

    @Test
    public void languageDialogOpensDariHomeAndBackAsksBeforeExiting() {
        PashtoMainActivity activity = startOffline();
        activity.findViewById(R.id.languageImg).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PashtoMainActivity other = startOffline();
        // Back does not leave at once: it shows a dialog, and only its positive button finishes
        // the activity.
        other.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void drawerShareOffersTheApk() throws Exception {
        PashtoMainActivity activity = startOffline();
        // The APK share check comes from MainActivityTest and runs against this screen's drawer
        // list.
        MainActivityTest.assertSharesTheApk(activity, activity.findViewById(R.id.androidList));
    }
}
