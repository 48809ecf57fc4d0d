/*
 * Hides VideoWebActivity's play button and starts a new VideoLoadTask. The task is an inner class,
 * so it is created through the activity instance.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {

    final VideoWebActivity activity;

    RetryLoadClickListener(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.playButton.setVisibility(View.GONE);
        activity.new VideoLoadTask().execute();
    }
}
