/*
 * Toggles the right-hand navigation drawer of the Pashto home screen on each click of the attached
 * view, opening it when it is closed and closing it when it is open.
 */
package com.seltadex.ariananewsapplication;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
    final PashtoMainActivity activity;

    DrawerToggleListener(PashtoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer is looked up on every click, so the activity's content view must already
        // contain drawer_layout_ps.
        DrawerLayout mDrawerLayout = activity.findViewById(R.id.drawer_layout_ps);

        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);

        } else {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
