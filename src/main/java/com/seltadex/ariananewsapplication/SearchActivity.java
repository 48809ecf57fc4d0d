/*
 * Sets up the search screen in Pashto or Dari. When the "actTosearch" extra contains "pashto" it
 * uses Pashto labels, the Pashto search endpoint and the Pashto not-found message; otherwise it
 * uses the Dari ones. The chosen searchUrl and notFoundMessage are kept in fields, and
 * SearchSubmitListener and SearchBackListener receive this activity. Dark colors follow the
 * "light" value in MyPrefs.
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

public class SearchActivity extends AppCompatActivity {
    EditText searchInput;
    Button searchButton;
    String searchUrl, searchLanguage,  notFoundMessage, lightMode;
    TextView titleView;
    SharedPreferences prefs;
    ImageView backButton;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchInput =
                findViewById(R.id.edt_search_page);
        searchButton =
                findViewById(R.id.btn_do_search_page);

        Bundle bundle = getIntent().getExtras();
        // Without extras, searchLanguage stays null and titleView is never looked up, so the
        // layout's default labels remain.
        if (bundle != null) {
            // Get language string from the Intent extras
            searchLanguage = bundle.getString("actTosearch");
            titleView = findViewById(R.id.titleSearch);
            if (searchLanguage != null && searchLanguage.contains("pashto")) {
                titleView.setText(R.string.search_pashto);
                searchInput.setHint(R.string.search_pashto);
                searchButton.setText(R.string.search_pashto);
            }
        }

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        lightMode = prefs.getString("light", null);
        backButton = findViewById(R.id.navBackMain);

        backButton.setOnClickListener(new SearchBackListener(this));

        // A null or non-Pashto language falls through to the Dari endpoint. Both URLs end with
        // term= so that the query text can follow.
        if (searchLanguage != null && searchLanguage.contains("pashto")) {
            searchUrl =
                    "https://news.example/ps/android-search/?term=";
            notFoundMessage = "مطلبی پیدا نشد پشتو!";
        } else {
            searchUrl =
                    "https://news.example/android-search/?term=";
            notFoundMessage = "مطلبی پیدا نشد!";
        }


        searchButton.setOnClickListener(new SearchSubmitListener(this));

        // Any stored non-empty "light" value switches the screen to dark colors.
        if (!"".equals(lightMode) && lightMode != null) {
            this.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
            searchButton.setTextColor(Color.parseColor("#ffffff"));
            searchInput.setTextColor(Color.parseColor("#ffffff"));
            searchInput.setHintTextColor(Color.parseColor("#cccccc"));
            searchButton.setBackgroundColor(getResources().getColor(R.color.color1));
        }

    }
}
