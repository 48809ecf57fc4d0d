/*
 * Closes the article screen by finishing SingleMainWebActivity.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {

    final SingleMainWebActivity activity;

    WebCloseClickListener(SingleMainWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
