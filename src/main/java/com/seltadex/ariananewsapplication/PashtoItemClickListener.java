package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

// Intent action launching pashto webpages
class PashtoItemClickListener implements View.OnClickListener {
    /**
     * position indexes activity.newsUrls and must be within its bounds.
     */
    PashtoItemClickListener(PashtoMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final PashtoMainActivity activity;
    final int position;

    @Override
    public void onClick(View v) {
        // When lightMode is set, it is appended to the section URL. The result is kept in
        // activity.selectedUrl and passed on as "iurl".
        if(!"".equals(activity.lightMode) && activity.lightMode != null) {
            activity.selectedUrl = activity.newsUrls[position] + activity.lightMode;
        }
        else
            activity.selectedUrl = activity.newsUrls[position];
        // binding url data to intent and launching the web activity
        Intent launchNextActivity = new Intent(activity, MainWebActivity.class);
        launchNextActivity.putExtra("iurl", activity.selectedUrl);
        activity.startActivity(launchNextActivity);
    }
}
