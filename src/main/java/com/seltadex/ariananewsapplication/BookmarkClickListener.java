/*
 * Toggles a bookmark for the page shown in VideoWebActivity: it stores the title, link, language
 * and preview image through BookmarkDatabase, or deletes the stored link, and sets the bookmark
 * button's icon to match.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;
import android.widget.Toast;

/**
 * Adds the video page to the bookmarks, or removes it when lastUrl is already stored.
 */
class BookmarkClickListener implements View.OnClickListener {
    final VideoWebActivity activity;

    BookmarkClickListener(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The night-mode "?day=0" part is dropped so the link has the form VideoWebViewClient
        // writes into lastUrl.
        String urlFull = activity.webView.getUrl().replace("?day=0", "");
        // The check uses lastUrl from the last finished load, while the add or remove uses the
        // current URL; a new BookmarkDatabase is created for each call.
        if (new BookmarkDatabase(activity).countBookmarksByLink(VideoWebActivity.lastUrl) == 0) {
            NewsEntry entry = new NewsEntry();
            // Same language rule as the video page's search button.
            entry.setLang(urlFull.contains("ps/") ? "ps" : "da");
            entry.setTitle(activity.webView.getTitle());
            entry.setLink(urlFull);
            entry.setImage(activity.imageUrl);
            new BookmarkDatabase(activity).addBookmark(entry);
            Toast.makeText(activity, "اضافه شد!", Toast.LENGTH_LONG).show();
            activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            new BookmarkDatabase(activity).removeBookmarkByLink(urlFull);
            Toast.makeText(activity, "حذف شد!", Toast.LENGTH_LONG).show();
            activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }
}
