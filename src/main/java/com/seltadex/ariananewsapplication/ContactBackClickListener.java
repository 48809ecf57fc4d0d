/*
 * Makes a back control on the contact screen act like the system Back press.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;

class ContactBackClickListener implements View.OnClickListener {

    final ContactUsActivity activity;

    ContactBackClickListener(ContactUsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
