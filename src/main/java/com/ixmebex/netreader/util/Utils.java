package com.ixmebex.netreader.util;

import io.reactivex.Observable;

public class Utils {
    /**
     * A word count as the book page shows it: below ten thousand as it is, above in 万字.
     */
    public static String getNumbers(int number) {
        if (number < 10000) {
            return number + "字";
        }
        return String.format("%.1f万字", number / 10000f);
    }

    public static Observable<Object> createObservable(String bookId, int start, int end) {
        return Observable.empty();
    }
}
