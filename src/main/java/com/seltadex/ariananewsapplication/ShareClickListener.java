package com.seltadex.ariananewsapplication;

import android.support.design.widget.Snackbar;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final MainWebActivity activity;

    ShareClickListener(MainWebActivity mainWebActivity) {
        this.activity = mainWebActivity;
    }

    @Override
    public void onClick(View v) {
        // Shares only when the activity reports a connection. The link sent has every "android/"
        // removed from the page URL, and the subject is the page title.
        if(activity.connected){
            String sURL = activity.webView.getUrl();
            String removemobile = sURL.replace("android/","");
            String sSubject = activity.webView.getTitle();
            activity.share(sSubject, removemobile);
        }
        else
        {
            Snackbar snackbar = Snackbar
                    .make(v, "Please first connected", Snackbar.LENGTH_LONG)
                    .setAction("Action", null);
            snackbar.show();
        }
    }
}
