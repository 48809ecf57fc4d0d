/*
 * Click handler that asks MainActivity to show its language dialog.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class MenuOpenClickListener implements View.OnClickListener {

    final MainActivity activity;

    MenuOpenClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {

        activity.showLanguageDialog();
    }
}
