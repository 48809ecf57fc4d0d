/*
 * Dialog choice that opens PashtoMainActivity and finishes MainActivity. Because MainActivity is
 * finished, Back from the Pashto screen does not return to it.
 */
package com.seltadex.ariananewsapplication;

import android.content.DialogInterface;
import android.content.Intent;

class PashtoDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    PashtoDialogClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, PashtoMainActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
