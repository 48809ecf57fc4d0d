/*
 * Shows an article in a WebView. onCreate reads the "iurl" and "noti" extras and then calls
 * setupContent, which builds the screen once. setupContent sets the window background from the
 * "light" preference and checks connectivity a single time. It then either configures and loads
 * the WebView or shows an offline message with a reload button. Later intents reach onNewIntent,
 * which updates url and loads it when the WebView exists. Page script calls back through JsBridge,
 * and a local broadcast receiver is registered only between onPostResume and onPause.
 */
package com.seltadex.ariananewsapplication;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one article page in a WebView, loading the "iurl" it is started with. If no mobile or
 * Wi-Fi connection is up at start, an error text and a reload button are shown instead.
 */
public class SingleMainWebActivity extends AppCompatActivity {

    ImageView backArrow,refreshIcon;

    /**
     * url is the page to show, taken from the "iurl" extra; notificationUrl holds the "noti"
     * extra.
     */
    String url, notificationUrl;
    /**
     * Stays null when setup found no connection, which is why the intent and state handlers test
     * it before use.
     */
    WebView webView;
    ImageView bookmarkIcon;
    SharedPreferences prefs;
    /**
     * Assigned only in the connected branch of setupContent.
     */
    public ProgressBar progressBar;

    public FloatingActionButton floatingButton;
    /**
     * Written by page script through JsBridge.setUrlImage.
     */
    public String imageUrl;
    ImageView searchIcon;

    /**
     * Created in setupContent, which runs from onCreate, so it exists before onPostResume
     * registers it.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Static fields, so every instance of this activity shares them for as long as the process
     * lives.
     */
    public static Integer bookmarkCount;
    public static String lastUrl;

    /**
     * Computed once per setupContent run and never rechecked, so a connection that drops or
     * returns later does not change the layout.
     */
    boolean hasInternet = false;

    /**
     * Expects setContentView and the extras read to have happened already; a null
     * savedInstanceState means a fresh start rather than a recreation.
     */
    public void setupContent(final Bundle savedInstanceState) {

        networkReceiver = new PushReceiver(SingleMainWebActivity.this);

        // Runs the intent handler on the launch intent so url is read again from "iurl"; webView
        // is still null here, so nothing loads yet.
        onNewIntent(getIntent());

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Any non-empty "light" value selects a black window background; a missing key gives white.
        final String lightValue = prefs.getString("light", null);

        if (!"".equals(lightValue) && lightValue!= null) {

            getWindow().getDecorView().setBackgroundColor(
                    Color.parseColor("#000000"));
        }
        else
        {
            getWindow().getDecorView().setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }

        bookmarkIcon = (ImageView)findViewById(R.id.bookmarkImgps);


        backArrow = (ImageView)findViewById(R.id.arrowBack);
        refreshIcon = (ImageView) findViewById(R.id.refResh);
        searchIcon = (ImageView) findViewById(R.id.seaRch);
        refreshIcon.setOnClickListener(new RestartActivityListener(SingleMainWebActivity.this));

        searchIcon.setOnClickListener(new WebSearchClickListener(SingleMainWebActivity.this));

        // Because && binds tighter than ||, the test reads: mobile info present and CONNECTED, or
        // Wi-Fi CONNECTED. For example, mobile absent and Wi-Fi connected gives true.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if ( conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            hasInternet = true;
        } else {
            hasInternet = false;
        }


        if ( hasInternet ){
            webView = (WebView) findViewById(R.id.myWebView);

            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            // Loads only on a fresh start. A null url loads nothing.
            if (savedInstanceState == null && url != null) {
                webView.loadUrl(url);

            }

        // Created if missing, because its path becomes the WebView app cache path below.
        File cacheDirectory = getCacheDir();

        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new ArticleWebViewClient(SingleMainWebActivity.this));

        webView.getSettings().setAppCachePath(cacheDirectory.getPath());

        webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setLoadsImagesAutomatically(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings().setUseWideViewPort(false);

        // Exposes JsBridge's @JavascriptInterface methods to page script as a global object named
        // AndroidFunction.
        webView.addJavascriptInterface(new JsBridge(),"AndroidFunction");

        webView.getSettings().setJavaScriptEnabled(true);

        // initializing backspace cross icon
        backArrow.setOnClickListener( new WebCloseClickListener(SingleMainWebActivity.this));


        // initializing bookmarkicon

        bookmarkIcon.setOnClickListener( new ArticleBookmarkToggleClickListener(SingleMainWebActivity.this));


        webView.setHorizontalScrollBarEnabled(false); //Prevent horizontal scroll bar from appearing

            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            // This replaces the LOAD_DEFAULT set above, because the later call on the same setting
            // wins.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.requestFocus(View.FOCUS_DOWN);

        webView.getSettings().setDatabaseEnabled(true);

        // Builds the database path from the app's files directory plus "/databases" and hands it
        // to WebView storage.
        String databasePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/databases";

        webView.getSettings().setDatabasePath(databasePath);



            // Loads url again with all settings and the bridge in place; unlike the first load,
            // this one does not depend on savedInstanceState.
            if (url != null) {
                webView.loadUrl(url);
            }



        } else {

            // Offline branch: webView stays null, and only the error text and reload button become
            // visible.
            TextView noInternetTextView = (TextView) findViewById(R.id.noInternetText);
            noInternetTextView.setText(R.string.no_internet_error);
            noInternetTextView.setVisibility(View.VISIBLE);

            Button buttonReload = (Button) findViewById(R.id.buttonInternetTest);
            buttonReload.setVisibility(View.VISIBLE);

            buttonReload.setOnClickListener(new ArticleRefreshClickListener(SingleMainWebActivity.this));

            }

        // Wired in both branches, so sharing is offered whether or not the page loaded.
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingButton.setOnClickListener(new ArticleShareClickListener(SingleMainWebActivity.this));

    }


    /**
     * Uses the WebView page title as the subject and "text\nimUrl" as the body; for example, "A"
     * and "B" give "A\nB". It needs webView, which is set only in the connected branch.
     */
    public void shareText(String text, String imUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String newTitle = webView.getTitle();
        String shareText = text + "\n" + imUrl;
        intent.putExtra(Intent.EXTRA_SUBJECT, newTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, "Share this text via"));
    }

    /**
     * Wraps the base context with the Calligraphy wrapper so that library can apply its fonts to
     * views inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * The tap intent targets this activity with the link in "iurl". SINGLE_TOP sends it to
     * onNewIntent when this activity is already on top, instead of creating a new copy.
     */
    public void showNotification(String title, String url){

        Intent intent = new Intent(getBaseContext(), SingleMainWebActivity.class);
        intent.putExtra("iurl", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens the latest url.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(getBaseContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getBaseContext());
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        mBuilder.setContentText(title);
        mBuilder.setContentText(url);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(1, mBuilder.build());

    }


    /**
     * Finishes instead of stepping back through WebView history.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * setContentView must come before setupContent, because every findViewById call there looks up
     * views in this layout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main3);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle !=null)
        {
            url=(String)bundle.get("iurl");
            notificationUrl=(String)bundle.get("noti");
        }

        setupContent(savedInstanceState);


    }


    /**
     * Consumes only the back key's down event by finishing; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){

            finish();
            return true;

        }

        else {
            return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * Keeps the new intent, which the refresh button restarts, reads url from it and loads it once
     * the WebView exists, so a notification tapped while this page is on top opens its link.
     */
    @Override
    protected void onNewIntent(Intent intent){
        setIntent(intent);
        Bundle bundle=intent.getExtras();
        if(bundle!=null)
        {
            url=(String)bundle.get("iurl");
        }
        if (webView != null && url != null)
            webView.loadUrl(url);
    }


    /**
     * Pairs with onPostResume: LocalBroadcastManager.unregisterReceiver removes every filter
     * registered for this receiver, covering both actions.
     */
    @Override
    protected void onPause() {
        // Unregistering push notification broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The same receiver is registered under two filters, once for each broadcast action.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("pushNotification"));

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //Recover previous webview state
        super.onRestoreInstanceState(savedInstanceState);
        // webView is only set up when a connection was available
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    /**
     * Stores the WebView back/forward state in the bundle for onRestoreInstanceState. The bundle
     * then being non-null also skips the first load in setupContent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //Save webview state
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }




        /**
         * Inner class, so its methods can reach this activity's imageUrl, startActivity and
         * application context.
         */
        public class JsBridge{

           @JavascriptInterface
        public void onShareData(String title, String imgUrl){
               // Builds the same "title\nimgUrl" body as shareText, but uses the title passed from
               // the page as the subject.
               String shareText = title + "\n" + imgUrl;
               Intent intent = new Intent(Intent.ACTION_SEND);
               intent.setType("text/plain");
               intent.putExtra(Intent.EXTRA_SUBJECT, title);
               intent.putExtra(Intent.EXTRA_TEXT, shareText);
               startActivity(Intent.createChooser(intent, "Share this text via"));
            }

           @JavascriptInterface
           public void setUrlImage(String thumbnailUrl)
           {
               imageUrl = thumbnailUrl;
           }

            @JavascriptInterface
            public void showToast(String toast) {
                // Uses the application context, so the toast does not rely on this activity's own
                // context.
                Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();

            }

        }




}
