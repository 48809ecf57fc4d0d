/*
 * Routes a tap on the about screen's back button to that activity's own back handling.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutBackClickListener (AboutUsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
