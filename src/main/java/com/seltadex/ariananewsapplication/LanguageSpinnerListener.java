/*
 * Spinner listener that switches SettingActivity.language between "dari" and "pashto". Index 1
 * picks pashto only while the current value contains "dari", and index 0 picks dari only while it
 * contains "pashto". Picking the language that is already active changes nothing. A confirmation
 * toast appears only when a switch really happens.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SettingActivity activity;

    LanguageSpinnerListener (SettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
        if (activity.language.contains("dari")) {
            if (index == 1) {
                activity.language = "pashto";
                Toast.makeText(activity.getApplicationContext(), "پشتو انتخاب شد!", Toast.LENGTH_SHORT).show();
            }
        } else if (activity.language.contains("pashto")) {
            if (index == 0) {
                activity.language = "dari";
                Toast.makeText(activity.getApplicationContext(), "دری انتخاب شد!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
