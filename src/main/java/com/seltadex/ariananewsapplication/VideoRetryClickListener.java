package com.seltadex.ariananewsapplication;

/**
 * The video page's retry button: like its refresh button, it restarts with the same intent.
 */
class VideoRetryClickListener extends VideoRefreshClickListener {
    VideoRetryClickListener(VideoWebActivity a) {
        super(a);
    }
}
