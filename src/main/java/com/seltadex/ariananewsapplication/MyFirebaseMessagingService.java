/*
 * Turns incoming data messages into a system notification and local broadcasts. For each message
 * with data, handleData first broadcasts the message's link as "pushNotification". A notification
 * is then built: tapping it opens the "web" address in any app that can view it or, when there is
 * none, opens MainWebActivity with the "iurl" address. Messages that carry only a notification
 * part are just logged, and new tokens are logged as well.
 */
package com.seltadex.ariananewsapplication;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Overwritten on every data message, so only the latest message's values are kept.
     */
    Intent clickIntent;
    String title , body, newsUrl , webUrl;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            handleData(message);

            Map<String, String> data = message.getData();

            newsUrl = data.get("iurl");
            webUrl = data.get("web");
            title = data.get("title");
            body = data.get("body");

            // A "web" address takes precedence over "iurl", matching the link that handleData
            // chose.
            if(webUrl!=null){
                clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));

            }
            else{
                clickIntent = new Intent(getBaseContext(), MainWebActivity.class);
                clickIntent.putExtra("iurl",newsUrl);
            }

            clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT means a later message updates this same
            // pending intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(),0,clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.mipmap.ic_launcher_round);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 1, so a new message's notification replaces the one shown before it.
            notificationManager.notify(1,builder.build());

            // The click intent is also sent as a local broadcast and reaches any receiver
            // registered for a matching filter.
            LocalBroadcastManager.getInstance(this).sendBroadcast(clickIntent);

        }

        if (message.getNotification() != null) {
            Log.d("Constraints", "Message Notification Body: " + message.getNotification().getBody());
        }


    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN",token);
    }

    private void handleData(RemoteMessage message){
        // Hands the message's link, the one its notification opens, to the web page in front.
        Map<String, String> data = message.getData();
        String link = data.get("web") != null ? data.get("web") : data.get("iurl");
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", link);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
