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
        // Acts on the "pushNotification" broadcast, and shows its "message" extra under a fixed
        // title.
        if ("pushNotification".equals(intent.getAction())) {
            String vidja  = intent.getStringExtra("message");
            mainActivity.showNotification("jordan", vidja);
        }
    }
}
