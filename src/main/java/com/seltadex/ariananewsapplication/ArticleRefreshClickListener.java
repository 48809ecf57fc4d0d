/*
 * Reloads the article screen by finishing the activity and starting it again with its own Intent,
 * which keeps the extras it was launched with.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class ArticleRefreshClickListener implements View.OnClickListener {

    final SingleMainWebActivity activity;

    ArticleRefreshClickListener(SingleMainWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
