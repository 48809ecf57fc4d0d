/*
 * Hides the video activity's progress bar when the MediaPlayer reports that the video is prepared,
 * reaching the activity through the owning load task.
 */
package com.seltadex.ariananewsapplication;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoWebActivity.VideoLoadTask owner;

    VideoPreparedListener(VideoWebActivity.VideoLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.videoActivity.videoProgressBar.setVisibility(View.GONE);
    }
}
