package com.seltadex.ariananewsapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushNotificationReceiver2 extends BroadcastReceiver {

    final VideoWebActivity activity;

    PushNotificationReceiver2(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only when the activity itself was launched with the pushNotification action; the
        // broadcast's own action is not checked.
        if ("pushNotification".equals(activity.getIntent().getAction())) {
            String content = intent.getStringExtra("message");
            activity.showNotification("jamie", content);
        }
    }
}
