/*
 * Holds the outcome of one request: a MyResult, the original result object and a separate object
 * for ad data, each set and read through plain getters and setters.
 */
package com.example.pet.sdk.http;

/**
 * 返回结果实体
 *
 */
public class MyResultInfo {
	private MyResult mResult;

	private Object resultObject = null; //原始信息

	private Object resultAdObject = null;//广告的数据

	public MyResult getMyResult() {
		return mResult;
	}

	public void setMyResult(MyResult mResult) {
		this.mResult = mResult;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public Object getResultAdObject() {
		return resultAdObject;
	}

	public void setResultAdObject(Object resultAdObject) {
		this.resultAdObject = resultAdObject;
	}


}
