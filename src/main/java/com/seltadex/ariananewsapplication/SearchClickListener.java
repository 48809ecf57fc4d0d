/*
 * Opens SearchActivity with an "actTosearch" extra of "dari" or "pashto", chosen from the web
 * view's current URL. For example, ".../android-12" gives "dari", ".../ps/android-12" gives
 * "pashto", and a URL without "android" matches neither test.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MainWebActivity activity;

    SearchClickListener(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String currentUrl  = activity.webView.getUrl();
        Intent act = null;
        String lang = null;
        // Open the search screen in the language of the page currently shown
        if (currentUrl.contains("https://news.example/android-")
            || (currentUrl.contains("android") && !currentUrl.contains("ps/"))) {
            act = new Intent(activity.getApplicationContext(), SearchActivity.class);
            lang = "dari";
        } else if (currentUrl.contains("https://news.example/ps/android-") ||
                (currentUrl.contains("android") && currentUrl.contains("ps/"))) {
            act = new Intent(activity.getApplicationContext(), SearchActivity.class);
            lang="pashto";
        }
        // When the URL matches neither language, act stays null and no screen is opened.
        if (act != null) {
            act.putExtra("actTosearch", lang);
            activity.startActivity(act);
        }
    }
}
