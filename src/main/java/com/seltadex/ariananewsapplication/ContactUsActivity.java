/*
 * Shows a contact form with subject and message fields, switching its title, hints and button text
 * to Pashto when the "actTocontact" extra contains "pashto". The back icon and the send button
 * each get a listener that receives this activity. The stored "light" theme value decides whether
 * dark colours are applied on top of the layout.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ContactUsActivity extends AppCompatActivity {
    ImageView backIcon;
    Button sendButton;
    EditText subjectEdit;
    EditText messageEdit;
    SharedPreferences preferences;
    String themeSetting;
    TextView titleView;
    String languageCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper has to be in place before setContentView so that inflated views
        // get its fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        subjectEdit = (EditText) findViewById(R.id.txtSubject);
        messageEdit = (EditText) findViewById(R.id.txtMessage);
        sendButton = (Button) findViewById(R.id.btnOK);
        titleView = (TextView) findViewById(R.id.navContactUs);

        Bundle actData = getIntent().getExtras();
        if (actData != null) {
            // The cast assumes the extra is a String; without extras or this key, languageCode
            // stays null.
            languageCode  = (String) actData.get("actTocontact");
        }

        // This test sits outside the extras check, so a null code leaves the layout's default
        // texts.
        if (languageCode != null && languageCode.contains("pashto")) {
            titleView.setText(R.string.contact_pashto);
            subjectEdit.setHint(R.string.c_title_pashto);
            messageEdit.setHint(R.string.c_content_pashto);
            sendButton.setText(R.string.c_send_pashto);
        }

        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        themeSetting = preferences.getString("light", null);

        backIcon = (ImageView) findViewById(R.id.navBack);
        backIcon.setOnClickListener(new ContactBackClickListener(this));

        // ContactSendClickListener receives the whole activity, which holds the subject and
        // message fields.
        sendButton.setOnClickListener(new ContactSendClickListener(this));

        // Any non-empty stored theme value switches to a black background with white text and
        // lighter hints; otherwise the layout's colours stay.
        if (!"".equals(themeSetting) && themeSetting != null) {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
            sendButton.setTextColor(Color.parseColor("#ffffff"));
            subjectEdit.setTextColor(Color.parseColor("#ffffff"));
            messageEdit.setTextColor(Color.parseColor("#ffffff"));
            subjectEdit.setHintTextColor(Color.parseColor("#cccccc"));
            messageEdit.setHintTextColor(Color.parseColor("#cccccc"));
            sendButton.setBackgroundColor(getResources().getColor(R.color.color1));
        }
    }
}
