package com.seltadex.ariananewsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Does the host's part that Robolectric leaves out, and stands in for the network: the app's https
 * requests are answered from {@link #pages} inside the test, and nothing leaves the machine.
 */
final class TestHost {
    static final Map<String, String> pages = new HashMap<>();
    private static boolean handlerInstalled;

    private TestHost() {
    }

    /** Android creates PicassoProvider from the manifest; Robolectric does not. */
    static void start() {
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.seltadex.ariananewsapplication.com.squareup.picasso");
        pages.clear();
        if (!handlerInstalled) {
            handlerInstalled = true;
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new PageHandler() : null);
        }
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

    private static final class PageHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String body = pages.get(url.toString());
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
