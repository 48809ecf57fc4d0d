package com.seltadex.ariananewsapplication;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final VideoWebActivity activity;

    BackClickListener2(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
