/*
 * Routes each launch from onCreate. When extras are present, it acts at once and does not build
 * the splash views. On a plain launch it posts SplashNavigateRunnable after a delay and posts the
 * two reveal runnables after hiding the logo and text. Each runnable receives this activity.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Entry screen. With extras, "iurl" opens MainWebActivity marked with "noti"="yes". Otherwise
 * "web" opens in an external viewer, and with neither the main screen opens. Either way the
 * splash then finishes. Without extras it animates and navigates after a delay.
 */
public class SplashActivity extends AppCompatActivity {

    ImageView logoView;
    TextView textView;
    Animation logoFadeAnimation,textFadeAnimation;
    Handler handler;
    String url;
    String webUrl;

    /**
     * Wraps the base context with the Calligraphy wrapper so that library can style this screen's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Bundle bundle = this.getIntent().getExtras();
        // Any extras bundle takes this path, even one holding only other keys; such a launch runs
        // SplashNavigateRunnable at once, with no animation.
        if(bundle != null )

        {
            url =  (String)bundle.get("iurl");
            webUrl = (String) bundle.get("web");

            if (url != null) {
                Intent intent = new Intent(SplashActivity.this, MainWebActivity.class);
                intent.putExtra("iurl", url);
                // Tags the forwarded start so MainWebActivity can tell it came from a notification
                // link.
                intent.putExtra("noti", "yes");
                startActivity(intent);
            } else {
                // With neither extra present, the main screen opens at once.
                if (webUrl == null) {
                    new SplashNavigateRunnable(this).run();
                    // The return skips the finish() call below on this path.
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                startActivity(intent);
            }
            finish();
        }

        else{

            // Created on the thread running onCreate, so the delayed runnable executes on that
            // thread's looper.
            handler = new Handler();
            handler.postDelayed(new SplashNavigateRunnable(this), 5000);

        logoView = (ImageView) findViewById(R.id.arianaSplashLogo);

        textView = (TextView) findViewById(R.id.arianaSplashText);

        // Both views start hidden so the delayed reveal runnables have something to show.
        logoView.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);

        // Loads two separate Animation objects from the same resource, so each view gets its own
        // instance.
        logoFadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        textFadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);


        // Logo work runs at 700 ms and text work at 1200 ms, so the text follows 500 ms after the
        // logo.
        logoView.postDelayed(new SplashLogoRevealRunnable(this), 700);

        textView.postDelayed(new SplashTextRevealRunnable(this),1200);


  }
    }
}
