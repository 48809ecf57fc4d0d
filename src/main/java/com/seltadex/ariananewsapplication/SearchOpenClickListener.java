/*
 * Opens SearchActivity from the main screen, always passing "dari" under actTosearch.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class SearchOpenClickListener implements View.OnClickListener {

    final MainActivity activity;

    SearchOpenClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, SearchActivity.class);
        intent1.putExtra("actTosearch", "dari");
        activity.startActivity(intent1);
    }
}
