/*
 * Reloads the current web screen by finishing the activity and starting it again with its own
 * intent, so the same URL extras apply.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MainWebActivity activity;
    RefreshClickListener(MainWebActivity mainWebActivity) {
        this.activity = mainWebActivity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
