/*
 * Response wrapper carrying a list of Text items in result, beside whatever BaseBean holds.
 */
package com.ixmebex.netreader.bean;

import java.util.ArrayList;

public class BookPathBean extends BaseBean {
	private ArrayList<Text> result;

	public ArrayList<Text> getResult() {
		return result;
	}

	public void setResult(ArrayList<Text> result) {
		this.result = result;
	}
}
