package com.ixmebex.netreader.bean;

import com.ixmebex.netreader.base.ResponseBase;

import java.io.Serializable;

/**
 * Fields every answer of the web API carries. code 0 (any multiple of 1000) is success.
 */
public class BaseBean implements Serializable, ResponseBase {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
