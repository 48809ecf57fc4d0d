/*
 * Removes a bookmark row. The entry at the captured position is deleted from BookmarkDatabase,
 * then dropped from the adapter's list, and notifyDataSetChanged redraws the list.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class DeleteBookmarkClickListener implements View.OnClickListener {

    final BookmarkAdapter adapter;
    final int position;

    DeleteBookmarkClickListener(BookmarkAdapter bookmarkAdapter, int currentposition) {
        this.adapter = bookmarkAdapter;
        this.position = currentposition;
    }

    @Override
    public void onClick(View v) {
        BookmarkDatabase database = new BookmarkDatabase(adapter.context);
        // The entry is read before the list removal shifts later rows down.
        database.deleteBookmark(adapter.items.get(position));
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
