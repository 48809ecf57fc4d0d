/*
 * Drives VideoWebActivity's screen from WebView callbacks. A page start shows the progress bar,
 * and a page finish hides it, records lastUrl and sets the bookmark icon from the database. A load
 * error replaces the web view with an error text and a retry button.
 */
package com.seltadex.ariananewsapplication;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Keeps VideoWebActivity's progress bar, bookmark icon and error views in step with page loads.
 */
class VideoWebViewClient extends WebViewClient {
    final VideoWebActivity activity;

    VideoWebViewClient(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        // The stored link drops "?day=0", the same form the bookmarks are kept in.
        VideoWebActivity.lastUrl = url.replace("?day=0", "");
        // lastUrl is static, so BookmarkClickListener's next tap checks this same link; a count
        // above zero shows the filled icon.
        if (new BookmarkDatabase(activity).countBookmarksByLink(VideoWebActivity.lastUrl) > 0) {
            activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            activity.bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity.getApplicationContext(), "Your Internet Connection have a problem!", Toast.LENGTH_SHORT).show();
        TextView noInternet = (TextView) activity.findViewById(R.id.noInternetText);
        noInternet.setText(R.string.no_internet_error);
        noInternet.setVisibility(View.VISIBLE);
        Button retry = (Button) activity.findViewById(R.id.buttonInternetTest);
        retry.setVisibility(View.VISIBLE);
        // A new retry listener is attached on every error; it restarts the activity instead of
        // reloading the web view.
        retry.setOnClickListener(new VideoRetryClickListener(activity));
        // Hiding the web view leaves only the error text and the retry button on screen.
        activity.webView.setVisibility(View.GONE);
    }
}
