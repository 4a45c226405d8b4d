package com.example.pet.sdk.http;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonParse {
    public static MyResultInfo parseJson(int apiId, String response) {

        String parseName = HttpURLAndAPIId.findParseMethodNameByApiId(apiId);
        MyResultInfo date = call(parseName, response);
        return date;
    }

    private static MyResultInfo call(String name, String response) {
        Method method;
        MyResultInfo datas = null;
        try {
            method = HttpJsonParse.class.getDeclaredMethod(name, new Class[]{String.class});
            datas = (MyResultInfo) method.invoke(null, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }


    public static MyResultInfo parsePasswordJson(String response) {
        MyResultInfo result = new MyResultInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);

        } catch (JSONException e) {
            e.printStackTrace();
            MyResult myResult = new MyResult();
            result.setMyResult(myResult);
        }

        return result;
    }

}
