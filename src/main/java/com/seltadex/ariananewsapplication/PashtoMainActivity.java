/*
 * Builds the Pashto home screen: a navigation drawer, toolbar icons for language, bookmarks and
 * search, and a grid of nine image tiles with captions. onCreate stores "pashto" as the language
 * in MyPrefs, registers a notification channel on Android O and later, checks mobile and Wi-Fi
 * state, and applies dark colors when the "light" value in MyPrefsPs is non-empty. When online it
 * starts NewsLoadTask, which downloads a list of image URLs off the main thread, writes them to
 * MyPrefsPs and loads them through Picasso. When offline it reloads the tiles from the URLs saved
 * under the image0<i>1 keys. Fields filled in onCreate, such as imageViews and isOnline, are read
 * later by the task and the helpers, so onCreate must run first.
 */
package com.seltadex.ariananewsapplication;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PashtoMainActivity extends AppCompatActivity {
    DrawableListAdapter adapter;
    ImageView searchImage;
    /**
     * Caption views for the nine tiles, filled in onCreate from the ids textView1 to textView9,
     * each given the Pashto font.
     */
    TextView[] textViews = new TextView[9];
    ListView listView;
    ImageView bookmarkImage;
    SharedPreferences prefsPs;
    String[] newsUrls = {"https://news.example/ps/android-news/",
            "https://news.example/ps/android-top/",
            "https://news.example/ps/android-world/", "https://news.example/ps/android-note/",
            "https://news.example/ps/android-video/",
            "https://news.example/ps/android-pic/", "https://news.example/ps/android-weather/",
            "https://news.example/ps/android-rate/", "https://news.example/ps/android-newsletter/"};
    int imageWidth;
    float screenHeightDp, screenWidthDp;
    String selectedUrl;
    private FirebaseAnalytics analytics;
    /**
     * Raw "light" value from MyPrefsPs; any non-empty string means dark mode.
     */
    String lightMode;
    /**
     * Filled only when dark mode is on; otherwise every slot stays null.
     */
    View[] itemViews = new View[9];
    String[] titles;
    ImageView languageImage;

    /**
     * Drawer icons, handed to DrawableListAdapter together with the titles array.
     */
    int[] menuIcons = {R.drawable.baseline_settings_black_24,
            R.drawable.ic_bookmark_border_black_24dp,
            R.drawable.baseline_laptop_mac_24,
            R.drawable.baseline_share_24, R.drawable.baseline_info_24,
            R.drawable.baseline_email_24};
    /**
     * Tile images indexed 0 to 8; both the online and the offline load paths write into these same
     * slots.
     */
    ImageView[] imageViews = new ImageView[9];
    int counter = 0;
    /**
     * Set once in onCreate from the connectivity state; saveUrls checks it, so the image0N keys
     * are written only when the activity started online.
     */
    boolean isOnline = false;

    /**
     * Each tile gets its own listener carrying its zero-based index, so one listener class serves
     * all nine tiles.
     */
    private void bindImageClick(ImageView imageView, int index) {
        imageView.setOnClickListener(new PashtoItemClickListener(this, index));
    }

    /**
     * Loads url into the tile at a square size and records it under image0<index>1, e.g. index 3
     * gives key image031, which the offline branch of onCreate reads back. The caller applies the
     * editor, and prefs is not read here.
     */
    private void loadImageAndSave(ImageView imageView, String url, int index,
                                  SharedPreferences.Editor editor, int dimension,
                                  SharedPreferences prefs) {
        String key = "image0" + index + "1";
        loadImage(imageView, url, dimension, dimension);
        editor.putString(key, url);
    }

    /**
     * Creates a new Typeface from the asset on every call; onCreate calls this once per caption.
     */
    private void applyFont(TextView textView) {
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/pashto.ttf");
        textView.setTypeface(face);
    }

    /**
     * Stores the nine URLs under image01 to image09 (index plus one) and then applies the editor.
     * urls needs at least nine entries, which holds for any non-empty result of fetchUrlList.
     */
    private void saveUrls(String[] urls, SharedPreferences.Editor editor) {
        if (isOnline) {
            for (int i = 0; i < 9; i++) {
                editor.putString("image0" + (i + 1), urls[i]);
            }
        }
        editor.apply();
    }

    /**
     * Reads the list one line per slot into a fixed 9-slot array. Slots past the last line stay
     * null, lines past the ninth are not read, and on an IOException an empty array is returned.
     * This does network I/O, so it runs from NewsLoadTask.doInBackground.
     */
    private String[] fetchUrlList() {
        String[] results = new String[9];
        java.net.URL url = null;
        try {
            url = new java.net.URL(
                    "https://media-portal.example/ps/wp-content/plugins/portal-android-query/andr.txt");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            URLConnection urlConnection = url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    urlConnection.getInputStream()));
            String inputLine;
            int i = 0;
            while (i < results.length && (inputLine = in.readLine()) != null) {
                // Each slot takes a whole line untrimmed, so a blank line is stored as an empty
                // string rather than null.
                results[i] = inputLine;
                i++;
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
        return results;
    }





    /**
     * Copies the installed APK into ExtractedApk in the external cache and offers the copy through
     * a share chooser. It returns silently when the folder or file cannot be created, and an
     * IOException during the copy is printed, so no chooser appears.
     */
    final void shareApp() {
        // getting application's ApplicationInfo object
        ApplicationInfo applicationInfo = this.getApplicationContext()
                .getApplicationInfo();

        // getting application's source directory
        String srcPath = applicationInfo.sourceDir;

        //create new Intent
        Intent sendIntent = new Intent();
        //set action to send
        sendIntent.setAction(Intent.ACTION_SEND);

        // any type of file
        sendIntent.setType("*/*");
        // creating File object of base apk file
        File sourceFile = new File(srcPath);

        try {
            // creating a directory in the external cache with name ExtractedApk
            File newDir = new File(this.getExternalCacheDir() + "/ExtractedApk");

            // if above directory does not exist
            if (!newDir.isDirectory())
                // if directory was not created, then return,
                // we'll not be able to copy apk file to that directory
                if (!newDir.mkdirs())
                    return;

            // destination file named after the app label
            File destFile = new File(newDir.getPath() + "/" + getString(applicationInfo.labelRes).replace(" ", "").toLowerCase() + ".apk");

            // if destination file does not exist
            if (!destFile.exists())
                // create new file
                if (!destFile.createNewFile())
                    return; // if failed to create new file then return

            // InputStream to read source file
            java.io.FileInputStream in = new java.io.FileInputStream(sourceFile);
            // OutputStream to write apk file to destination file
            java.io.FileOutputStream out = new FileOutputStream(destFile);

            // byte array of size 1024
            byte[] buff = new byte[1024];
            int len;

            // this while loops runs untill "in" InputStream has bytes to read
            // as long as it has something to read, it will be copied to buff,
            // and then to destination file through "out" OutputStream
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }

            // closing inputstream
            in.close();

            // closing outputstream
            out.close();

            System.out.println("File copied.");

            // putting the copied apk as an attachment
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(destFile));

            // starting appropriate activity, activity will be chosen by user
            startActivity(Intent.createChooser(sendIntent, "شریک کړی.چی"));

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Picasso is asked for the requested size plus 200 pixels on each side and then center-crops,
     * so a 180 request is decoded at 380 by 380. The load runs asynchronously and fills imageView
     * when it completes.
     */
    public void loadImage(ImageView imageView, String path, int width, int height) {

        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(path);
        request.resize(width + 200, height + 200);
        request.centerCrop();
        request.into(imageView);
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity pick up its
     * font setup.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /* Initializing Exit Dialog Method*/
    public void showExitDialog() {
        CustomDialogBuilder mDialog = new CustomDialogBuilder(this);
        mDialog.setTitle("وتل");
        mDialog.setIcon(R.drawable.baseline_exit_to_app_24);
        mDialog.setTitleColor("#d3130e");
        mDialog.setTitleDividerColor("#d3130e");

        mDialog.setMessage("آیاغواړی چی ووځی؟");
        // The positive button finishes through FinishClickListener; the negative button gets no
        // listener.
        mDialog.setPositiveButton("هو",
                new FinishClickListener(this));
        mDialog.setNegativeButton("نه", null);
        mDialog.show();
    }

    /**
     * Dari is the positive button, routed through MainNavigationClickListener; the Pashto button
     * gets no listener.
     */
    public void showLanguageDialog() {
        CustomDialogBuilder mDialog = new CustomDialogBuilder(this);
        mDialog.setTitle("دژبی ټاکل");
        mDialog.setIcon(R.drawable.baseline_language_24);
        mDialog.setTitleColor("#d3130e");
        mDialog.setTitleDividerColor("#d3130e");

        mDialog.setMessage("مهربانی وکړی یوه ژبه وټاکی:");
        mDialog.setPositiveButton("دری",
                new MainNavigationClickListener(this));
        mDialog.setNegativeButton("پشتو", null);
        mDialog.show();
    }

    /**
     * Closes the drawer when it is open on the start side; otherwise asks for confirmation instead
     * of finishing at once.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = (DrawerLayout) this
                .findViewById(R.id.drawer_layout_ps);

        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pashto_main);
        final SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences
                .edit();
        // Records Pashto as the chosen language in MyPrefs, the same file SearchActivity and
        // SettingActivity read; apply writes asynchronously.
        preferencesEditor.putString("lang", "pashto");
        preferencesEditor.apply();

        analytics = FirebaseAnalytics.getInstance(this);

        // Notification channels exist only from Android O onward. Creating a channel whose id
        // already exists does not make a duplicate, so running this on every launch is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            /* Create the notification channel object with the unique ID */
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01",
                    "Media Portal",
                    android.app.NotificationManager.IMPORTANCE_HIGH);

            /* Configure the notification channel */
            notificationChannel.setDescription("www.media-portal.example");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, beginning with a 100 ms
            // pause.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }


        titles = this.getResources().getStringArray(R.array.drawable_strings_ps);


        /*************** New Navigation Drawer ******************/

        listView = (ListView) findViewById(R.id.androidList);

        adapter = new DrawableListAdapter(this, titles, menuIcons);
        listView.setAdapter(adapter);
        /* Selection Action for each Item .. Options Select*/
        listView.setOnItemClickListener(new PashtoDrawerItemListener(this));
        /************* Navigation Drawer Ends Here *****************/

        languageImage = findViewById(R.id.languageImg);
        bookmarkImage = findViewById(R.id.bookmarkImgps);
        searchImage = findViewById(R.id.seaRch);

        languageImage.setOnClickListener(new PashtoMenuClickListener(this));
        bookmarkImage.setOnClickListener(new PashtoBookmarkClickListener(this));
        searchImage.setOnClickListener(new SearchOpenListener(this));

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means mobile data is present and connected, or Wi-Fi is connected; the result is
        // fixed for the lifetime of this activity instance.
        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED)
                || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED)) {
            isOnline = true;
        } else {
            isOnline = false;
        }

        DisplayMetrics dm = getApplicationContext().getResources()
                .getDisplayMetrics();
        // Converts pixels to dp; for example, 1080 px at density 3 gives 360 dp.
        screenHeightDp = dm.heightPixels / dm.density;
        screenWidthDp = dm.widthPixels / dm.density;

        // For a 360 dp screen: 360 / 2 = 180, cast to int, minus 12 gives 168.
        imageWidth = (int) (screenWidthDp / 2) - 12;
        for (int i = 0; i < 9; i++) {
            String imageViewID = "imageView" + (1 + i);
            // Ids are resolved by name, imageView1 to imageView9, so the layout must define all
            // nine for every slot to be filled.
            int resId = getResources().getIdentifier(imageViewID, "id", getPackageName());
            imageViews[i] = findViewById(resId);
            bindImageClick(imageViews[i], i);
        }

        for (int i = 0; i < 9; i++) {
            String textViewID = "textView" + (1 + i);
            int resId = getResources().getIdentifier(textViewID, "id", getPackageName());
            textViews[i] = findViewById(resId);
            applyFont(textViews[i]);
        }

        prefsPs = getSharedPreferences("MyPrefsPs", MODE_PRIVATE);

        // Dark mode on this screen reads MyPrefsPs, a separate file from the MyPrefs that
        // SettingActivity and SearchActivity read "light" from.
        lightMode = prefsPs.getString("light", null);
        View listV = findViewById(R.id.listVBg_ps);

        // A non-empty "light" value switches to dark backgrounds. An absent or empty value keeps the
        // default colors.
        if (!"".equals(lightMode) && lightMode != null) {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
            listV.setBackgroundColor(Color.parseColor("#171717"));
            for (int i = 0; i < 9; i++) {
                String viewIdName = "viewId" + (1 + i);
                int resId = getResources().getIdentifier(viewIdName, "id", getPackageName());
                itemViews[i] = findViewById(resId);
                itemViews[i].setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.rounded_corner_night));
            }
        }

        if (isOnline) {
            new NewsLoadTask().execute();
        } else {
            prefsPs = getSharedPreferences("MyPrefsPs", MODE_PRIVATE);
            float width = screenWidthDp;
            // Offline, tiles 1 to 6 use half the width and tiles 7 to 9 use a third; at 360 dp
            // that is 180 and 120, before loadImage adds 200.
            int size = (int) (width / 2);
            int smallerSize = (int) (width / 3);

            for (int i = 0; i < 9; i++) {
                int dimension = (i + 1 < 7) ? size : smallerSize;
                // Reads the keys written by loadImageAndSave: index 0 reads image001 and index 8
                // reads image081. A tile that was never loaded online gets a null URL.
                String urlKey = "image0" + i + "1";
                String imageUrl = prefsPs.getString(urlKey, null);
                loadImage(imageViews[i], imageUrl, dimension, dimension);
            }
        }

        // After the toolbar becomes the action bar, its option icon is wired to toggle the
        // right-side drawer.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ImageView optionMenu = findViewById(R.id.optionMenu);
        optionMenu.setOnClickListener(new DrawerToggleListener(this));

    }

    /**
     * Fetches the URL list in doInBackground and applies it in onPostExecute, which runs on the
     * main thread and so may touch the views; the URL parameters are ignored.
     */
    private class NewsLoadTask extends AsyncTask<URL, Void, String[]> {
        @Override
        protected String[] doInBackground(URL... urls) {
            return fetchUrlList();
        }

        @Override
        protected void onPostExecute(String[] result) {
            // fetchUrlList returns an empty array when the download fails, which keeps the saved
            // URLs; otherwise 9 entries, some of which may be null.
            if (result.length > 0) {
                prefsPs = getSharedPreferences("MyPrefsPs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefsPs.edit();
                saveUrls(result, editor);
                // Every tile is requested at a fixed 180 here, before the +200 in loadImage,
                // unlike the width-based sizes on the offline path.
                for (int i = 0; i < 9; i++) {
                    loadImageAndSave(imageViews[i], result[i], i,
                            editor, 180, prefsPs);
                }
                // saveUrls already applied the image0N keys; this second apply commits the
                // image0N1 keys that loadImageAndSave added to the same editor afterwards.
                editor.apply();
            }
        }


    }
}
