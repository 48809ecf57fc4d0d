package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Bookmark button on the web page. On section pages it opens the bookmark list instead of toggling
 * a bookmark.
 */
class BookmarkToggleClickListener implements View.OnClickListener {

    final MainWebActivity activity;

    BookmarkToggleClickListener(MainWebActivity mainWebActivity) {
        this.activity = mainWebActivity;
    }

    @Override

    public void onClick(View v) {
        Intent intent;
        String url = activity.webView.getUrl();

        /** if url contain string "?day=0"
         * then this string will be removing from url string
         */
        // check if this URL is store before or not in your database

        if(url.toLowerCase().contains("?day=0")){
            url = url.replace("?day=0", "");
        }

        // The extra "actTobook" picks the bookmark list, "dari" or "pashto". A "/ps/android-" URL
        // does not contain the first prefix, so only one branch matches.
        if(url.contains("https://news.example/android-")){
            intent = new Intent(activity,BookmarkActivity.class);
            intent.putExtra("actTobook", "dari");
            activity.startActivity(intent);
        }
        else if(url.contains("https://news.example/ps/android-")){
            intent = new Intent(activity,BookmarkActivity.class);
            intent.putExtra("actTobook", "pashto");
            activity.startActivity(intent);
        }
        else{
            // bookmarkCount was counted in onPageFinished: 0 adds a bookmark, anything else removes
            // one.
            if(MainWebActivity.bookmarkCount == 0) {
                String title = activity.webView.getTitle();
                NewsEntry newsEntry = new NewsEntry();
                // Stored as BookmarkDatabase reads them: a "ps"/"da" language tag, the page title,
                // the page link and the image. BookmarkAdapter and OpenBookmarkClickListener read
                // them back by the same names.
                if(url.contains("https://news.example/ps"))
                    newsEntry.setLang("ps");
                else
                    newsEntry.setLang("da");
                newsEntry.setTitle(title);
                newsEntry.setLink(url);
                newsEntry.setImage(activity.imageUrl);

                BookmarkDatabase database = new BookmarkDatabase(activity);
                database.addBookmark(newsEntry);
                Toast.makeText(activity,"اضافه شد!",Toast.LENGTH_LONG).show();
                activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black_24dp);

                // Recounted after the write so the next click sees the new state. The count uses
                // lastUrl from the last finished page.
                MainWebActivity.bookmarkCount = new BookmarkDatabase(activity).countBookmarksByLink(MainWebActivity.lastUrl);
            }
            else
            {
                // Removes by the URL with "?day=0" stripped, the same form that lastUrl is built
                // from.
                new BookmarkDatabase(activity).removeBookmarkByLink(url);
                Toast.makeText(activity,"حذف شد!",Toast.LENGTH_LONG).show();
                activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                MainWebActivity.bookmarkCount = new BookmarkDatabase(activity).countBookmarksByLink(MainWebActivity.lastUrl);
            }
        }
    }
}
