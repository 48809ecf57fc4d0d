/*
 * Shows an about page either in Pashto or in the layout's default language, chosen by whether the
 * "actToabout" intent extra contains "pashto". Each branch reads its own text asset whole into the
 * content view, sets its own font on the title and body, then colours the window and text from the
 * stored theme. The back arrow is handed to AboutBackClickListener along with this activity.
 */
package com.seltadex.ariananewsapplication;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class AboutUsActivity extends AppCompatActivity {
    TextView navTitle;
    ImageView backButton;
    TextView contentView;
    String pageKey;
    String aboutText;
    SharedPreferences preferences;
    String themeSetting;
    Typeface yekanFont;
    Typeface pashtoFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        navTitle = (TextView) findViewById(R.id.navAboutUs);
        contentView = (TextView) findViewById(R.id.txtAboutUs);

        Bundle actData = getIntent().getExtras();
        if (actData != null) {
            // If there are no extras or this key is absent, pageKey stays null and the
            // default-language branch runs below.
            pageKey = (String) actData.get("actToabout");
        }


        // The "light" preference holds the theme; no stored value or an empty one means the light
        // colours.
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        themeSetting = preferences.getString("light", null);

        backButton = (ImageView) findViewById(R.id.navBack);
        backButton.setOnClickListener(new AboutBackClickListener(this));

        yekanFont = Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf");
        pashtoFont = Typeface.createFromAsset(getAssets(), "fonts/pashto.ttf");

        // Starting from an empty string means a failed asset read still gives the content view ""
        // rather than null.
        aboutText = "";
        // The substring test means any key containing "pashto" selects this branch, and null falls
        // through to the default one.
        if (pageKey != null && pageKey.contains("pashto")) {
            navTitle.setText(R.string.about_pashto);
            navTitle.setTypeface(pashtoFont);
            try {
                InputStream is = getAssets().open("about-ps.txt");
                // The value from available() is used as the asset's size, and the buffer is filled
                // by a single read.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                aboutText = new String(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
            } contentView.setText(aboutText);
            contentView.setTypeface(pashtoFont);
            // Empty and missing theme values both mean light: white background with black text;
            // any other value gives black with a white tint.
            if ("".equals(themeSetting) || themeSetting == null) {
                getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));
                contentView.setTextColor(getResources().getColor(R.color.black_color));
            } else {
                getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
                contentView.setTextColor(getResources().getColor(R.color.white_tint));
            }
        } else {
            // Only the font changes here, so the title keeps the text the layout gives it.
            navTitle.setTypeface(yekanFont);
            try {
                InputStream is = getAssets().open("about.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                aboutText = new String(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
            } contentView.setText(aboutText);
            contentView.setTypeface(yekanFont);
            if ("".equals(themeSetting) || themeSetting == null) {
                getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));
                contentView.setTextColor(getResources().getColor(R.color.black_color));
            } else {
                getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
                contentView.setTextColor(getResources().getColor(R.color.white_tint));
            }
        }
    }
}
