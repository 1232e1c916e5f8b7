package com.ixmebex.netreader.bean;

import java.util.ArrayList;

/**
 * The search screen's hot words.
 */
public class HotWordsBean extends BaseBean {
	private ArrayList<String> hotWords;

	public ArrayList<String> getHotWords() {
		return hotWords;
	}
}
