/*
 * Opens SearchActivity from the Pashto home with the "actTosearch" extra set to "pashto", which
 * switches that screen to Pashto labels and the Pashto search endpoint.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class SearchOpenListener implements View.OnClickListener {
    final PashtoMainActivity activity;

    SearchOpenListener(PashtoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchintent=new Intent(activity, SearchActivity.class);
        searchintent.putExtra("actTosearch","pashto");
        activity.startActivity(searchintent);
    }
}
