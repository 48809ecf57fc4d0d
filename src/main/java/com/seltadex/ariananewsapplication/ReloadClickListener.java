/*
 * Restarts the owning MainWebActivity on click by finishing it and starting a new one from its own
 * launching intent.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MainWebActivity activity;

    ReloadClickListener(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
