/*
 * Click handler that only makes BookmarkActivity's search bar visible; hiding the bar and clearing
 * its query is done by CloseSearchListener.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class ShowSearchBarListener implements View.OnClickListener {
    final BookmarkActivity activity;

    ShowSearchBarListener (BookmarkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
    }
}
