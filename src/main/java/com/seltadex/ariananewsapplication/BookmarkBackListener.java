/*
 * Click handler that routes a tap to BookmarkActivity.onBackPressed, so the view acts like the
 * system back key.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class BookmarkBackListener implements View.OnClickListener {
    final BookmarkActivity activity;

    BookmarkBackListener (BookmarkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
