package com.seltadex.ariananewsapplication;

/**
 * The video page's retry button: like its refresh button, it restarts with the same intent.
 */
class RetryClickListener2 extends VideoRefreshClickListener {
    RetryClickListener2(VideoWebActivity a) {
        super(a);
    }
}
