/*
 * Shows the splash text and starts its fade animation. It changes views, so it must run on the UI
 * thread.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class SplashTextRevealRunnable implements Runnable {

    final SplashActivity activity;

    SplashTextRevealRunnable(SplashActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.textView.setVisibility(View.VISIBLE);
        activity.textView.startAnimation(activity.textFadeAnimation);
    }
}
