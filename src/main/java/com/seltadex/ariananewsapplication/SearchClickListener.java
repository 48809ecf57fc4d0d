package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MainWebActivity mainActivity;

    SearchClickListener(MainWebActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        String currentUrl  = mainActivity.webView.getUrl();
        Intent act = null;
        String lang = null;
        // Open the search screen in the language of the page currently shown
        if (currentUrl.contains("https://news.example/android-")
            || (currentUrl.contains("android") && !currentUrl.contains("ps/"))) {
            act = new Intent(mainActivity.getApplicationContext(), SearchActivity.class);
            lang = "dari";
        } else if (currentUrl.contains("https://news.example/ps/android-") ||
                (currentUrl.contains("android") && currentUrl.contains("ps/"))) {
            act = new Intent(mainActivity.getApplicationContext(), SearchActivity.class);
            lang="pashto";
        }
        // When neither pattern matches, no search screen is opened.
        if (act != null) {
            act.putExtra("actTosearch", lang);
            mainActivity.startActivity(act);
        }
    }
}
