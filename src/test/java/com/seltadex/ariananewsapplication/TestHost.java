package com.seltadex.ariananewsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part that Robolectric leaves out, and stands in for the network: the app's https
 * requests are answered with the pages a test serves, and nothing leaves the machine. Picasso's
 * requests are recorded in {@link #loadedImages}; the image URLs that tests hand out are file
 * URLs, so Picasso fetches nothing either.
 */
final class TestHost {
    static final List<String> loadedImages = new ArrayList<>();
    private static final List<MainActivity> homes = new ArrayList<>();
    static final String PAGE = "test.page.";

    private TestHost() {
    }

    /** Android creates PicassoProvider from the manifest; Robolectric does not. */
    static void start() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.seltadex.ariananewsapplication.com.squareup.picasso");
        // Runs each AsyncTask's background part at once, so its result is posted before setup ends.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        loadedImages.clear();
        homes.clear();
        // Robolectric resets the framework's singletons between tests, not the support library's:
        // a fresh LocalBroadcastManager drops the receivers of earlier tests' activities.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith(PAGE))
                .forEach(System::clearProperty);
        // The handler and Picasso are set once, by the first test.
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new PageHandler() : null);
        } catch (Error alreadySet) {
            // set by an earlier test
        }
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .requestTransformer(request -> {
                        loadedImages.add(String.valueOf(request.uri));
                        return request;
                    }).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
    }

    /** Remembers a started home screen, whose slider timer {@link #stop} cancels. */
    static MainActivity track(MainActivity home) {
        homes.add(home);
        return home;
    }

    /**
     * Cancels the slider timers of the home screens that the test started: their threads outlive
     * the test and would move old sliders, which loads images, while a later test runs.
     */
    static void stop() {
        for (MainActivity home : homes) {
            if (home.timer != null) {
                home.timer.cancel();
            }
        }
    }

    /** Answers the app's https request for url with body. */
    static void serve(String url, String body) {
        System.setProperty(PAGE + url, body);
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
    }

    /** Online over Wi-Fi on a device without a mobile radio, which has no mobile network info. */
    static void wifiOnly() {
        setOnline(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    private static final class PageHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String body = System.getProperty(PAGE + url);
            if (body == null) {
                throw new IOException("no network in tests: " + url);
            }
            return new URLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
                }
            };
        }
    }
}
