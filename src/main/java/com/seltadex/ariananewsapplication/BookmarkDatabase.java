/*
 * Wraps the "bookmarks" SQLite table, with columns id, lang, title, link and image, opened
 * writable through AppDatabaseHelper. Every method closes the database before it returns, so one
 * instance serves a single call and callers create a new BookmarkDatabase for each operation. Read
 * queries map each row to a NewsEntry by column name.
 */
package com.seltadex.ariananewsapplication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;


public class BookmarkDatabase {
    /**
     * Opened in the constructor and closed by whichever method runs first.
     */
    private SQLiteDatabase database;
    /**
     * Used only by getBookmarksByLang; the other queries use local cursors.
     */
    Cursor cursor;

    public BookmarkDatabase(Context context) {
        AppDatabaseHelper helper = new AppDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Stores the entry's lang, title, link and image; the id column is not set here.
     */
    public void addBookmark(NewsEntry entry) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("lang", entry.getLang());
        contentValues.put("title", entry.getTitle());
        contentValues.put("link", entry.getLink());
        contentValues.put("image", entry.getImage());

        database.insert("bookmarks", null, contentValues);
        database.close();
    }

    /**
     * Deletes only rows whose link equals linkName exactly.
     */
    public void removeBookmarkByLink(String linkName) {
        String query;
        query = "DELETE FROM bookmarks WHERE link = ?";
        database.execSQL(query, new Object[]{linkName});
        database.close();
    }

    public List<NewsEntry> getBookmarksByLang(String lang) {

        // With null, every row is returned. Otherwise lang is matched as a substring with LIKE:
        // "d" matches "da", and "" matches any non-null lang.
        if (lang != null) {
            cursor = database.rawQuery("select * from bookmarks where lang like ?", new String[]{"%" + lang + "%"});
        } else {
            cursor = database.rawQuery("select * from bookmarks", null);
        }

        List<NewsEntry> entries = new ArrayList<>();

        while (cursor.moveToNext()) {
            NewsEntry entry = new NewsEntry();
            entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
            entry.setLang(cursor.getString(cursor.getColumnIndex("lang")));
            entry.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            entry.setLink(cursor.getString(cursor.getColumnIndex("link")));
            entry.setImage(cursor.getString(cursor.getColumnIndex("image")));

            entries.add(entry);
        }

        cursor.close();
        database.close();
        return entries;
    }

    public void deleteBookmark(NewsEntry entry) {

        // Deletes by id, so the entry must come from one of the read methods, which fill the id.
        database.delete("bookmarks",
                "id = " + entry.getId(),
                null);

        database.close();
    }

    /**
     * Counts rows whose link equals linkName, the same match that removeBookmarkByLink deletes.
     */
    public Integer countBookmarksByLink(String linkName) {

        // The count is the number of matching rows loaded into the cursor; it is 0 when no link is
        // equal.
        Cursor c = database.rawQuery("select * from bookmarks where link = ?", new String[]{linkName});
        Integer count = c.getCount();
        c.close();
        database.close();
        return count;
    }

    public List<NewsEntry> getBookmarksByTitle(String title) {
        // The title matches if it contains the text anywhere. An empty string gives "%%", which
        // matches every non-null title.
        Cursor c = database.rawQuery("select * from bookmarks where title like ?", new String[]{"%" + title + "%"});
        List<NewsEntry> entries = new ArrayList<>();
        while (c.moveToNext()) {
            NewsEntry entry = new NewsEntry();
            entry.setId(c.getInt(c.getColumnIndex("id")));
            entry.setLang(c.getString(c.getColumnIndex("lang")));
            entry.setTitle(c.getString(c.getColumnIndex("title")));
            entry.setLink(c.getString(c.getColumnIndex("link")));
            entry.setImage(c.getString(c.getColumnIndex("image")));
            entries.add(entry);
        }
        c.close();
        database.close();
        return entries;
    }
}
