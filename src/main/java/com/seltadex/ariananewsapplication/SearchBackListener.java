/*
 * Click handler that hands a tap to SearchActivity.onBackPressed, so it behaves like the system
 * back key.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackListener (SearchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
