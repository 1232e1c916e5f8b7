package com.ixmebex.netreader;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ixmebex.netreader.db.Book;

public class ReadActivity extends AppCompatActivity {
    public static void openBook(Book book, Context context, int begins, int page, boolean isAdded) {
    }
}
