/*
 * On click, finishes the activity held by the given MainWebViewClient and relaunches it with that
 * activity's original launching intent.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final MainWebViewClient client;

    RestartClickListener(MainWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        client.activity.finish();
        client.activity.startActivity(client.activity.getIntent());
    }
}
