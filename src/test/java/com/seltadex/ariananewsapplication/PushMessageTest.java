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
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensTheNews() {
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
    public void aWebMessageOpensAViewerAndIsBroadcastLocally() {
        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm").addData("title", "Site")
                .addData("web", "https://portal.example/live").build());
        Intent open = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://portal.example/live"), open.getData());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void aMessageWithoutDataPostsNothingAndANewTokenIsLogged() {
        service.onMessageReceived(new RemoteMessage.Builder("news@fcm").build());
        assertNull(posted());
        service.onNewToken("token-1");
        assertEquals("token-1", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
    }

    static void broadcastPush(String message) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("pushNotification").putExtra("message", message));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void anArticlePageInFrontPostsThePushUntilPaused() {
        ActivityController<SingleMainWebActivity> controller = Robolectric.buildActivity(SingleMainWebActivity.class,
                new Intent().putExtra("iurl", SingleMainWebActivityTest.ARTICLE)).setup();
        broadcastPush("https://portal.example/android-news/new/");
        assertEquals("https://portal.example/android-news/new/", shadowOf(posted()).getContentText());

        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        controller.pause();
        broadcastPush("later");
        assertNull(posted());
    }

    static <T extends Activity> void assertPostsOnlyWhenStartedByAPush(Class<T> type, String url) {
        ActivityController<T> plain = Robolectric.buildActivity(type, new Intent().putExtra("iurl", url)).setup();
        broadcastPush("ignored");
        assertNull(posted());
        plain.pause();

        ActivityController<T> pushed = Robolectric.buildActivity(type,
                new Intent("pushNotification").putExtra("iurl", url)).setup();
        broadcastPush("https://news.example/new/");
        assertEquals("https://news.example/new/", shadowOf(posted()).getContentText());
        pushed.pause();
        ((NotificationManager) pushed.get().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Test
    public void sectionAndVideoPagesPostOnlyWhenStartedByAPush() {
        assertPostsOnlyWhenStartedByAPush(MainWebActivity.class, MainWebActivityTest.SECTION);
        assertPostsOnlyWhenStartedByAPush(VideoWebActivity.class, "https://news.example/android/video/1");
    }
}
