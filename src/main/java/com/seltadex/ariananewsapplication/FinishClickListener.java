/*
 * Dialog button handler that finishes the PashtoMainActivity it was built with, whichever button
 * index it receives.
 */
package com.seltadex.ariananewsapplication;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    FinishClickListener(PashtoMainActivity activity)
    {
        this.activity = activity;
    }

    final PashtoMainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
