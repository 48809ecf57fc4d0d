/*
 * Click handler that calls the owning BookmarkActivity's loadBookmarks on every tap and keeps no
 * state of its own.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class BookmarkRefreshListener implements View.OnClickListener {
    final BookmarkActivity activity;

    BookmarkRefreshListener (BookmarkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadBookmarks();
    }
}
