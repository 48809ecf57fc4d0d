/*
 * Dialog button handler that starts MainActivity and then finishes the PashtoMainActivity it
 * holds, so that screen is not left behind the new one.
 */
package com.seltadex.ariananewsapplication;

import android.content.DialogInterface;
import android.content.Intent;

class MainNavigationClickListener implements DialogInterface.OnClickListener {

    MainNavigationClickListener(PashtoMainActivity activity)
    {
        this.activity = activity;
    }

    final PashtoMainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity,MainActivity.class));
        activity.finish();
    }
}
