/*
 * Opens or closes the home screen's navigation drawer, which slides in from the right edge, each
 * time the option menu button is tapped.
 */
package com.seltadex.ariananewsapplication;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class OptionMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionMenuClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Checking the drawer's state first lets the one button both open and close it.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }
}
