package com.seltadex.ariananewsapplication;

import android.support.design.widget.Snackbar;
import android.view.View;

class FabClickListener implements View.OnClickListener {
    final VideoWebActivity activity;

    FabClickListener(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // As on the other web pages: the link is shared without "android/", and only online.
        if (activity.connected) {
            String link = activity.webView.getUrl().replace("android/", "");
            activity.shareContent(activity.webView.getTitle(), link);
        } else {
            Snackbar.make(v, "Please first connected", Snackbar.LENGTH_LONG).show();
        }
    }
}
