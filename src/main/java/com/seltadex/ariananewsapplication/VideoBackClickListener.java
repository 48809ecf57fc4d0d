/*
 * Sends a tap on the video page's back button to the activity's back handling.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {
    final VideoWebActivity activity;

    VideoBackClickListener(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
