/*
 * Robolectric tests for SplashActivity, run with the device reported offline. With no extras, it
 * fades its logo and text in, then opens MainActivity and finishes. The notification test shows
 * that an "iurl" extra, a "web" extra, or another extra starts the next screen right after setup,
 * with no waiting.
 */
package com.seltadex.ariananewsapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.setOnline(false);
    }

    @After
    public void tearDown() {
        // Cancels the slider timers of home screens registered with TestHost.track, so their
        // threads stop before the next test.
        TestHost.stop();
    }

    /** The start: the launcher fades in its logo and text, then opens the Dari home. */
    @Test
    public void launcherRevealsLogoAndTextThenOpensHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Right after setup the logo is still hidden; it only appears once delayed main-looper
        // work runs.
        assertEquals(View.INVISIBLE, splash.logoView.getVisibility());

        // idleFor advances the paused main looper's clock by 1200 ms, running the delayed reveal
        // but not yet the hand-off to home.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, splash.logoView.getVisibility());
        assertEquals(View.VISIBLE, splash.textView.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five more seconds of looper time let the delayed start of MainActivity run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home is tracked so that tearDown cancels its slider timer.
        MainActivity home = TestHost.track(Robolectric.buildActivity(MainActivity.class, next).setup().get());
        assertTrue(home.findViewById(R.id.view_pager).isShown());
    }

    @Test
    public void notificationExtrasOpenTheNewsTheWebOrTheHome() {
        // An "iurl" extra opens MainWebActivity with the same URL, marked "noti" = "yes".
        SplashActivity news = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("iurl", "https://news.example/story/")).setup().get();
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://news.example/story/", page.getStringExtra("iurl"));
        assertEquals("yes", page.getStringExtra("noti"));
        assertTrue(news.isFinishing());

        // A "web" extra becomes an ACTION_VIEW intent whose data is that URL.
        SplashActivity web = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("web", "https://portal.example/live")).setup().get();
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portal.example/live", view.getDataString());
        assertTrue(web.isFinishing());

        // An extra that is neither "iurl" nor "web" falls through to MainActivity, and it is
        // started before any looper time passes.
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("from", "elsewhere")).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
