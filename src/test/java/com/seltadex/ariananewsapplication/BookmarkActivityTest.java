/*
 * Tests BookmarkActivity against a real BookmarkDatabase that setUp fills with two Dari rows and
 * one Pashto row. The list is read by asking the adapter for each row view and taking its title
 * text, so the checks see what is shown. The tests cover filtering by the "actTobook" language,
 * title search with its toasts, deleting a row, and the URL handed to MainWebActivity when a row
 * is tapped.
 */
package com.seltadex.ariananewsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // No "lang" is stored, as when no home screen has run yet.
        add("da", "Kabul weather", "https://news.example/weather/1/");
        add("da", "Kabul prices", "https://news.example/rate/2/");
        add("ps", "Pashto story", "https://news.example/ps/story/3/");
    }

    /**
     * Inserts one row through the same BookmarkDatabase the activity uses; the image link comes
     * from the title, e.g. "Kabul weather" gives ".../Kabul weather.jpg".
     */
    static void add(String lang, String title, String link) {
        NewsEntry entry = new NewsEntry();
        entry.setLang(lang);
        entry.setTitle(title);
        entry.setLink(link);
        entry.setImage("file:///news/" + title + ".jpg");
        new BookmarkDatabase(RuntimeEnvironment.getApplication()).addBookmark(entry);
    }

    /**
     * "dari" and "pashto" are the values the home screens put in actTobook.
     */
    static BookmarkActivity start(String language) {
        return Robolectric.buildActivity(BookmarkActivity.class, new Intent().putExtra("actTobook", language)).setup().get();
    }

    static List<String> titles(BookmarkActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> titles = new ArrayList<>();
        // getView gets no view to reuse, so each row is inflated anew and filled from the
        // adapter's data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.txt_bookmark_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsOnlyTheLanguagesBookmarks() {
        // Rows come back in the order they were added, and the Pashto row is left out of the Dari
        // list.
        assertEquals(List.of("Kabul weather", "Kabul prices"), titles(start("dari")));
        BookmarkActivity pashto = start("pashto");
        assertEquals(List.of("Pashto story"), titles(pashto));
        assertEquals(pashto.getString(R.string.bookmark_pashto), ((TextView) pashto.findViewById(R.id.navBookmark)).getText().toString());
    }

    @Test
    public void withoutALanguageEveryBookmarkShows() {
        // With no language, or with an extra other than actTobook, no filter applies and all three
        // rows show.
        assertEquals(3, titles(Robolectric.buildActivity(BookmarkActivity.class).setup().get()).size());
        assertEquals(3, titles(Robolectric.buildActivity(BookmarkActivity.class,
                new Intent().putExtra("from", "push")).setup().get()).size());
    }

    @Test
    public void searchFiltersByTitleAndClosingShowsAllAgain() {
        BookmarkActivity activity = start("dari");
        activity.findViewById(R.id.navSearch).performClick();
        assertTrue(activity.findViewById(R.id.search_bar).isShown());

        // Searching with an empty box only warns, and the list keeps its two Dari rows.
        activity.findViewById(R.id.btn_do_search).performClick();
        assertEquals("لطفا قسمتی از کلمه را بنویسید", ShadowToast.getTextOfLatestToast());
        assertEquals(2, titles(activity).size());

        // "prices" matches one title, and the toast reports the number of hits.
        activity.searchInput.setText("prices");
        activity.findViewById(R.id.btn_do_search).performClick();
        assertEquals(List.of("Kabul prices"), titles(activity));
        assertEquals("1 مورد پیدا شد", ShadowToast.getTextOfLatestToast());

        // Closing hides the bar, clears the input and restores the unfiltered Dari list.
        activity.findViewById(R.id.btn_close_search).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.search_bar).getVisibility());
        assertEquals("", activity.searchInput.getText().toString());
        assertEquals(2, titles(activity).size());
    }

    @Test
    public void deletingARowRemovesItFromTheDatabaseAndTheList() {
        BookmarkActivity activity = start("dari");
        ListView list = activity.findViewById(R.id.listView);
        // Row 0 is "Kabul weather"; its delete button removes it from the database, leaving one
        // Dari row, and the list updates without a reload.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        assertEquals(List.of("Kabul prices"), titles(activity));
        assertEquals(1, new BookmarkDatabase(activity).getBookmarksByLang("da").size());

        // Refresh reloads from the database and must not bring the deleted row back.
        activity.findViewById(R.id.navRefresh).performClick();
        assertEquals(List.of("Kabul prices"), titles(activity));
    }

    @Test
    public void tappingARowOpensItsLinkWithTheNightParameterWhenSet() {
        BookmarkActivity activity = start("dari");
        ListView list = activity.findViewById(R.id.listView);
        // Row 1 opens its stored link unchanged while no "light" value exists.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://news.example/rate/2/", intent.getStringExtra("iurl"));

        // Once the night value is stored it is appended as it is, so the link ends in "//?day=0";
        // the preference is read on each tap, not only at start.
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("light", "/?day=0").commit();
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("https://news.example/rate/2//?day=0", shadowOf(activity).getNextStartedActivity().getStringExtra("iurl"));
    }
}
