/*
 * Parses JSON responses into MyResultInfo by API id. parseJson looks up a method name in
 * HttpURLAndAPIId and invokes the static method of that name in this class by reflection. Each
 * parse method shown here passes the text to parseResult, which reads the common code, msg and
 * data fields.
 */
package com.example.pet.sdk.http;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonParse {
    public static MyResultInfo parseJson(int apiId, String response) {

        // An unknown id gives an empty name, so the reflective lookup below fails and parseJson
        // returns null.
        String parseName = HttpURLAndAPIId.findParseMethodNameByApiId(apiId);
        return call(parseName, response);
    }

    private static MyResultInfo call(String name, String response) {
        Method method;
        MyResultInfo datas = null;
        try {
            // The target must be declared here with exactly one String parameter. A mapped name
            // with no such method, for example parseLoginJson, throws here; the exception is
            // printed and null is returned.
            method = HttpJsonParse.class.getDeclaredMethod(name, new Class[]{String.class});
            // The receiver is null because every target is static.
            datas = (MyResultInfo) method.invoke(null, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }


    public static MyResultInfo parsePasswordJson(String response) {
        return parseResult(response);
    }

    public static MyResultInfo parseRegisterJson(String response) {
        return parseResult(response);
    }

    public static MyResultInfo parseLinkccountJson(String response) {
        return parseResult(response);
    }

    public static MyResultInfo parsemodfPasswordJson(String response) {
        return parseResult(response);
    }

    public static MyResultInfo parsePushJson(String response) {
        return parseResult(response);
    }

    public static MyResultInfo parseErrorReportJson(String response) {
        return parseResult(response);
    }

    /**
     * Fills MyResult from "code" and "msg", and the result object from "data". Text that is not
     * JSON gives code 0 (failed).
     */
    private static MyResultInfo parseResult(String response) {
        MyResultInfo result = new MyResultInfo();
        MyResult myResult = new MyResult();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "code" is missing or not numeric, so a missing code reads the
            // same as a failed one.
            myResult.setCode(jsonObject.optInt(HttpKey.JSONKEY_CODE));
            myResult.setMsg(jsonObject.optString(HttpKey.JSONKEY_MSG));
            // "data" is stored as found, for example a JSONObject, a JSONArray or a wrapped
            // primitive, and is null when absent.
            result.setResultObject(jsonObject.opt(HttpKey.JSONKEY_DATA));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs outside the try, so a body that is not JSON still returns a result with a
        // MyResult attached.
        result.setMyResult(myResult);
        return result;
    }

}
