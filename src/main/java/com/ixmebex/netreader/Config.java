/*
 * Reads and writes the reader's settings in a private SharedPreferences file, one key per setting.
 * Every setter uses apply, so the file is written in the background while the next get already
 * returns the new value. Callers reach the one instance through getInstance, which needs
 * AppContext.onCreate to have run first.
 */
package com.ixmebex.netreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.ixmebex.netreader.util.CommonUtil;

/**
 * Reader settings, kept in SharedPreferences so that the next opening uses them.
 */
public class Config {
    private static final String SP_NAME = "config";
    private static final String FONT_SIZE_KEY = "fontsize";
    private static final String NIGHT_KEY = "night";
    private static final String BOOK_BG_KEY = "bookbg";
    private static final String TYPEFACE_KEY = "typeface";

    private static Config config;
    private final Context mContext;
    private final SharedPreferences sp;

    private Config(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Config getInstance() {
        // Builds the instance on first use. It builds a new one whenever the application context
        // no longer matches the one the instance holds. The method is synchronized, so two threads
        // cannot both build it.
        if (config == null || config.mContext != AppContext.getApplication().getApplicationContext()) {
            config = new Config(AppContext.getApplication());
        }
        return config;
    }

    /**
     * The typeface family name, "" for the system default.
     */
    public String getTypefaceName() {
        return sp.getString(TYPEFACE_KEY, "");
    }

    public Typeface getTypeface() {
        String name = getTypefaceName();
        // An empty name means the system default; any other name goes to Typeface.create as a
        // family name in normal style.
        return name.isEmpty() ? Typeface.DEFAULT : Typeface.create(name, Typeface.NORMAL);
    }

    public void setTypeface(String name) {
        sp.edit().putString(TYPEFACE_KEY, name).apply();
    }

    /**
     * Text size in pixels; 20sp until it is set.
     */
    public float getFontSize() {
        // Until a size is stored, the 20sp default is converted to pixels on each read, so it
        // follows the display density.
        return sp.getFloat(FONT_SIZE_KEY, CommonUtil.sp2px(mContext, 20));
    }

    public void setFontSize(float fontSize) {
        sp.edit().putFloat(FONT_SIZE_KEY, fontSize).apply();
    }

    /**
     * True is night mode.
     */
    public Boolean getDayOrNight() {
        return sp.getBoolean(NIGHT_KEY, false);
    }

    public void setDayOrNight(boolean night) {
        sp.edit().putBoolean(NIGHT_KEY, night).apply();
    }

    /**
     * One of the five reading backgrounds, 0 to 4.
     */
    public int getBookBgType() {
        return sp.getInt(BOOK_BG_KEY, 0);
    }

    public void setBookBgType(int type) {
        sp.edit().putInt(BOOK_BG_KEY, type).apply();
    }
}
