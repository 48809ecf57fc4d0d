/*
 * Opens BookmarkActivity from PashtoMainActivity when tapped, passing the intent extra "actTobook"
 * set to "pashto".
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class PashtoBookmarkClickListener implements View.OnClickListener {
    private final PashtoMainActivity activity;

    PashtoBookmarkClickListener(PashtoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, BookmarkActivity.class);
        i.putExtra("actTobook", "pashto");
        activity.startActivity(i);
    }
}
