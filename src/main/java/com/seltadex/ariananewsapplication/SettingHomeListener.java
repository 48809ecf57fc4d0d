/*
 * Leaves settings for the main screen that matches the chosen language: MainActivity when language
 * contains "dari", otherwise PashtoMainActivity. It then finishes SettingActivity so settings
 * leave the back stack.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class SettingHomeListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingHomeListener (SettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.language.contains("dari")) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity, PashtoMainActivity.class));
        }
        activity.finish();
    }
}
