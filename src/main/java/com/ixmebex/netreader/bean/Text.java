package com.ixmebex.netreader.bean;

import java.io.Serializable;

/**
 * One chapter's text as the web API sends it; index is the 1-based chapter number.
 */
public class Text implements Serializable {
	private String _id;
	private String body;
	private String book;
	private String title;
	private int index;

	public String get_id() {
		return _id;
	}

	public String getBody() {
		return body;
	}

	public String getBook() {
		return book;
	}

	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}
}
