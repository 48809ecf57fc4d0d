/*
 * Passes taps on its view to PashtoMainActivity.showLanguageDialog and holds no state other than
 * the activity.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class PashtoMenuClickListener implements View.OnClickListener {
    private final PashtoMainActivity activity;

    PashtoMenuClickListener(PashtoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLanguageDialog();
    }
}
