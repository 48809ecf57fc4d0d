/*
 * Builds the home screen: a drawer menu, a four-image slider and twelve section tiles. When a
 * network is connected, onCreate starts LoadSectionsTask. That task downloads a list of image URLs
 * off the main thread, feeds the first four to the slider and the next twelve to the tiles, and
 * stores them in the "MyPrefs" preferences. Offline, the same preference keys are read back
 * instead. The "light" preference switches the screen to dark colors, and a Timer drives the
 * slider until onDestroy cancels it.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    String[] titles;
    ListView listView;
    DrawableListAdapter menuAdapter;

    /**
     * Drawer icons, in the same order as the drawable_strings titles passed with them to
     * DrawableListAdapter.
     */
    int[] menuIcons = {
            R.drawable.baseline_settings_black_24,
            R.drawable.ic_bookmark_border_black_24dp,
            R.drawable.baseline_laptop_mac_24,
            R.drawable.baseline_share_24,
            R.drawable.baseline_info_24,
            R.drawable.baseline_email_24
    };

    /**
     * Value of the "light" preference read in onCreate. Null or empty means the day look; anything
     * else selects night colors and is appended to the URL in onPagerClick.
     */
    String lightMode;

    Timer timer;
    SharedPreferences prefs;

    ImageView
            languageButton, bookmarkButton, searchButton;

    /** half of the screen width in dp, minus a margin
     */
    int imageSize;
    float screenHeightDp;
    float screenWidthDp;

    /**
     * Twelve section tiles, found in onCreate from the ids imageView5 to imageView16. Tile i takes
     * URL i + 4 from the downloaded list.
     */
    ImageView[] imageViews = new ImageView[12];

    /*
     Section Urls
     */
    String[] sectionUrls = {
            "https://news.example/android-news/",
            "https://news.example/android-world/",
            "https://news.example/android-siasi/",
            "https://news.example/android-note/",
            "https://news.example/android-fun/",
            "https://news.example/android-pic/",
            "https://news.example/android-video/",
            "https://news.example/android-cook/",
            "https://news.example/android-migration/",
            "https://news.example/android-sport/",
            "https://news.example/android-weather/",
            "https://news.example/android-rate/",
            "https://news.example/android-newsletter/",
    };

    /*
     For changing background of rectangles
     */
    View[] contentViews = new View[13];

    /**
     * Set once in onCreate from the connectivity check. It decides between downloading and reading
     * saved URLs, and whether setupSlider saves the slider URLs.
     */
    boolean online = false;
    /**
     * Slider URLs read back from image01 to image04 when offline; a missing key gives null.
     */
    String imageUrl1, imageUrl2, imageUrl3, imageUrl4;
    String selectedUrl;

    int sliderPosition = 0;
    /**
     * The slider timer first fires after half a second and then every three seconds.
     */
    final long initialDelayMs = 500;
    final long periodMs = 3000;

    /**
     * Each tile gets its own listener that holds its index.
     */
    private void bindImageClick(ImageView imageView, int index) {
        imageView.setOnClickListener(new SectionImageClickListener(this, index));
    }

    /** time to save url of images in device pref
     *  we always like to save last images after connecting to interned
     *  in shared pref ----> so in any time when we disconnected
     *  we can show the last updated images from device shared pref
     *
     */

    private void saveImageUrl(ImageView imageView, String sectionUrl, int count, SharedPreferences.Editor editor, int imageSize, SharedPreferences prefs){

        // Key for tile count: count 0 gives "image001" and count 11 gives "image0111". onCreate's
        // offline branch builds the same keys to read the URLs back.
        String image0 = "image0" + count + "1";
        // The image is shown now, but the URL is only put in the editor; the caller's apply writes
        // it.
        loadImage(imageView,sectionUrl,imageSize,imageSize);
        // put image url to Shared file
        editor.putString(image0, sectionUrl);

    }

    /**
     * Shows the first four downloaded URLs in the ViewPager and schedules the slider timer. Its
     * apply also writes any keys the caller has already put in the editor.
     */
    private void setupSlider(String[] sectionUrl, SharedPreferences.Editor editor) {
        String[] sliderImageUrls = {
                sectionUrl[0],
                sectionUrl[1],
                sectionUrl[2],
                sectionUrl[3]
        };
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter(getApplicationContext(), sliderImageUrls));

        /*
         * After setting the adapter use the timer
         */
        final Handler handler = new Handler();
        NetworkSlideRunnable networkSlideRunnable = new NetworkSlideRunnable(this, sliderImageUrls, viewPager);
        // A new Timer is created here; onDestroy cancels whichever Timer this field last held.
        timer = new Timer();
        timer.schedule(new MainTimerTask(this, handler, networkSlideRunnable), initialDelayMs, periodMs);

        // save 4 slider image to shared pref ony if we have online connection
        if(online ) {
            for (int x = 0; x < 4; ++x) {
                int index = x + 1;
                // Keys image01 to image04 match those onCreate reads when offline.
                editor.putString("image0" + index, sectionUrl[x]);
            }
        }

        editor.apply();
    }


    /** Downloads the list of section image urls, one per line
     */
    private String[] fetchSectionUrls(){
        // Fills a 16-slot array, one line per slot from index 0. Missing lines stay null and lines
        // past the sixteenth are not read. If the download fails, an empty array is returned, so
        // the saved URLs are kept.
        URL url = null;
        String[] sectionArray = new String[16];
        try {
            url = new URL("https://news.example/wp-content/plugins/android-query/andr.txt");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            //Create the BufferedReader ie. read the link & stored into buffer memory
            URLConnection uc = null;

            uc = url.openConnection();

            BufferedReader br = new BufferedReader(new InputStreamReader(uc.getInputStream()));

            String line;
            int counter = 0;
            while (counter < sectionArray.length && (line = br.readLine()) != null) {
                sectionArray[counter] = line;
                counter++;
            }

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }

        return sectionArray;
    }

    /**
     * Runs fetchSectionUrls off the main thread and applies the result back on it; views and
     * preferences are touched only in onPostExecute.
     */
    private class LoadSectionsTask extends AsyncTask<URL, Void, String[]>{

        @Override
        protected String[] doInBackground(URL... params) {
            return fetchSectionUrls();
        }

        @Override
        protected void onPostExecute(String[] sectionArray) {

            // A failed download gives an empty array, which skips this branch.
            if (sectionArray.length>0) {
            // put first image url to Shared file
                int imageSizeDec = (int) (screenWidthDp / 2);

                // Tiles take a third of the screen width in dp, except list indexes 4, 8 and 9
                // (tiles 0, 4 and 5), which take half. On a 360 dp wide screen that is 120 or 180,
                // and loadImage adds 200 to each.
                int imageSizeDec3 = (int) (screenWidthDp / 3);


                prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                setupSlider(sectionArray, editor);
                // Indexes 4 to 15 of the list go to tiles 0 to 11; a short file leaves those
                // entries null.
                for (int i = 0; i < 12; i++) {
                    int resizeindex = i + 4;
                    int imageResize = imageSizeDec3;
                    if(resizeindex == 4 || resizeindex == 8 || resizeindex ==9)
                        imageResize = imageSizeDec;

                    saveImageUrl(imageViews[i], sectionArray[resizeindex], i, editor, imageResize, prefs);
                }
                // Commits the tile URLs that saveImageUrl put in the editor.
                editor.apply();
            }
        }
    }

    /**
     * Shares the installed APK. It copies the file from the app's source directory into
     * ExtractedApk under the external cache and offers it through a chooser as an ACTION_SEND
     * stream. It returns without sharing if the folder or file cannot be created; copy errors are
     * only printed.
     */
    final void shareApp(){
        String apkFile;

        ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
        String thisApp = applicationInfo.sourceDir;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        File apkURI;

        File sourceLocation = new File(thisApp);

            try {
                // Make new directory in new location
                File targetLocation = new File(getExternalCacheDir() + "/ExtractedApk");
                if (!targetLocation.isDirectory()) {
                    if (!targetLocation.mkdirs())
                        return;
                }
                // Make new file in new location
                /* Getting string resource by RID */
                int rid = applicationInfo.labelRes;
                // The file name is the app label, lowercased with spaces removed.
                String name = getString(rid).replace(" ", "").toLowerCase();
                apkFile = targetLocation.getPath() + "/" + name + ".apk";
                File outFile = new File(apkFile);
                if (!outFile.exists())
                    if(!outFile.createNewFile())
                        return;

                // Copy file to new filename
                FileInputStream fis = new FileInputStream(sourceLocation);
                // FileOutputStream truncates an existing file, so a copy left by an earlier share
                // is overwritten.
                FileOutputStream fos = new FileOutputStream(apkFile);
                byte[] buf = new byte[1024];
                int i;
                // read returns -1 at the end of the file, which ends the loop; up to 1 KB is
                // copied per pass.
                while ((i = fis.read(buf)) > 0) {
                    fos.write(buf, 0, i);
                }
                fis.close();
                fos.close();
                System.out.println("File copied.");

                /* Display the APK file to be shared */
                apkURI = new File(apkFile);

                // Set uri
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkURI));

                startActivity(Intent.createChooser(share, "اشتراک گذاری با"));

            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Loads through Picasso, resized to the given size plus 200 on each side and center-cropped to
     * fill that box.
     */
    public void loadImage(ImageView imageView,String imageUrl, int imageWidth, int imageHeight) {
        Picasso picasso = Picasso.get();
        RequestCreator load = picasso.load(imageUrl);
        load.resize(imageWidth + 200, imageHeight + 200);// Optional
        load.centerCrop();// Optional
        load.into(imageView);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /** Shows a dialog asking the user
     * <P>For Exit With Asking
     * </p>
     */
    public void showExitDialog()
    {
        // The Yes button goes to ExitDialogClickListener, and No has no listener.
        final CustomDialogBuilder alert = new CustomDialogBuilder(MainActivity.this);
        alert.setTitle("خروج");
        alert.setIcon(R.drawable.baseline_exit_to_app_24);
        alert.setTitleColor("#d3130e");
        alert.setTitleDividerColor("#d3130e");
        alert.setMessage("آیا میخواهید خارج شوید؟");
        alert.setPositiveButton("بله", new ExitDialogClickListener(this));

        alert.setNegativeButton("خیر", null);

        alert.show();

    }

    public void showLanguageDialog()
    {
        final CustomDialogBuilder alert = new CustomDialogBuilder(MainActivity.this);
        alert.setTitle("انتخاب زبان");
        alert.setIcon(R.drawable.baseline_language_24);
        alert.setTitleColor("#d3130e");
        alert.setTitleDividerColor("#d3130e");
        alert.setMessage("لطفاً یک زبان را انتخاب کنید:");

        // The Dari button has no listener; only the Pashto button is handled, by
        // PashtoDialogClickListener.
        alert.setPositiveButton("دری", null);

        alert.setNegativeButton("پشتو", new PashtoDialogClickListener(this));

        alert.show();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Back asks to exit only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }



    @Override
    public boolean onContextItemSelected(MenuItem item){

        // Both language items report the click as handled without further work; other items go to
        // the superclass.
        switch (item.getItemId()){
            case R.id.dari:

            return true;

            case R.id.pashto:

            return true;

            default:
                return super.onContextItemSelected(item);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // language is reset to dari on every start
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lang", "dari");
        editor.apply();

        /** For Creating custom adapters for showing items from
         * resource arrays in drawer layout
         */

        titles = getResources().getStringArray(R.array.drawable_strings);
        listView = (ListView) findViewById(R.id.androidList);

        // Titles and icons are paired by index.
        menuAdapter = new DrawableListAdapter(MainActivity.this,titles,menuIcons);

        listView.setAdapter(menuAdapter);

        listView.setOnItemClickListener(new DrawerItemClickListener(this));


        languageButton = (ImageView) findViewById(R.id.languageImg);
        bookmarkButton = (ImageView) findViewById(R.id.bookmarkImgps);

        searchButton = (ImageView) findViewById(R.id.seaRch);


        /** Button onClick Listeners :
         * 1- Language button
         * 2- Bookmark button
         * 3- Search button
         *
         */
        languageButton.setOnClickListener(new MenuOpenClickListener(this));
        bookmarkButton.setOnClickListener(new BookmarksOpenClickListener(this));
        searchButton.setOnClickListener(new SearchOpenClickListener(this));

        // Online means mobile or Wi-Fi reports CONNECTED at startup; the state is not checked
        // again later.
        final ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // devices without a mobile radio return null for TYPE_MOBILE
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            online = true;
        }
        else {
            online = false;
        }



        /*
         * Getting Screen Size in pixels and convert to Density Size
         */
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Dividing pixels by density gives dp, e.g. 1080 px at density 3 is 360 dp.
        screenHeightDp = metrics.heightPixels / metrics.density;
        screenWidthDp = metrics.widthPixels / metrics.density;

        // For example, 360 dp gives 180 − 12 = 168.
        imageSize = (int)(screenWidthDp / 2) - 12;
        /*
         * Define ImageViews from Layout and hitting their click listeners
         */

        for (int i = 0; i < 12; i++)
        {
            // Transform resource_name to a resource_id
            // here you can find R.id.<whatever> (the integer) of that name (as a String)
            int _id = getResources().getIdentifier("imageView" + (i + 5), "id", getPackageName());
            // Ids are looked up by name, so tile i maps to imageView(i + 5). These views must be
            // found before the download or the offline branch below loads images into them.
            imageViews[i] = (ImageView) findViewById(_id);
            bindImageClick(imageViews[i], i);

        }//for

        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        lightMode = prefs.getString("light",null);

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        View v = findViewById(R.id.listVBg);

        // Night mode turns the window black and the drawer list background dark grey. The thirteen
        // blocks viewId1 to viewId13 take the night rounded background.
        if (!"".equals(lightMode) && lightMode != null) {

            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            v.setBackgroundColor (Color.parseColor("#171717"));
            for (int i = 0; i < 13; i++){
                int _id = getResources().getIdentifier("viewId" + (i+1), "id", getPackageName());
                contentViews[i] = findViewById(_id);
                contentViews[i].setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.rounded_corner_night));
            }//for


        }//if


        // Online, fresh URLs are fetched asynchronously, and the tiles and slider fill once the
        // task returns. Offline, the keys saved by the last successful download are reused.
        if (online) {
            LoadSectionsTask loadSectionsTask = new LoadSectionsTask();
            loadSectionsTask.execute();
        }
        else {
            prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

            imageUrl1 = prefs.getString("image01",null);
            imageUrl2 = prefs.getString("image02",null);
            imageUrl3 = prefs.getString("image03",null);
            imageUrl4 = prefs.getString("image04",null);
            String[] savedSliderImage = { imageUrl1, imageUrl2, imageUrl3, imageUrl4 };
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(new ImagePagerAdapter(this, savedSliderImage));
            /*
             * After setting the adapter use the timer
             */
            final Handler handler = new Handler();
            // Same timer schedule as the online slider, but with the saved URLs.
            LocalSlideRunnable localSlideRunnable = new LocalSlideRunnable(this, savedSliderImage, viewPager);

            timer = new Timer();
            timer.schedule(new MainTimerTask(this, handler, localSlideRunnable), initialDelayMs, periodMs);

            /*
             *  Setting Saved Images from device shared pref
             */

            int imageSizeDec = (int) (screenWidthDp / 2);

            int imageSizeDec3 = (int) (screenWidthDp / 3);

            // Same sizing rule as onPostExecute, so a tile is drawn at the same size whether
            // online or not.
            for(int i = 0; i < 12; i++){
                int resizeindex = i + 4;
                int imageResize = imageSizeDec3;
                if(resizeindex == 4 || resizeindex == 8 || resizeindex ==9)
                    imageResize = imageSizeDec;

                // "image0" is a Shared Preferences string format name
                String image0 = "image0" + i + "1";
                String imgUrl = prefs.getString(image0,null);
                loadImage(imageViews[i], imgUrl, imageResize,imageResize);
            }

        }

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar becomes the action bar; the optionMenu image gets its own listener.
        setSupportActionBar(mToolbar);
        ImageView imageView = (ImageView) findViewById(R.id.optionMenu);
        imageView.setOnClickListener(new OptionMenuClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The slider's timer thread would otherwise outlive this screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // The lang_menu items are handled in onContextItemSelected.
        inflater.inflate(R.menu.lang_menu, menu);
    }

    public void onPagerClick(View viewPager){
        // this intent help you to take the first url of sections
        String iurl = sectionUrls[0];
        // With night mode on, the stored "light" value is appended as is to the first section URL
        // before MainWebActivity opens it under "iurl".
        if (!"".equals(lightMode) && lightMode != null)
            iurl+=lightMode;

        selectedUrl = iurl;
        Intent intent = new Intent(MainActivity.this, MainWebActivity.class);
        intent.putExtra("iurl", selectedUrl);
        startActivity(intent);
    }

}
