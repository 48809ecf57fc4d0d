/*
 * Tap handler that starts PashtoMainActivity and then finishes PickLangActivity, which takes the
 * language picker off the back stack.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class OpenPashtoListener implements View.OnClickListener {
    final PickLangActivity activity;

    OpenPashtoListener (PickLangActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PashtoMainActivity.class));
        activity.finish();
    }
}
