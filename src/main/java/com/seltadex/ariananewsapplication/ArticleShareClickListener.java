/*
 * Shares the current page's title and URL through the activity's shareText when hasInternet is
 * set. Otherwise it shows a Snackbar asking the user to connect.
 */
package com.seltadex.ariananewsapplication;

import android.support.design.widget.Snackbar;
import android.view.View;

class ArticleShareClickListener implements View.OnClickListener {

    final SingleMainWebActivity activity;

    ArticleShareClickListener(SingleMainWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasInternet) {
            // Every "android/" is removed, so ".../android/story" is shared as ".../story".
            String newUrl = activity.webView.getUrl().replace("android/", "");
            String title = activity.webView.getTitle();
            activity.shareText(title, newUrl);
        } else {
            Snackbar snackbar = Snackbar.make(v, "Please first connected", Snackbar.LENGTH_LONG);
            snackbar.setAction("Action", null);
            snackbar.show();
        }
    }
}
