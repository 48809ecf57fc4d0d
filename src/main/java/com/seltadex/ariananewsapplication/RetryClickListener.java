/*
 * Retry handler for the article load error screen. It finishes the activity behind the client and
 * restarts it with its original Intent.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ArticleWebViewClient client;

    RetryClickListener(ArticleWebViewClient c) {
        client = c;
    }

    @Override
    public void onClick(View view) {
        client.activity.finish();
        client.activity.startActivity(client.activity.getIntent());
    }
}
