/*
 * Creates the app's SQLite database from a table of names and column definitions. onCreate runs
 * createTable for each entry. createTable issues CREATE TABLE IF NOT EXISTS, so calling it again
 * for an existing table does nothing.
 */
package com.ixmebex.netreader.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database. Columns are the toMap keys of the db/ classes; whole numbers are INTEGER,
 * so that they come back as Long.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "netreader.db";
    private static final int DB_VERSION = 1;

    /**
     * Each entry is a table name and its column list, pasted into the SQL as written. The UNIQUE
     * constraints forbid two rows with the same bookId, the same searchText, or the same pair of
     * book and indexs.
     */
    private static final String[][] TABLES = {
            {"book_collection", "bookId TEXT UNIQUE, cover TEXT, title TEXT, begins INTEGER, page INTEGER, chaptersCount INTEGER"},
            {"book_mark", "bookId TEXT, beginChapter INTEGER, markText TEXT, time TEXT, begins INTEGER"},
            {"book_info", "_id TEXT, body TEXT, indexs INTEGER, book TEXT, title TEXT, UNIQUE(book, indexs)"},
            {"book_chapter", "_id TEXT, book TEXT, title TEXT, link TEXT, indexs INTEGER, unreadble TEXT, UNIQUE(book, indexs)"},
            {"book_search", "searchText TEXT UNIQUE"},
    };

    public DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            createTable(db, table[0]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A name not found in TABLES matches no entry and creates nothing.
     */
    public void createTable(SQLiteDatabase db, String table) {
        for (String[] t : TABLES) {
            if (t[0].equals(table)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + t[0] + " (" + t[1] + ")");
            }
        }
    }
}
