/*
 * Shows a single video article. It takes a page address from the launching intent's "iurl" extra,
 * loads it in a WebView that exposes a JavaScript bridge, and gives a VideoView a third of the
 * screen height. The video view, app bar and container are held in static fields, so they are
 * shared across instances, and onConfigurationChanged rearranges them when the device rotates. A
 * local broadcast receiver is registered in onPostResume and unregistered in onPause, so push
 * broadcasts are handled only while the activity is in the foreground. A notification reopens the
 * activity with FLAG_ACTIVITY_SINGLE_TOP, and onNewIntent then swaps in the new address.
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
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VideoWebActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Set once in onCreate. When it is false the WebView is never assigned, which is why
     * onNewIntent and the save and restore methods check webView for null.
     */
    boolean connected = false;
    ImageView bookmarkButton;
    ImageView backButton;
    ImageView refreshButton;
    ImageView searchButton;
    ImageView playButton;
    /**
     * Filled by page scripts through JsBridge.setUrlImage; VideoLoadTask declares its own imageUrl
     * field, which hides this one inside the task.
     */
    public String imageUrl;
    /**
     * Static, so each onCreate overwrites it and the most recently created activity's VideoView is
     * the one held here.
     */
    public static VideoView videoView;
    private MediaController mediaController;
    /**
     * Read from the "iurl" extra in onCreate and again in onNewIntent; VideoLoadTask fetches
     * whatever value it holds when the task runs.
     */
    String url;
    public ProgressBar videoProgressBar;
    public ProgressBar progressBar;
    SharedPreferences prefs;
    public static Integer displayHeight;
    public static View appBarLayout;
    public static View videoContainer;
    public FloatingActionButton fab;
    /**
     * Taken from the "noti" extra. When it is non-null, leaving through back starts MainActivity
     * before finishing, so a screen opened that way lands on MainActivity and not on whatever was
     * below it.
     */
    String notification;

    public static String lastUrl;

    /**
     * Held in a HashSet, so a contains() check on it is a hash lookup and not a scan of the list.
     */
    Set<String> validUrls = new HashSet<>(Arrays.asList(
            "https://ariananews.co/android-news/",
            "https://ariananews.co/android-world/",
            "https://ariananews.co/android-siasi/",
            "https://ariananews.co/android-note/",
            "https://ariananews.co/android-fun/",
            "https://ariananews.co/android-pic/",
            "https://ariananews.co/android-video/",
            "https://ariananews.co/android-news/",
            "https://ariananews.co/android-migration/",
            "https://ariananews.co/android-sport/",
            "https://ariananews.co/android-weather/",
            "https://ariananews.co/android-rate/",
            "https://ariananews.co/android-newsletter/",
            "https://ariananews.co/android-search/"
    ));

    /**
     * Created in onCreate, then registered and unregistered with LocalBroadcastManager as the
     * activity resumes and pauses.
     */
    private BroadcastReceiver pushReceiver;

    /**
     * Builds a notification that reopens this activity with "iurl" set to url. SINGLE_TOP delivers
     * the intent to onNewIntent when the activity is already on top. FLAG_UPDATE_CURRENT with
     * request code 0 refreshes the extras of the one shared PendingIntent. Notify id 1 makes each
     * new notification replace the previous one.
     */
    final void showNotification(String title, String url) {
        Intent notificationIntent = new Intent(getBaseContext(), VideoWebActivity.class);
        notificationIntent.putExtra("iurl", url);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getBaseContext());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        notificationBuilder.setContentText(title);
        notificationBuilder.setContentText(url);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * The chooser subject is the WebView's current page title, not SharingSubject, and the body is
     * SharingSubject and SharingUrl joined by a newline. It needs webView, so it works only after
     * a connected onCreate.
     */
    public void shareContent(String SharingSubject, String SharingUrl) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = webView.getTitle();
        String shareBody = SharingSubject + "\n" + SharingUrl;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share this text via"));
    }

    /**
     * Wrapping the base context with Calligraphy lets its custom-font handling apply to the views
     * this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fetches the page at url off the main thread with Jsoup and reads the page title and the Open
     * Graph image and video meta tags. onPostExecute then runs on the main thread and either
     * starts playback or shows the play button again. AsyncTask makes the fields written in
     * doInBackground visible to onPostExecute.
     */
    class VideoLoadTask extends AsyncTask<Void, Void, Void> {
        final VideoWebActivity videoActivity = VideoWebActivity.this;
        String title;
        String imageUrl;
        String videoUrl;

        @Override
        protected void onPreExecute()
        {}
        @Override
        protected Void doInBackground(Void...voids)
        {
            try {
                org.jsoup.nodes.Document document = org.jsoup.Jsoup.connect(url).get();
                title = document.title();
                imageUrl = document.select("meta[property=og:image]").attr("content");
                // Jsoup's attr returns an empty string when no og:video tag matches, so videoUrl
                // is null only when connect or get threw.
                videoUrl = document.select("meta[property=og:video]").attr("content");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A failed page read leaves no video path: the play button comes back instead.
            if (videoUrl == null) {
                playButton.setVisibility(View.VISIBLE);
                return;
            }
            videoProgressBar.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoUrl);
            videoView.start();
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (notification != null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the app bar and stretches the container to fill the screen. The video
        // keeps full height and wraps its width, and the button shows the enter-fullscreen icon.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            FullscreenMediaController.isFullscreen = false;
            appBarLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams videoLayoutParams = videoContainer.getLayoutParams();
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(videoLayoutParams);
            ViewGroup.LayoutParams videoViewParams = videoView.getLayoutParams();
            videoViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(videoViewParams);
            FullscreenMediaController.fullscreenButton.setImageResource(R.drawable.baseline_fullscreen_24);
        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            appBarLayout.setVisibility(View.VISIBLE);
            int displayHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams videoLayoutParams = videoContainer.getLayoutParams();
            videoLayoutParams.height = displayHeight / 3;
            videoContainer.setLayoutParams(videoLayoutParams);
            ViewGroup.LayoutParams videoViewParams = videoView.getLayoutParams();
            videoViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(videoViewParams);
            FullscreenMediaController.isFullscreen = true;
            FullscreenMediaController.fullscreenButton.setImageResource(R.drawable.baseline_fullscreen_exit_24);
        } else {
            return;
        }
    }

    public class JsBridge
    {
        @JavascriptInterface
        public void showToast (String toast)
        {
            Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
        }

        /**
         * Unlike shareContent, this uses the title passed in from the page as the subject, not the
         * WebView's title.
         */
        @JavascriptInterface
        public void onShareData (String title, String url) {
            String shareBody = title + "\n" + url;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share this text via"));
        }

        @JavascriptInterface
        public void setUrlImage(String url) {
            // Writes the activity's imageUrl field, not the one declared inside VideoLoadTask.
            imageUrl = url;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_web );

        //getting url from main activity
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Both extras are cast to String, so an extra of another type throws
            // ClassCastException; a missing extra just leaves the field null.
            url = (String) bundle.get("iurl");
            notification = (String) bundle.get("noti");
        }

        // Setting views to controller
        appBarLayout = findViewById(R.id.appbar_lay);
        videoContainer = findViewById(R.id.vid_view);
        videoProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        videoView = (VideoView) findViewById(R.id.videoView);

        mediaController = new FullscreenMediaController(this);
        mediaController.setAnchorView(videoView);
        // The VideoView height is a third of the display height; on a 1920-pixel-tall screen it is
        // set to 640 pixels.
        int displayHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
        videoLayoutParams.height = displayHeight / 3;
        videoView.setLayoutParams(videoLayoutParams);
        videoView.setMediaController(mediaController);

        playButton = (ImageView) findViewById(R.id.imgPlayVideo);
        playButton.setOnClickListener(new RetryLoadClickListener(this));

        pushReceiver = new VideoPushNotificationReceiver(this);

        // webView is still null at this point, so this call only records the intent and rereads
        // url; the page loads later in the connected branch.
        onNewIntent(getIntent());

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A null or empty "light" value gives a white background; any other value gives a black
        // one.
        String light = prefs.getString("light", null);
        if (light != null && !light.isEmpty()) {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));
        }

        //buttom header
        bookmarkButton = (ImageView) findViewById(R.id.bookmarkImgps);
        backButton = (ImageView) findViewById(R.id.arrowBack);
        refreshButton = (ImageView) findViewById(R.id.refResh);
        searchButton = (ImageView) findViewById(R.id.seaRch);

        refreshButton.setOnClickListener(new VideoRefreshClickListener(this));
        searchButton.setOnClickListener(new VideoSearchClickListener(this));

        //connection check
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // && binds tighter than ||, so this reads as "mobile network present and connected" or
        // "Wi-Fi connected".
        connected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

        if (connected) {
            webView = (WebView) findViewById(R.id.myWebView);
            progressBar = (ProgressBar)findViewById(R.id.progressBar);
            if (savedInstanceState == null) {
                webView.loadUrl(url);
            }
            // The app cache directory set below is the activity's cache dir, created here if it is
            // missing.
            File dir = getCacheDir();

            if (!dir.exists())
            {
                dir.mkdirs();
            }

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new VideoWebViewClient(this));
            webView.getSettings().setAppCachePath(dir.getPath());
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setUseWideViewPort(false);
            // Registered under the name page scripts use, for example
            // AndroidFunction.showToast(text).
            webView.addJavascriptInterface(new JsBridge(), "AndroidFunction");
            webView.getSettings().setJavaScriptEnabled(true);

            // The back and bookmark buttons get listeners only in this connected branch, so
            // offline they do nothing when tapped.
            backButton.setOnClickListener(new VideoBackClickListener(this));
            bookmarkButton.setOnClickListener(new BookmarkClickListener(this));

            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // This later call replaces the LOAD_DEFAULT mode set above, so pages are fetched from
            // the network and not from the HTTP cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.requestFocus(View.FOCUS_DOWN);

            webView.getSettings().setDatabaseEnabled(true);
            // Web databases are stored under a "databases" folder inside the app's files
            // directory.
            webView.getSettings().setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
            webView.loadUrl(url);

        } else {
            // Offline branch: it shows the no-internet text and a button whose listener handles
            // the retry.
            TextView noInternetText = (TextView) findViewById(R.id.noInternetText);
            noInternetText.setText(R.string.no_internet_error);
            noInternetText.setVisibility(View.VISIBLE);
            Button buttonInternetTest = (Button) findViewById(R.id.buttonInternetTest);
            buttonInternetTest.setVisibility(View.VISIBLE);
            buttonInternetTest.setOnClickListener(new VideoRetryClickListener(this));

        }

        // The floating action button is wired whether or not a network was found.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key press here, with true as the return, stops the default handling
        // from also running onBackPressed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (notification != null) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls return this newest intent; without extras, the
        // previous url is kept.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            url = (String) bundle.get("iurl");
        }
        // The page reloads only when the WebView exists and an address is known; during onCreate's
        // own call the WebView is still null.
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        // Unregister push receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Register push receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // webView is only set up when a connection was available
        if (webView != null) {
            // The WebView's history and page state go into the same bundle the activity saves, and
            // are read back from it here.
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // webView is null when onCreate found no network, so there is no WebView state to save.
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
