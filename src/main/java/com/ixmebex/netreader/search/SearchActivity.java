package com.ixmebex.netreader.search;

import android.support.v7.app.AppCompatActivity;

public class SearchActivity extends AppCompatActivity {
}
