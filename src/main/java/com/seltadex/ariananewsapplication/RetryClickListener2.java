package com.seltadex.ariananewsapplication;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final VideoWebActivity activity;

    RetryClickListener2(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // Restarts with the same intent, so the same "iurl" page is loaded again.
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
