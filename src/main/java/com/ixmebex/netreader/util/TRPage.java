package com.ixmebex.netreader.util;

import java.util.List;

/**
 * One reader page: the lines it shows.
 */
public class TRPage {
    private List<String> lines;

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }
}
