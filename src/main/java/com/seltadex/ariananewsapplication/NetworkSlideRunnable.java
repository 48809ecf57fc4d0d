package com.seltadex.ariananewsapplication;

import android.support.v4.view.ViewPager;

class NetworkSlideRunnable implements Runnable {
    final MainActivity activity;
    final String[] urls;
    final ViewPager viewPager;

    NetworkSlideRunnable(MainActivity a, String[] urls, ViewPager viewPager) {
        activity = a;
        this.urls = urls;
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        // Moves on one page; after the last URL the slider goes back to the first page.
        activity.sliderPosition++;
        if (activity.sliderPosition >= urls.length) {
            activity.sliderPosition = 0;
        }
        viewPager.setCurrentItem(activity.sliderPosition, true);
    }
}
