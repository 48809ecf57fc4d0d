package com.seltadex.ariananewsapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushNotificationReceiver extends BroadcastReceiver {
    final MainWebActivity mainActivity;

    PushNotificationReceiver(MainWebActivity mainActivity) {
        this.mainActivity =  mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only while the main activity was started with the "pushNotification" action, and
        // shows the broadcast's "message" extra under a fixed title.
        if ("pushNotification".equals(mainActivity.getIntent().getAction())) {
            String vidja  = intent.getStringExtra("message");
            mainActivity.showNotification("jordan", vidja);
        }
    }
}
