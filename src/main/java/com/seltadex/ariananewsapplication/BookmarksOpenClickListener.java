/*
 * Opens BookmarkActivity from the main screen, always passing "dari" under actTobook. MainActivity
 * stays on the back stack.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class BookmarksOpenClickListener implements View.OnClickListener {

    final MainActivity activity;

    BookmarksOpenClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, BookmarkActivity.class);
        i.putExtra("actTobook", "dari");
        activity.startActivity(i);
    }
}
