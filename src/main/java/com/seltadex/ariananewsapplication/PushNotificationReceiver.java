package com.seltadex.ariananewsapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushNotificationReceiver extends BroadcastReceiver {
    final MainWebActivity activity;

    PushNotificationReceiver(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts on the "pushNotification" broadcast, and shows its "message" extra under a fixed
        // title.
        if ("pushNotification".equals(intent.getAction())) {
            String message  = intent.getStringExtra("message");
            activity.showNotification("jordan", message);
        }
    }
}
