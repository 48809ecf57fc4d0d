/*
 * Shows the splash logo and starts its fade animation. It changes views, so it must run on the UI
 * thread.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class SplashLogoRevealRunnable implements Runnable {

    final SplashActivity activity;

    SplashLogoRevealRunnable(SplashActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.logoView.setVisibility(View.VISIBLE);
        activity.logoView.startAnimation(activity.logoFadeAnimation);
    }
}
