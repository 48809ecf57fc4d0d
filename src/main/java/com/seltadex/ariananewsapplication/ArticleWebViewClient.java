/*
 * Follows page loads in the article WebView and keeps the activity's views and static state in
 * step. When a load starts it shows the progress bar and hands video pages to VideoWebActivity.
 * When a load finishes it hides the bar, stores a normalized lastUrl, refreshes the static
 * bookmarkCount and the bookmark icon, and sets the floating button. On an error it swaps the
 * WebView for a no-internet message and a retry button. The bookmark toggle relies on the state
 * set in onPageFinished.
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

class ArticleWebViewClient extends WebViewClient {

    final SingleMainWebActivity activity;

    ArticleWebViewClient(SingleMainWebActivity a) {
        activity = a;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        // "?day=0" is dropped, as the toggle does, so ".../a?day=0" and ".../a" count as the same
        // bookmark.
        SingleMainWebActivity.lastUrl = url;
        if (url.toLowerCase().contains("?day=0")) {
            SingleMainWebActivity.lastUrl = url.replace("?day=0", "");
        }
        // bookmarkCount holds how many stored links equal this URL; the bookmark toggle reads it to
        // choose between add and remove.
        SingleMainWebActivity.bookmarkCount = new BookmarkDatabase(activity).countBookmarksByLink(SingleMainWebActivity.lastUrl);
        if (SingleMainWebActivity.bookmarkCount > 0) {
            activity.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            activity.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
        // Dari front pages make the floating button INVISIBLE, so it keeps its layout space; every
        // other page makes it GONE.
        if (url.contains("https://news.example/android-")) {
            activity.floatingButton.setVisibility(View.INVISIBLE);
        } else
            activity.floatingButton.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A URL containing both "video" and "android/" is passed to VideoWebActivity under "iurl",
        // and this activity finishes.
        if (url.contains("video") && url.contains("android/")){
            Intent i = new Intent(activity, VideoWebActivity.class);
            i.putExtra("iurl", url);
            activity.startActivity(i);
            activity.finish();
        }
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity.getApplicationContext(), "Your Internet Connection have a problem!", Toast.LENGTH_SHORT).show();
        // The retry button's RetryClickListener restarts this activity with its original Intent.
        TextView txt = (TextView) activity.findViewById(R.id.noInternetText);
        txt.setText(R.string.no_internet_error);
        txt.setVisibility(View.VISIBLE);
        Button btnTest = (Button) activity.findViewById(R.id.buttonInternetTest);
        btnTest.setVisibility(View.VISIBLE);
        btnTest.setOnClickListener(new RetryClickListener(this));
        activity.webView.setVisibility(View.GONE);
    }
}
