/*
 * Robolectric tests for SearchActivity, which takes its language from the "actTosearch" extra. A
 * search click builds that language's search URL and opens it in MainWebActivity, or only shows a
 * toast when the query is empty. The search helper returns the opened URL, or null when no screen
 * was started, so tests can compare addresses directly.
 */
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
        return search(Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("actTosearch", language)).setup().get(), query);
    }

    static String search(SearchActivity activity, String query) {
        activity.searchInput.setText(query);
        activity.searchButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // No started screen means the query was rejected, and callers check the toast instead.
        if (intent == null) {
            return null;
        }
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("iurl");
    }

    @Test
    public void eachQueryOpensTheLanguagesSearchPageWhoseBackArrowLeaves() {
        SearchActivity dari = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("actTosearch", "dari")).setup().get();
        String results = search(dari, "قیمت طلا");
        // The Dari address puts the query, as typed and not encoded, after "?term="; Pashto adds
        // "/ps" before the search path.
        assertEquals("https://news.example/android-search/?term=قیمت طلا", results);
        assertEquals("https://news.example/android-search/?term=سیلاب بغلان", search(dari, "سیلاب بغلان"));
        assertEquals("https://news.example/ps/android-search/?term=kabul", search("pashto", "kabul"));
        // With night mode in the Dari preferences, "day=0" is joined to the query with "&" instead
        // of being added as "/?day=0".
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("light", "/?day=0").commit();
        assertEquals("https://news.example/android-search/?term=kabul&day=0", search("dari", "kabul"));

        TestHost.setOnline(true);
        // The results page is opened online to check that its back arrow finishes it.
        MainWebActivity page = MainWebActivityTest.start(results);
        page.findViewById(R.id.arrowBack).performClick();
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void anEmptyQueryOnlyToastsTheLanguagesMessage() {
        // Each language has its own empty-query toast.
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
