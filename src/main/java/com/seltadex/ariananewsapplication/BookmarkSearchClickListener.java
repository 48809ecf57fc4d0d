/*
 * Searches bookmark titles using the text in BookmarkActivity's search box. It replaces the list's
 * adapter with the results and shows the number found in a toast. Empty input only shows a prompt.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;
import android.widget.Toast;

import java.util.List;

class BookmarkSearchClickListener implements View.OnClickListener {

    final BookmarkActivity activity;

    BookmarkSearchClickListener(BookmarkActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        String searchTxt = activity.searchInput.getText().toString();
        List<NewsEntry> bookmarks;
        Toast t;
        // Empty text is turned away before querying, because it would match every titled bookmark.
        if (searchTxt.length() == 0) {
            t = Toast.makeText(activity, "لطفا قسمتی از کلمه را بنویسید", Toast.LENGTH_SHORT);
        } else {
            bookmarks = new BookmarkDatabase(activity).getBookmarksByTitle(searchTxt);
            activity.bookmarkAdapter = new BookmarkAdapter(activity, bookmarks);
            activity.listView.setAdapter(activity.bookmarkAdapter);
            t = Toast.makeText(activity, bookmarks.size() + " مورد پیدا شد", Toast.LENGTH_SHORT);
        }
        t.show();
    }
}
