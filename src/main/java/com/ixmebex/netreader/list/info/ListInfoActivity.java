package com.ixmebex.netreader.list.info;

import android.support.v7.app.AppCompatActivity;

public class ListInfoActivity extends AppCompatActivity {
}
