/*
 * Dialog button handler that finishes MainActivity, whichever button was pressed.
 */
package com.seltadex.ariananewsapplication;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
