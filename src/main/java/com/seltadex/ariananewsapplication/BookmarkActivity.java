/*
 * Lists bookmarked news entries filtered by the language in the "actTobook" intent extra, and
 * localises the title and search controls when that extra contains "pashto". The search bar, back
 * and refresh icons each get a listener that receives this activity, and a stored non-empty
 * "light" theme value switches the screen to dark colours. Fonts come from the Calligraphy context
 * wrapper installed before any view is inflated.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BookmarkActivity extends AppCompatActivity {

    BookmarkAdapter bookmarkAdapter;
    List<NewsEntry> bookmarks;
    ListView listView;
    SharedPreferences preferences;
    String themeSetting;
    TextView titleView;
    Button searchButton;
    EditText searchEdit;

    EditText searchInput;
    private ImageView searchIcon;
    private ImageView refreshIcon;
    private ImageView backIcon;
    private ImageView urlImage;
    String languageCode;

    /**
     * Each call builds a fresh BookmarkDatabase and adapter and replaces the list's adapter, so
     * listView must already be assigned. The check order matters: a code containing both "pashto"
     * and "dari" yields "ps". A null or unmatched code passes null as the language.
     */
    final void loadBookmarks() {
        if (languageCode != null && languageCode.contains("pashto")) {
            bookmarks = new BookmarkDatabase(this).getBookmarksByLang("ps");
        } else if (languageCode != null && languageCode.contains("dari")) {
            bookmarks = new BookmarkDatabase(this).getBookmarksByLang("da");
        } else {
            bookmarks = new BookmarkDatabase(this).getBookmarksByLang(null);
        }
        bookmarkAdapter = new BookmarkAdapter(this, bookmarks);
        listView.setAdapter(bookmarkAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply fonts to views inflated by
        // setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        searchButton = (Button) findViewById(R.id.btn_do_search);
        searchEdit = (EditText) findViewById(R.id.edt_search);

        // languageCode is set only when extras exist; without them it stays null, the layout's
        // default strings remain and loadBookmarks takes its null-language path.
        Bundle actData = getIntent().getExtras();
        if (actData != null) {
            languageCode = actData.getString("actTobook");
            titleView = (TextView) findViewById(R.id.navBookmark);
            if (languageCode != null && languageCode.contains("pashto")) {
                titleView.setText(R.string.bookmark_pashto);
                searchButton.setText(R.string.search_pashto);
                searchEdit.setHint(R.string.search_pashto);
            }
        }

        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        themeSetting = preferences.getString("light", null);

        backIcon = (ImageView) findViewById(R.id.navBack);
        backIcon.setOnClickListener(new BookmarkBackListener(this));

        refreshIcon = (ImageView) findViewById(R.id.navRefresh);
        refreshIcon.setOnClickListener(new BookmarkRefreshListener(this));


        searchIcon = (ImageView) findViewById(R.id.navSearch);
        Button btnCloseSearch = (Button) findViewById(R.id.btn_close_search);
        // btnDoSearch and searchInput are found by the same ids as searchButton and searchEdit, so
        // they refer to the same views.
        Button btnDoSearch = (Button) findViewById(R.id.btn_do_search);
        searchInput = (EditText) findViewById(R.id.edt_search);
        urlImage = (ImageView) findViewById(R.id.urlImg);
        searchIcon.setOnClickListener(openSearchListener);
        btnCloseSearch.setOnClickListener(closeSearchListener);
        btnDoSearch.setOnClickListener(doSearchListener);

        // The list view has to be assigned before loadBookmarks, which sets its adapter.
        listView = (ListView) findViewById(R.id.listView);
        loadBookmarks();

        View bgListview = findViewById(R.id.bgListview);
        EditText edtSearch= (EditText) findViewById(R.id.edt_search);
        // A non-empty "light" value switches the screen to the dark colours
        if (!"".equals(themeSetting) && themeSetting != null) {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#171717"));
            btnCloseSearch.setTextColor(Color.WHITE);
            btnDoSearch.setTextColor(Color.WHITE);
            btnCloseSearch.setBackgroundColor(Color.BLACK);
            btnDoSearch.setBackgroundColor(Color.BLACK);
            bgListview.setBackgroundColor(Color.parseColor("#171717"));
            edtSearch.setTextColor(Color.parseColor("#ffffff"));
            edtSearch.setHintTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Field initialisers run while the activity is being constructed, before onCreate, so these
     * listeners hold the activity before its views exist; they are attached to views only in
     * onCreate.
     */
    private View.OnClickListener openSearchListener = new ShowSearchBarListener(this);

    private View.OnClickListener closeSearchListener = new CloseSearchListener(this);

    private View.OnClickListener doSearchListener = new BookmarkSearchClickListener(this);
}
