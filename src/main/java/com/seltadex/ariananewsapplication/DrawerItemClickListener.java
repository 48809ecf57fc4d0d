/*
 * Maps navigation drawer positions to actions: 0 opens settings, 1 bookmarks, 2 an external
 * portal, 3 sharing the app, 4 about and 5 contact. Any other position does nothing, and the
 * drawer closes after every tap.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    DrawerItemClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int selectedItem, long id) {
        // Settings is the only choice that also finishes MainActivity; the others open on top of
        // it.
        if (selectedItem == 0) {
            Intent i = new Intent(activity, SettingActivity.class);
            i.putExtra("actTosett", "dari");
            activity.startActivity(i);
            activity.finish();
        } else if (selectedItem == 1) {
            Intent i = new Intent(activity, BookmarkActivity.class);
            i.putExtra("actTobook", "dari");
            activity.startActivity(i);
        } else if (selectedItem == 2) {
            String url = "https://portal.example";
            // ACTION_VIEW lets the system choose which app opens the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else if (selectedItem == 3) {
            activity.shareApp();
        } else if (selectedItem == 4) {
            Intent i = new Intent(activity, AboutUsActivity.class);
            i.putExtra("actToabout", "dari");
            activity.startActivity(i);
        } else if (selectedItem == 5) {
            Intent i = new Intent(activity, ContactUsActivity.class);
            i.putExtra("actTocontact", "dari");
            activity.startActivity(i);
        }
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.RIGHT);
    }
}
