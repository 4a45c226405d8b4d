/*
 * Callback for an HTTP request: it receives the API id with either an error number or a parsed
 * result plus the raw response.
 */
package com.example.pet.sdk.http;

public interface HttpCallBackIF {
    public static final int HTTP_ERROR = 0;

    void onHttpError(int apiId, int errorNo);

    void onHttpSuccess(int apiId, MyResultInfo resultInfo, String response);

}
