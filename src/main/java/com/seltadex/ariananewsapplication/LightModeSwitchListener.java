/*
 * Stores the light-mode switch state as the "light" string in two preference stores: "/?day=0"
 * when the switch is on and an empty string when it is off. It then recreates SettingActivity so
 * the page is built again. apply() writes to disk asynchronously but updates the in-memory values
 * at once, so the restarted activity already reads the new value.
 */
package com.seltadex.ariananewsapplication;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

class LightModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    LightModeSwitchListener (SettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        SharedPreferences.Editor editorPs = activity.prefsPs.edit();
        if (isChecked) {
            editor.putString("light", "/?day=0");
            editor.apply();

            editorPs.putString("light", "/?day=0");
            editorPs.apply();
            Toast.makeText(activity.getApplicationContext(), "فعال شد!", Toast.LENGTH_LONG).show();
        } else {
            editor.putString("light", "");
            editor.apply();

            editorPs.putString("light", "");
            editorPs.apply();
            Toast.makeText(activity.getApplicationContext(), "غیرفعال شد!", Toast.LENGTH_LONG).show();
        }

        // reloading settings page
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
