/*
 * Leaves the splash screen for MainActivity and finishes SplashActivity, so Back does not return
 * to the splash.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;

class SplashNavigateRunnable implements Runnable {

    final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity a) {
        activity = a;
    }

    @Override
    public void run() {

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
