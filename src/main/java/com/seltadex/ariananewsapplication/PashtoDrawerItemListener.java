/*
 * Routes taps on the Pashto drawer list by position. Position 0 opens settings, 1 bookmarks, 2 the
 * Pashto site in any app that can view it, 3 the activity's shareApp, 4 about and 5 contact. Each
 * in-app screen it launches gets an extra set to "pashto". The drawer is closed after every tap.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class PashtoDrawerItemListener implements AdapterView.OnItemClickListener {
    private final PashtoMainActivity activity;

    PashtoDrawerItemListener(PashtoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position == 0) {
            Intent i = new Intent(activity, SettingActivity.class);
            i.putExtra("actTosett", "pashto");
            activity.startActivity(i);
            // Only the settings entry finishes PashtoMainActivity; the other entries leave it on
            // the back stack.
            activity.finish();
        } else if (position == 1) {
            Intent i = new Intent(activity, BookmarkActivity.class);
            i.putExtra("actTobook", "pashto");
            activity.startActivity(i);
        } else if (position == 2) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ariananews.co/ps"));
            activity.startActivity(i);
        } else if (position == 3) {
            activity.shareApp();
        } else if (position == 4) {
            Intent i = new Intent(activity, AboutUsActivity.class);
            i.putExtra("actToabout", "pashto");
            activity.startActivity(i);
        } else if (position == 5) {
            Intent i = new Intent(activity, ContactUsActivity.class);
            i.putExtra("actTocontact", "pashto");
            activity.startActivity(i);
        }
        // Runs for every position, including ones with no entry, and closes the drawer from the
        // right edge.
        DrawerLayout mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout_ps);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }
}
