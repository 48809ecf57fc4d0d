/*
 * Shows the settings screen with a night-mode switch and a language spinner, both set from stored
 * and passed-in state. onCreate picks the dark or default theme from the "light" value in MyPrefs
 * before setContentView. It then reads the "actTosett" extra to choose the Pashto labels and the
 * spinner position. Changes go to LightModeSwitchListener and LanguageSpinnerListener, which
 * receive this activity. Back starts MainActivity for Dari and PashtoMainActivity otherwise, then
 * finishes.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends AppCompatActivity {
    SwitchCompat brightSwitch;
    Spinner languageSpinner;
    SharedPreferences prefs, prefsPs;
    /**
     * language starts empty, and getString with a default never returns null, so the contains
     * checks below are safe to call even without extras.
     */
    String lightMode, language = "";
    ImageView backButton, drawableIcon, langIcon;
    TextView titleText, nightText,langPickText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        Intent i;
        // language comes only from the "actTosett" extra; without it, language is empty and back
        // opens the Pashto home.
        if (language.contains("dari")) {
            i = new Intent(this, MainActivity.class);
        } else {
            i = new Intent(this, PashtoMainActivity.class);
        }
        // Finishing after starting the home screen removes settings from the back stack, so
        // pressing back on the new home does not return here.
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        lightMode = prefs.getString("light", null);
        // The theme must be set before setContentView; otherwise the layout inflates with the
        // manifest theme.
        setTheme(!"".equals(lightMode)  && lightMode != null ? R.style.AppThemedark : R.style.AppTheme);

        setContentView(R.layout.activity_setting);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            language = extras.getString("actTosett", "");
        }
        nightText = findViewById(R.id.nightTxt);
        langPickText = findViewById(R.id.langpickTxt);
        titleText = findViewById(R.id.navSetting);
        // Only "pashto" changes these labels; Dari or an empty language keeps the layout's text.
        if (language.contains("pashto")) {
            titleText.setText("تنظیمات");
            nightText.setText("دشپی حالت");
            langPickText.setText("دژبی ټاکل");
        }

        backButton = findViewById(R.id.navBack);
        backButton.setOnClickListener(new SettingHomeListener(this));

        drawableIcon = findViewById(R.id.drawableIcon);
        langIcon = findViewById(R.id.langIcon);

        final View lineBelow = findViewById(R.id.lineBelow);
        final View lineBelow2 = findViewById(R.id.lineBelow2);

        brightSwitch = findViewById(R.id.brightSwitch);
        brightSwitch.setChecked(false);

        prefsPs = getSharedPreferences("MyPrefsPs", MODE_PRIVATE);

        if (!"".equals(lightMode) && lightMode != null) {
            brightSwitch.setChecked(true);
            this.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
            nightText.setTextColor(Color.parseColor("#ffffff"));
            langPickText.setTextColor(Color.parseColor("#ffffff"));
            // SRC_IN tints the icon shapes white so that they stay visible on the black
            // background.
            drawableIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_tint), PorterDuff.Mode.SRC_IN);
            langIcon.setColorFilter(ContextCompat.getColor(this, R.color.white_tint), PorterDuff.Mode.SRC_IN);
            lineBelow.setBackgroundColor(Color.parseColor("#444444"));
            lineBelow2.setBackgroundColor(Color.parseColor("#444444"));
        } else {
            brightSwitch.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        brightSwitch.setOnCheckedChangeListener(new LightModeSwitchListener(this));


        languageSpinner = findViewById(R.id.langSelect);
        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this,
                R.array.select_lang, android.R.layout.simple_spinner_item);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(languageAdapter);

        // Position 0 is chosen for Dari and 1 for anything else, including an empty language when
        // no extra was passed.
        if (language.contains("dari")) {
            languageSpinner.setSelection(0);
        } else {
            languageSpinner.setSelection(1);
        }
        languageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));

    }
}
