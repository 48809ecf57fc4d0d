/*
 * Listens for broadcasts for VideoWebActivity and, on the pushNotification action, hands the
 * broadcast's "message" extra to the activity's showNotification.
 */
package com.seltadex.ariananewsapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoPushNotificationReceiver extends BroadcastReceiver {

    final VideoWebActivity activity;

    VideoPushNotificationReceiver(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only on the pushNotification broadcast.
        if ("pushNotification".equals(intent.getAction())) {
            // Null when the broadcast carries no "message" extra, and then null is passed on.
            String content = intent.getStringExtra("message");
            activity.showNotification("jamie", content);
        }
    }
}
