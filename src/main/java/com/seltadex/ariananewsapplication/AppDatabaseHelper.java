package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's bookmark database, creating the bookmarks table that BookmarkDatabase reads and
 * writes.
 */
class AppDatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "bookmarks.db";
    static final int DATABASE_VERSION = 1;
    static final String SCHEMA = "CREATE TABLE bookmarks ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "lang TEXT, "
            + "title TEXT, "
            + "link TEXT, "
            + "image TEXT)";

    AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCHEMA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first schema version so far.
    }
}
