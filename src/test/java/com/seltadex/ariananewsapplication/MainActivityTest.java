/*
 * Tests MainActivity's home screen, with TestHost controlling connectivity and canned responses;
 * its loadedImages list is compared with the image URLs the screen asked for. Online, the activity
 * downloads a list of image URLs, gives the first four to the slider and the next twelve to the
 * tiles, and saves all sixteen in "MyPrefs"; offline, it reads them back from there. Other tests
 * cover the slider timer, the section links opened by tiles and slider, the drawer, the exit and
 * language dialogs, the header buttons and the drawer items.
 */
package com.seltadex.ariananewsapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Address of the newline-separated image list that the online start downloads.
     */
    static final String LIST_URL = "https://news.example/wp-content/plugins/android-query/andr.txt";

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    @After
    public void tearDown() {
        TestHost.stop();
    }

    /**
     * Builds distinct image links, e.g. a count of 2 gives ".../image0.jpg" and ".../image1.jpg".
     */
    static List<String> imageUrls(int count) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            urls.add("file:///news/image" + i + ".jpg");
        }
        return urls;
    }

    /**
     * Starts the home with connectivity off, so its images come from what is saved in "MyPrefs".
     */
    static MainActivity startOffline() {
        TestHost.setOnline(false);
        return TestHost.track(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * Class name of the next activity started from this one; getNextStartedActivity removes it
     * from the queue, so each call returns a later one.
     */
    static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlineStartFeedsSliderAndTilesAndSavesTheUrls() {
        List<String> urls = imageUrls(16);
        // A seventeenth line is left unread.
        TestHost.serve(LIST_URL, String.join("\n", urls) + "\nfile:///news/extra.jpg");
        TestHost.setOnline(true);
        MainActivity activity = TestHost.track(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The slider gets the first four URLs, so its adapter has four pages.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The tiles load first; the slider's first pages follow once the pager is laid out.
        assertEquals(urls.subList(4, 16), TestHost.loadedImages.subList(0, 12));
        // The slider's first image must be among the loads, though its place in that order is not
        // fixed.
        assertTrue(TestHost.loadedImages.contains(urls.get(0)));
        android.content.SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Slider URL i is saved under "image0" + (i + 1), so image01 to image04.
        for (int i = 0; i < 4; i++) {
            assertEquals(urls.get(i), prefs.getString("image0" + (i + 1), null));
        }
        // Tile URLs use another key shape, "image0" + i + "1": tile 0 is image001 and tile 11 is
        // image0111, so they never collide with the slider keys.
        for (int i = 0; i < 12; i++) {
            assertEquals(urls.get(i + 4), prefs.getString("image0" + i + "1", null));
        }
    }

    @Test
    public void offlineStartShowsTheSavedUrlsAndAFailedDownloadKeepsThem() {
        List<String> urls = imageUrls(16);
        // Seeds "MyPrefs" with the same key layout the online start writes.
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < 4; i++) {
            editor.putString("image0" + (i + 1), urls.get(i));
        }
        for (int i = 0; i < 12; i++) {
            editor.putString("image0" + i + "1", urls.get(i + 4));
        }
        editor.commit();

        MainActivity activity = startOffline();
        // Offline, the four slider URLs land in imageUrl1 to imageUrl4 and the twelve tiles load
        // the rest in order.
        assertEquals(urls.subList(0, 4), Arrays.asList(activity.imageUrl1, activity.imageUrl2, activity.imageUrl3, activity.imageUrl4));
        assertEquals(urls.subList(4, 16), TestHost.loadedImages.subList(0, 12));

        // LIST_URL is not served in this test, so this online start's download fails, and the
        // saved URLs must stay as they were.
        TestHost.setOnline(true);
        TestHost.track(Robolectric.buildActivity(MainActivity.class).setup().get());
        android.content.SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals(urls.get(0), prefs.getString("image01", null));
        assertEquals(urls.get(4), prefs.getString("image001", null));
    }

    @Test
    public void closingTheHomeCancelsTheSliderTimer() {
        TestHost.setOnline(false);
        // The activity is destroyed during setup; a cancelled java.util.Timer throws
        // IllegalStateException on schedule, which shows that destroy cancelled it.
        MainActivity activity = TestHost.track(Robolectric.buildActivity(MainActivity.class).setup().destroy().get());
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
    }

    /** Waits, in wall time as the Timer counts it, for the slider's next step. */
    static int nextSlide(ViewPager pager) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart, so for about five seconds at most, idling the main
        // looper each time so anything queued on it runs.
        int before = pager.getCurrentItem();
        for (int i = 0; i < 50 && pager.getCurrentItem() == before; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // If the page never moved, the unchanged position is returned and the caller's assertion
        // fails.
        return pager.getCurrentItem();
    }

    @Test
    public void sliderAdvancesByItselfAndWrapsAfterTheLastImage() throws InterruptedException {
        MainActivity activity = startOffline();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The first step's page is not fixed, so the next one is checked against it modulo four:
        // from 3 it must wrap to 0.
        int first = nextSlide(pager);
        assertEquals((first + 1) % 4, nextSlide(pager));

        // Both the counter and the pager go to the last page; the runnable then raises
        // sliderPosition to 4, which is not below urls.length 4, so it resets to 0.
        activity.sliderPosition = 3;
        pager.setCurrentItem(3);
        assertEquals(0, nextSlide(pager));
    }

    @Test
    public void tilesAndSliderOpenTheirSections() {
        MainActivity activity = startOffline();
        // Tile i opens sectionUrls[i + 1], so tile 0 gives index 1 and tile 11 gives index 12,
        // because index 0 belongs to the slider.
        activity.imageViews[0].performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.sectionUrls[1], intent.getStringExtra("iurl"));
        activity.imageViews[11].performClick();
        assertEquals(activity.sectionUrls[12], shadowOf(activity).getNextStartedActivity().getStringExtra("iurl"));

        // A click on the pager itself opens sectionUrls[0].
        activity.findViewById(R.id.view_pager).performClick();
        assertEquals(activity.sectionUrls[0], shadowOf(activity).getNextStartedActivity().getStringExtra("iurl"));
    }

    @Test
    public void inNightModeTheSectionUrlGetsTheDayParameter() {
        // With the night value stored, it is appended to the section URL as it is.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("light", "/?day=0").commit();
        MainActivity activity = startOffline();
        activity.imageViews[3].performClick();
        // Tile 3 opens sectionUrls[4] followed by the stored value.
        assertEquals(activity.sectionUrls[4] + "/?day=0", shadowOf(activity).getNextStartedActivity().getStringExtra("iurl"));
    }

    /** Lets the drawer's slide run: Robolectric does not draw, and the slide moves on draws. */
    static void settle(android.app.Activity activity) {
        // Draws the decor view into a bitmap of its own size three times, with 500 ms of looper
        // time idled before each draw.
        android.view.View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void optionMenuTogglesTheDrawerAndBackClosesIt() {
        MainActivity activity = startOffline();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The first tap opens the right-hand drawer.
        activity.findViewById(R.id.optionMenu).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));

        // Back with the drawer open only closes it: no exit dialog appears and the activity keeps
        // running.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());

        // Two taps in a row open and then close it, since OptionMenuClickListener checks the state
        // on each tap.
        activity.findViewById(R.id.optionMenu).performClick();
        settle(activity);
        activity.findViewById(R.id.optionMenu).performClick();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void backWithTheDrawerClosedAsksBeforeExiting() {
        MainActivity activity = startOffline();
        // Back with the drawer closed shows a dialog instead of finishing; its positive button
        // finishes the activity once the main looper has run.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageDialogOpensPashtoHome() {
        MainActivity activity = startOffline();
        activity.findViewById(R.id.languageImg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The language dialog's negative button leads to the Pashto home and finishes this one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(PashtoMainActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerButtonsOpenBookmarksAndSearchInDari() {
        MainActivity activity = startOffline();
        // Both header buttons pass "dari" from this home in their own extras.
        activity.findViewById(R.id.bookmarkImgps).performClick();
        Intent bookmarks = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), bookmarks.getComponent().getClassName());
        assertEquals("dari", bookmarks.getStringExtra("actTobook"));
        activity.findViewById(R.id.seaRch).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("dari", search.getStringExtra("actTosearch"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = startOffline();
        ListView list = activity.findViewById(R.id.androidList);
        // Each row gives a drawer position, the screen it opens and the extra that must carry
        // "dari"; the position is passed as both position and id.
        Object[][] expected = {
                {1, BookmarkActivity.class, "actTobook"},
                {4, AboutUsActivity.class, "actToabout"},
                {5, ContactUsActivity.class, "actTocontact"},
        };
        for (Object[] row : expected) {
            list.performItemClick(null, (Integer) row[0], (Integer) row[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals("dari", intent.getStringExtra((String) row[2]));
        }
        // Position 2 opens the site with ACTION_VIEW and leaves the home running.
        list.performItemClick(null, 2, 2);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("https://portal.example"), site.getData());
        assertFalse(activity.isFinishing());

        // Position 0 opens settings and, unlike the other items, finishes the home.
        list.performItemClick(null, 0, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("dari", settings.getStringExtra("actTosett"));
        assertTrue(activity.isFinishing());
    }

    /** Drawer item 3 on either home: the installed APK is copied and offered in a chooser. */
    static void assertSharesTheApk(android.app.Activity activity, ListView drawerList) throws Exception {
        // Points the app's sourceDir at a temporary three-byte file, so the copy can be checked
        // byte for byte.
        File apk = File.createTempFile("installed", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        activity.getApplicationInfo().sourceDir = apk.getPath();

        // Position 3 copies that file to ExtractedApk/news.apk in the external cache and offers it
        // through a chooser as EXTRA_STREAM.
        drawerList.performItemClick(null, 3, 3);
        File copy = new File(activity.getExternalCacheDir(), "ExtractedApk/news.apk");
        assertEquals(Arrays.toString(new byte[]{1, 2, 3}), Arrays.toString(Files.readAllBytes(copy.toPath())));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is carried in the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void drawerShareOffersTheApk() throws Exception {
        MainActivity activity = startOffline();
        assertSharesTheApk(activity, activity.findViewById(R.id.androidList));
    }
}
