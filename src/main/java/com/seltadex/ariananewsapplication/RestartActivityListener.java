/*
 * Restarts SingleMainWebActivity on tap by finishing it and starting its current intent again, so
 * the new instance gets the same extras.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class RestartActivityListener implements View.OnClickListener {
    final SingleMainWebActivity activity;

    RestartActivityListener (SingleMainWebActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
