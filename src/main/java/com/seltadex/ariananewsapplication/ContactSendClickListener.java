/*
 * Builds a mail intent from the contact form's subject and message fields and lets the user pick
 * which app sends it.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactSendClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactSendClickListener(ContactUsActivity a) {
        activity = a;
    }

    /**
     * Hands the form's subject and message to a mail app addressed to the site.
     */
    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@portal.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.subjectEdit.getText().toString());
        intent.putExtra(Intent.EXTRA_TEXT, activity.messageEdit.getText().toString());
        activity.startActivity(Intent.createChooser(intent, "ارسال ایمیل"));
    }
}
