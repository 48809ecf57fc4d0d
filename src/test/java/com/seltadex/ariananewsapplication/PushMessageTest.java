/*
 * Robolectric tests for MyFirebaseMessagingService: a message's data map decides the notification
 * it posts with id 1, which screen that notification opens, and what is broadcast locally. setUp
 * builds the service for each test with TestHost online. posted reads the notification back so
 * tests can check its title, text and saved intent. assertThePageInFrontPostsTheLink checks that a
 * resumed web page changes the notification until the page is paused.
 */
package com.seltadex.ariananewsapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.setOnline(true);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Returns the notification with id 1, or null when none was posted, which the no-data test
     * relies on.
     */
    static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensTheNews() {
        // Title and body become the notification's title and text, and iurl is handed to
        // MainWebActivity through the content intent.
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm").addData("title", "Headline")
                .addData("body", "Details").addData("iurl", "https://news.example/story/").build());
        Notification notification = posted();
        assertEquals("Headline", shadowOf(notification).getContentTitle());
        assertEquals("Details", shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://news.example/story/", open.getStringExtra("iurl"));
    }

    @Test
    public void aWebMessageOpensAViewerAndItsAddressIsBroadcastLocally() {
        List<Intent> received = new ArrayList<>();
        // One receiver is registered under two filters, https view intents and the
        // "pushNotification" action, so the count shows how many local broadcasts went out.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(service).registerReceiver(receiver, filter);
        LocalBroadcastManager.getInstance(service).registerReceiver(receiver, new IntentFilter("pushNotification"));
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm").addData("title", "Site")
                .addData("web", "https://portal.example/live").build());
        // A "web" value opens its address in an ACTION_VIEW intent instead of a news screen.
        Intent open = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://portal.example/live"), open.getData());
        // Local broadcasts are delivered on the main looper, so it is idled before counting; two
        // deliveries are expected, and the first carries the address as "message".
        shadowOf(getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals("https://portal.example/live", received.get(0).getStringExtra("message"));
    }

    @Test
    public void aMessageWithoutDataPostsNothingAndANewTokenIsLogged() {
        // A message with an empty data map posts no notification.
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm").build());
        assertNull(posted());
        service.onNewToken("token-1");
        assertEquals("token-1", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
    }

    <T extends Activity> void assertThePageInFrontPostsTheLink(Class<T> type, String pageUrl) {
        String link = "https://news.example/android/new-story";
        RemoteMessage message = new RemoteMessage.Builder("news@fcm").addData("title", "Headline")
                .addData("body", "Details").addData("iurl", link).build();
        // The page is created and resumed before the message arrives, so it is the page in front.
        ActivityController<T> page = Robolectric.buildActivity(type, new Intent().putExtra("iurl", pageUrl)).setup();
        service.onMessageReceived(message);
        shadowOf(getMainLooper()).idle();
        Notification notification = posted();
        // While the page is in front, the notification text is the link instead of the body, and
        // it reopens the same screen class with the link in iurl.
        assertEquals(link, shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(type.getName(), open.getComponent().getClassName());
        assertEquals(link, open.getStringExtra("iurl"));
        // Delivering that intent to the running page loads the link and replaces the page's
        // intent.
        page.newIntent(open);
        assertEquals(link, shadowOf((WebView) page.get().findViewById(R.id.myWebView)).getLastLoadedUrl());
        assertEquals(link, page.get().getIntent().getStringExtra("iurl"));

        // Once the page is paused, the next message goes back to using the body as its text.
        page.pause();
        service.onMessageReceived(message);
        shadowOf(getMainLooper()).idle();
        assertEquals("Details", shadowOf(posted()).getContentText());
    }

    @Test
    public void theSectionArticleAndVideoPagesInFrontPostTheMessagesLinkUntilPaused() {
        // The same check runs for each of the three web screens, each started with its own kind of
        // page address.
        assertThePageInFrontPostsTheLink(MainWebActivity.class, MainWebActivityTest.SECTION);
        assertThePageInFrontPostsTheLink(SingleMainWebActivity.class, SingleMainWebActivityTest.ARTICLE);
        assertThePageInFrontPostsTheLink(VideoWebActivity.class, "https://news.example/android/video/1");
    }
}
