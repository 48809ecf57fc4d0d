/*
 * Drives MainWebActivity's WebView. It shows the progress bar while a page loads and refreshes the
 * bookmark state and icon when the page finishes. On errors it replaces the page with a retry
 * screen. Section pages stay in this WebView, while other links open in separate activities. The
 * bookmark state lives in MainWebActivity's static lastUrl and bookmarkCount, which
 * BookmarkToggleClickListener reads.
 */
package com.seltadex.ariananewsapplication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class MainWebViewClient extends WebViewClient {

    MainWebViewClient(MainWebActivity mainWebActivity) {
        activity = mainWebActivity;
    }

    final MainWebActivity activity;


    @SuppressLint("RestrictedApi")
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.progressBar.setVisibility(View.GONE);

        // lastUrl holds the finished URL with "?day=0" removed. That is the key used to look up
        // and count bookmarks for this page.
        MainWebActivity.lastUrl = url;

        if(url.toLowerCase().contains("?day=0")){
            MainWebActivity.lastUrl = url.replace("?day=0", "");
        }

        // check if this URL is store before or not in your database
        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(activity);
        // bookmarkCount is the number of saved bookmarks with this link. Zero means not bookmarked, and
        // BookmarkToggleClickListener reads it to decide between adding and removing.
        MainWebActivity.bookmarkCount = bookmarkDatabase.countBookmarksByLink(MainWebActivity.lastUrl);

        // The icon is filled when the link is saved at least once, and an outline otherwise.
        if (MainWebActivity.bookmarkCount > 0) {
            activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black_24dp);
        }
        else
            activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        String fabshow = "https://news.example/android-";
        String fabshowps = "https://news.example/ps/android-";
        // Section pages set the button to INVISIBLE, which keeps its space in the layout; other
        // pages use GONE.
        if(url.contains(fabshow) || url.contains(fabshowps))
            activity.fab.setVisibility(View.INVISIBLE);
        else
            activity.fab.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity.getApplicationContext(),"Your Internet Connection have a problem!",Toast.LENGTH_SHORT).show();

        TextView noInternet = (TextView) activity.findViewById(R.id.noInternetText);
        noInternet.setText(R.string.no_internet_error);
        noInternet.setVisibility(View.VISIBLE);

        final Button nobtn = (Button) activity.findViewById(R.id.buttonInternetTest);
        nobtn.setVisibility(View.VISIBLE);
        // The retry button gets a RestartClickListener built around this client.
        nobtn.setOnClickListener(new RestartClickListener(this));

        // Hiding the WebView leaves the error text and the retry button in view.
        activity.webView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        final String allowedDomain = "https://news.example/android-";
        final String wrongDomain = "https://news.example/ps/android-";
        Intent intent;
        // Dari and Pashto section URLs load in this same WebView.
        if (url.contains(allowedDomain)||url.contains(wrongDomain))
            view.loadUrl(url);
        else
        {
            // Other links that contain both "video" and "android/" go to VideoWebActivity, and the
            // rest go to SingleMainWebActivity, each with the URL under "iurl".
            if (url.contains("video")&&url.contains("android/"))
                intent = new Intent(activity.getApplicationContext(), VideoWebActivity.class);
            else
                intent = new Intent(activity.getApplicationContext(), SingleMainWebActivity.class);

            intent.putExtra("iurl",url);
            activity.startActivity(intent);
        }
        // Returning true tells the WebView that every load has been handled here.
        return true;
    }
}
