/*
 * Closes the bookmark search bar by hiding it and emptying searchInput before loadBookmarks runs,
 * so the reload starts with the query text already blank.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class CloseSearchListener implements View.OnClickListener {
    final BookmarkActivity activity;

    CloseSearchListener (BookmarkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.search_bar).setVisibility(View.GONE);
        activity.searchInput.setText("");
        activity.loadBookmarks();
    }
}
