/*
 * Reloads the video screen by finishing VideoWebActivity and starting it again with its own
 * Intent, which keeps its extras.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class VideoRefreshClickListener implements View.OnClickListener {

    final VideoWebActivity activity;

    VideoRefreshClickListener(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
