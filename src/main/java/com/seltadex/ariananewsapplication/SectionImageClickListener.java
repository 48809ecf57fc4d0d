package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class SectionImageClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int index;

    SectionImageClickListener(MainActivity a, int index) {
        activity = a;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The slider opens sectionUrls[0], so tile i opens the section after it. The night-mode
        // value is appended when it is set, as onPagerClick does.
        String iurl = activity.sectionUrls[index + 1];
        if (activity.lightMode != null && !activity.lightMode.isEmpty())
            iurl += activity.lightMode;

        activity.selectedUrl = iurl;
        Intent intent = new Intent(activity, MainWebActivity.class);
        intent.putExtra("iurl", activity.selectedUrl);
        activity.startActivity(intent);
    }
}
