package com.seltadex.ariananewsapplication;

import android.support.v4.view.ViewPager;

/**
 * The slider runnable of the offline start, over the URLs saved in "MyPrefs".
 */
class LocalSlideRunnable extends NetworkSlideRunnable {
    LocalSlideRunnable(MainActivity a, String[] urls, ViewPager viewPager) {
        super(a, urls, viewPager);
    }
}
