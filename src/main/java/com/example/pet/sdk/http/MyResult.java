package com.example.pet.sdk.http;

/**
 * The code and message of one server reply, as HttpJsonParse reads them.
 */
public class MyResult {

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
