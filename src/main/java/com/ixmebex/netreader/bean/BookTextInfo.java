/*
 * Response wrapper carrying a single Text item in result, beside whatever BaseBean adds.
 */
package com.ixmebex.netreader.bean;

public class BookTextInfo extends BaseBean {
	private static final long serialVersionUID = 2155527081945851830L;
	private Text result;

	public Text getResult() {
		return result;
	}

	public void setResult(Text result) {
		this.result = result;
	}
}
