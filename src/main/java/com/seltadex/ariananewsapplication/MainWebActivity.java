/*
 * Shows one news page in a WebView and changes what the back key does depending on how the page
 * was opened. The start address comes from the "iurl" extra, which onCreate reads and onNewIntent
 * reads again. A "noti" extra marks a launch from a notification. initialize picks the background
 * from saved preferences and wires the toolbar buttons. When a mobile or Wi-Fi network is
 * connected, it sets up the WebView with a script bridge and loads the address; otherwise it shows
 * an offline message with a retry button. A local broadcast receiver is listening only between
 * onPostResume and onPause.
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

public class  MainWebActivity  extends AppCompatActivity {
    /**
     * Start address taken from the "iurl" extra; the back handling returns here, and onNewIntent
     * replaces it.
     */
    String url;

    /**
     * Value of the "noti" extra; when it is non-null, back opens MainActivity and then finishes
     * instead of returning to the start page.
     */
    String notification;
    private BroadcastReceiver receiver;
    ImageView backButton;
    ImageView refreshButton;
    ImageView searchButton;
    ImageView bookmarkButton;
    /**
     * Set once in initialize; it decides whether the web view is built or the offline message is
     * shown.
     */
    boolean connected = false;
    SharedPreferences prefs;
    public ProgressBar progressBar;
    WebView webView;
    /**
     * Written by page scripts through WebBridge.setUrlImage; it holds whatever string the page
     * passed last.
     */
    public String imageUrl;
    public static Integer bookmarkCount;
    public static String lastUrl;

    String [] newsUrls = new String[]{
            "https://ariananews.co/android-news/",
            "https://ariananews.co/android-world/",
            "https://ariananews.co/android-siasi/",
            "https://ariananews.co/android-note/",
            "https://ariananews.co/android-fun/",
            "https://ariananews.co/android-pic/",
            "https://ariananews.co/android-video/",
            "https://ariananews.co/android-cook/",
            "https://ariananews.co/android-migration/",
            "https://ariananews.co/android-sport/",
            "https://ariananews.co/android-weather/",
            "https://ariananews.co/android-rate/",
            "https://ariananews.co/android-newsletter/",
    };


    /**
     * Exposed to page scripts under the name AndroidFunction; WebView calls its annotated methods
     * on its own bridge thread, not on the main thread.
     */
    public class WebBridge {

        @JavascriptInterface
        public void onShareData(String title, String excerpt){

            // Joins title and excerpt with a newline, so ("Flood", "Roads closed") shares
            // "Flood\nRoads closed", with the title as the subject.
            String share = title+"\n"+excerpt;
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share);
            startActivity(Intent.createChooser(shareIntent, "Share this text via"));
        }
        @JavascriptInterface
        public void setUrlImage(String imageUrlLink){
            imageUrl=imageUrlLink;
        }
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Uses the web view's current page title as the subject and the given title and excerpt as the
     * text, so it needs the web view, which initialize builds only when a network is connected.
     */
    public void share(String title, String excerpt) {
        String title2 = webView.getTitle();
        String share = title + "\n" + excerpt;

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title2);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share);
        startActivity(Intent.createChooser(shareIntent, "Share this text via"));
    }


     FloatingActionButton fab;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get the
        // library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }





    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            url= (String)bundle.get("iurl");
            notification = (String) bundle.get("noti");
        }
        // Runs after the extras are read, because it loads url and the back handling tests
        // notification.
        initialize(savedInstanceState);
    }

    public void initialize(Bundle savedInstanceState) {

        // Created here so it exists before onPostResume registers it with the local broadcast
        // manager.
        receiver = new PushNotificationReceiver(this);
        // Called before webView is assigned, so it only re-reads "iurl" from the launch intent and
        // loads nothing.
        onNewIntent(getIntent());
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String light = prefs.getString("light",null);

        // Any stored non-empty "light" value gives a black window background; a missing or empty
        // value gives white.
        if(!"".equals(light) && light!= null)
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
        else
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));

        bookmarkButton = (ImageView) findViewById(R.id.bookmarkImgps);
        backButton = (ImageView) findViewById(R.id.arrowBack);
        refreshButton = (ImageView) findViewById(R.id.refResh);
        searchButton = (ImageView) findViewById(R.id.seaRch);

        refreshButton.setOnClickListener(new ReloadClickListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));


        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Counts as online when mobile network info exists and is connected, or when Wi-Fi is
        // connected; the check runs only here, at setup.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED
                ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
        {
            connected = true;
        }
        else{
            connected = false;
        }
        if(connected) {


            webView = (WebView) findViewById(R.id.myWebView);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            if (savedInstanceState == null) {
                webView.loadUrl(url);
            }


            // Makes sure the cache directory exists before its path is handed to the web view's
            // app cache.
            File cacheDirectory = getCacheDir();
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }


            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new MainWebViewClient(this));

            webView.getSettings().setAppCachePath(cacheDirectory.getPath());
            webView.getSettings().setDomStorageEnabled(true);

            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);


            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            webView.getSettings().setUseWideViewPort(false);
            // Page scripts reach WebBridge as AndroidFunction, for example
            // AndroidFunction.showToast("text"); the bridge and JavaScript are both enabled before
            // the load below.
            webView.addJavascriptInterface(new WebBridge(), "AndroidFunction");
            webView.getSettings().setJavaScriptEnabled(true);

            backButton.setOnClickListener(new BackClickListener(this));
            bookmarkButton.setOnClickListener(new BookmarkToggleClickListener(this));
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // This later call sets the cache mode that takes effect, replacing the LOAD_DEFAULT
            // set above.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.requestFocus(View.FOCUS_DOWN);
            webView.getSettings().setDatabaseEnabled(true);
            // Web storage databases are kept in a "databases" folder under the app's private files
            // directory.
            String databasePath = this.getApplicationContext()
                    .getFilesDir().getAbsolutePath() + "/databases";
            webView.getSettings().setDatabasePath(databasePath);
            webView.loadUrl(url);

        }
        else{
            // On the offline path the web view is never set up and stays null, which the back,
            // save and restore handlers check for.
            TextView txt = (TextView)findViewById(R.id.noInternetText);
            txt.setText(R.string.no_internet_error);
            txt.setVisibility(View.VISIBLE);
            Button btn =(Button)findViewById(R.id.buttonInternetTest);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new RefreshClickListener(this));
        }


        // The share button is wired in both the online and offline branches.
        fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, start MainActivity and then fall through to finish, so
        // this page leaves the stack.
        if(notification!=null){
            Intent i = new Intent(MainWebActivity.this, MainActivity.class);
            startActivity(i);
        }
        else if (webView != null && !webView.getUrl().contains("https://news.example/android-") && !webView.getUrl().contains("https://news.example/ps/android-")) {
            // When the current address contains neither section prefix, go back to the start
            // address and keep the activity open.
            webView.loadUrl(url);
            return;
        }
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on key-down with its own test and consumes the event in every back
        // case.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if(notification!=null){
                Intent i = new Intent(MainWebActivity.this, MainActivity.class);
                startActivity(i);
            }
            else if (webView != null && !url.contains(webView.getUrl())) {
                webView.loadUrl(url);
                return true;
            }
            finish();

            return true;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {

        // Stores the new intent so later getIntent calls see it; single-top notification taps
        // arrive here when this activity is already on top.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            url= (String)bundle.get("iurl");
        }
        // Reloads url when the web view exists; if the intent carried no "iurl" extra, this is the
        // previous address.
        if (webView != null && url != null)
            webView.loadUrl(url);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The same receiver is registered for both actions; the messaging service sends
        // "pushNotification" carrying the message's link.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("pushNotification"));

    }
    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onPostResume, so broadcasts reach this
        // activity only while it is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();

    }


    public void showNotification(String title, String body) {
        // Tapping the notification reopens this activity with body as the "iurl" address;
        // single-top delivers it to onNewIntent if this activity is on top.
        Intent intent = new Intent(getBaseContext(), MainWebActivity.class);
        intent.putExtra("iurl",body);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras with the latest address.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(),0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1, the same id the messaging service uses, so each new notification replaces
        // the one before.
        notificationManager.notify(1,builder.build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The web view only exists when a connection was available
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the web view built in initialize is the one that receives the
        // saved history.
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }
}
