/*
 * Forwards a click to the web activity's onBackPressed, so any view can act like the system Back
 * button.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MainWebActivity activity;
    BackClickListener(MainWebActivity mainWebActivity) {
        this.activity = mainWebActivity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
