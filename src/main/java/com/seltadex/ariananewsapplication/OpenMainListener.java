/*
 * Tap handler that starts MainActivity and then finishes PickLangActivity, so pressing back does
 * not return to the language picker.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class OpenMainListener implements View.OnClickListener {
    final PickLangActivity activity;

    OpenMainListener (PickLangActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
