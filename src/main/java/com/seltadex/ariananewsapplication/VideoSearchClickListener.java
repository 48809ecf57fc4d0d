/*
 * Opens SearchActivity in the language implied by the video screen's url field, passing "dari" or
 * "pashto" under actTosearch. A URL matching neither test opens nothing.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class VideoSearchClickListener implements View.OnClickListener {

    final VideoWebActivity activity;

    VideoSearchClickListener(VideoWebActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        String urlFull = activity.url;
        // && binds tighter than ||. A URL with "android" and no "ps/" is Dari. ".../ps/android-x"
        // fails both parts here and reaches the Pashto test below.
        if (urlFull.contains("https://news.example/android-") || urlFull.contains("android") && !urlFull.contains("ps/")) {
            Intent i = new Intent(activity, SearchActivity.class);
            i.putExtra("actTosearch", "dari");
            activity.startActivity(i);
        } else if (urlFull.contains("https://news.example/ps/android-") || urlFull.contains("android") && urlFull.contains("ps/")) {
            Intent i = new Intent(activity, SearchActivity.class);
            i.putExtra("actTosearch", "pashto");
            activity.startActivity(i);
        }
    }
}
