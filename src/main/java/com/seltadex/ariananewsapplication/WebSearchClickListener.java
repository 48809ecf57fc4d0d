/*
 * Opens SearchActivity in the language of the page now shown in the article WebView, passing
 * "dari" or "pashto" under actTosearch. The Intent is built from the application context. If the
 * URL contains no "android", nothing opens.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class WebSearchClickListener implements View.OnClickListener {

    final SingleMainWebActivity activity;

    WebSearchClickListener(SingleMainWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        String urlFull = activity.webView.getUrl();

        if (urlFull.contains("https://news.example/android-") || urlFull.contains("android") && !urlFull.contains("ps/")) {
            Intent i = new Intent(activity.getApplicationContext(), SearchActivity.class);
            i.putExtra("actTosearch", "dari");
            activity.startActivity(i);
        } else if (urlFull.contains("https://news.example/ps/android-") || urlFull.contains("android") && urlFull.contains("ps/")) {
            Intent i = new Intent(activity.getApplicationContext(), SearchActivity.class);
            i.putExtra("actTosearch", "pashto");
            activity.startActivity(i);
        }
    }
}
