/*
 * A TimerTask that posts the given Runnable to the Handler each time it fires. The work therefore
 * runs on the handler's thread rather than the timer's thread, which matters for any view updates
 * the Runnable makes.
 */
package com.seltadex.ariananewsapplication;

import android.os.Handler;

import java.util.TimerTask;

class MainTimerTask extends TimerTask {

    final MainActivity activity;
    final Handler handler;
    final Runnable runnable;

    MainTimerTask(MainActivity a, Handler h, Runnable r) {
        activity = a;
        handler = h;
        runnable = r;
    }

    @Override
    public void run() {

        handler.post(runnable);
    }
}
