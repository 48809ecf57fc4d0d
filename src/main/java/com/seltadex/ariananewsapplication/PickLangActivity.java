/*
 * Shows the first language choice: the Dari button is wired to OpenMainListener and the Pashto
 * button to OpenPashtoListener, and each listener is given this activity.
 */
package com.seltadex.ariananewsapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

public class PickLangActivity extends AppCompatActivity {
    Button dariButton, pashtoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_lang);

        dariButton = findViewById(R.id.buttonDari);
        pashtoButton = findViewById(R.id.buttonPashto);


        dariButton.setOnClickListener(new OpenMainListener(this));
        pashtoButton.setOnClickListener(new OpenPashtoListener(this));
    }
}
