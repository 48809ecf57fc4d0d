/*
 * Handles taps on the article screen's bookmark control. On a Dari or Pashto section front page,
 * it opens the bookmark list for that language. On any other page, it adds or removes the current
 * article. The page URL is normalized the same way ArticleWebViewClient normalizes lastUrl, and
 * the static bookmarkCount set by that client decides between add and remove. After either action
 * the count is read again for lastUrl, so the next tap does the opposite.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ArticleBookmarkToggleClickListener implements View.OnClickListener {

    final SingleMainWebActivity activity;

    ArticleBookmarkToggleClickListener(SingleMainWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        String urlFull = activity.webView.getUrl();
        // Strips "?day=0" so the link has the same form as lastUrl.
        if (urlFull.toLowerCase().contains("?day=0")) {
            urlFull = urlFull.replace("?day=0", "");
        }

        // Front pages open BookmarkActivity instead of toggling, passing "dari" or "pashto" under
        // actTobook.
        if (urlFull.contains("https://news.example/android-")) {
            Intent i = new Intent(activity, BookmarkActivity.class);
            i.putExtra("actTobook", "dari");
            activity.startActivity(i);
        } else if (urlFull.contains("https://news.example/ps/android-")) {
            Intent i = new Intent(activity, BookmarkActivity.class);
            i.putExtra("actTobook", "pashto");
            activity.startActivity(i);
        } else {
            // bookmarkCount comes from the last page load or toggle; 0 means no stored link equals
            // this URL, so the tap adds.
            if (SingleMainWebActivity.bookmarkCount == 0) {
                String title = activity.webView.getTitle();
                NewsEntry entry = new NewsEntry();
                entry.setLang(urlFull.contains("https://news.example/ps") ? "ps" : "da");
                entry.setTitle(title);
                entry.setLink(urlFull);
                entry.setImage(activity.imageUrl);
                // Each BookmarkDatabase method closes its connection, so a new instance is created
                // for the count that follows.
                new BookmarkDatabase(activity).addBookmark(entry);
                Toast.makeText(activity, "اضافه شد!", Toast.LENGTH_LONG).show();
                activity.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_black_24dp);
                // The recount uses lastUrl, not urlFull. When both name the loaded page, an add
                // raises the count above 0, so the next tap removes.
                SingleMainWebActivity.bookmarkCount = new BookmarkDatabase(activity).countBookmarksByLink(SingleMainWebActivity.lastUrl);
            } else {
                // Removes every row whose link equals this URL, so duplicate bookmarks are removed
                // together.
                new BookmarkDatabase(activity).removeBookmarkByLink(urlFull);
                Toast.makeText(activity, "حذف شد!", Toast.LENGTH_LONG).show();
                activity.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                SingleMainWebActivity.bookmarkCount = new BookmarkDatabase(activity).countBookmarksByLink(SingleMainWebActivity.lastUrl);
            }
        }
    }
}
