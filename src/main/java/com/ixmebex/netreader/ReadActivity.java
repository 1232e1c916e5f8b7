package com.ixmebex.netreader;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ixmebex.netreader.db.Book;

public class ReadActivity extends AppCompatActivity {
    /**
     * Opens the reader on the book at chapter begins, page page; isAdded tells whether the book is
     * on the shelf.
     */
    public static void openBook(Book book, Context context, int begins, int page, boolean isAdded) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("begins", begins);
        intent.putExtra("page", page);
        intent.putExtra("isAdded", isAdded);
        context.startActivity(intent);
    }
}
