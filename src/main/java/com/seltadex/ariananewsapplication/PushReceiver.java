/*
 * Receiver tied to one SingleMainWebActivity. An intent whose action equals "pushNotification" has
 * its "message" extra passed to that activity's showNotification, and any other action is ignored.
 * Calling equals on the constant keeps a null action from throwing.
 */
package com.seltadex.ariananewsapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushReceiver extends BroadcastReceiver {
    final SingleMainWebActivity activity;

    PushReceiver (SingleMainWebActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // checking for type intent filter
        if ("pushNotification".equals(intent.getAction())) {
            // new push notification is received

            String message = intent.getStringExtra("message");

            activity.showNotification("navid", message);
        }
    }
}
