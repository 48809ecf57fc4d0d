package com.seltadex.ariananewsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    static String search(String language, String query) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("actTosearch", language)).setup().get();
        activity.searchInput.setText(query);
        activity.searchButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("iurl");
    }

    @Test
    public void aQueryOpensTheLanguagesSearchPage() {
        assertEquals("https://media-portal.example/android-search/?term=kabul", search("dari", "kabul"));
        assertEquals("https://media-portal.example/ps/android-search/?term=kabul", search("pashto", "kabul"));
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("light", "/?day=0").commit();
        assertEquals("https://media-portal.example/android-search/?term=kabul&day=0", search("dari", "kabul"));
    }

    @Test
    public void anEmptyQueryOnlyToastsTheLanguagesMessage() {
        assertNull(search("dari", ""));
        assertEquals("مطلبی پیدا نشد!", ShadowToast.getTextOfLatestToast());
        assertNull(search("pashto", ""));
        assertEquals("مطلبی پیدا نشد پشتو!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pashtoShowsPashtoLabelsAndBackLeaves() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("actTosearch", "pashto")).setup().get();
        assertEquals(activity.getString(R.string.search_pashto), ((TextView) activity.findViewById(R.id.titleSearch)).getText().toString());
        activity.findViewById(R.id.navBackMain).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
