/*
 * Sends push requests through its own HttpAPI, which is built with this controller as the
 * callback, and turns the replies into BoDelegate calls. Both callbacks return at once when
 * clear() has nulled the delegate, so late replies are dropped.
 */
package com.example.pet.sdk.controller;

import android.util.Log;

import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.CtrlRetCode;
import com.example.pet.sdk.controller.datamodel.NetRequestType;
import com.example.pet.sdk.http.HttpAPI;
import com.example.pet.sdk.http.HttpCallBackIF;
import com.example.pet.sdk.http.HttpURLAndAPIId;
import com.example.pet.sdk.http.MyResult;
import com.example.pet.sdk.http.MyResultInfo;

public class PushController extends BaseController implements HttpCallBackIF  {

	private HttpAPI mHttpAPI;

	public PushController(BoDelegate delegate){
		super(delegate);
		mHttpAPI = new HttpAPI(this);
	}

	public void clear(){
		super.clear();
	}
	/**
	 * 推送
	 */
	public void addPush(String type,String mod,String centerkey,String user,int uid,String Cdata){
		// Arguments are forwarded unchanged; the reply comes back later through onHttpSuccess or
		// onHttpError carrying ADDPUSH's apiId.
		mHttpAPI.addPush(type, mod, centerkey, user, uid, Cdata);
	}

	@Override
	public void onHttpSuccess(int apiId, MyResultInfo obj, String json) {
		ControllerResult mCtrlRes = new ControllerResult();
		if(delegate == null) return;

		// A null reply is reported under TYPE_SRVBASEINFO before the apiId is looked at.
		if (obj == null) {
			delegate.OnNetRequestError(NetRequestType.TYPE_SRVBASEINFO,CtrlRetCode.CTRLRET_ERR_DATA);
		}else{
			MyResult myResult =  obj.getMyResult();
			int resCode = myResult.getCode();
			// Code 1 passes the whole reply on, code 2 finishes with CTRLRET_NODATA and no object,
			// and 0 or any other code, say 5, is a data error; other apiIds get no callback.
			if(apiId == HttpURLAndAPIId.ADDPUSH.apiId) {
				if (resCode == 0) {
					delegate.OnNetRequestError(NetRequestType.TYPE_PUSH, CtrlRetCode.CTRLRET_ERR_DATA);
				} else if (resCode == 1) {
					mCtrlRes.setObj(obj);
					delegate.OnNetRequestFinished(NetRequestType.TYPE_PUSH, mCtrlRes);
				} else if (resCode == 2) {
					mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
					delegate.OnNetRequestFinished(NetRequestType.TYPE_PUSH, mCtrlRes);
				} else {
					delegate.OnNetRequestError(NetRequestType.TYPE_PUSH, CtrlRetCode.CTRLRET_ERR_DATA);
				}
			}
		}
	}

	@Override
	public void onHttpError(int apiId, int errorType) {
		if(delegate == null) return;
		Log.e("delegate", "delegate");
		// errorType is not passed on; a network failure for ADDPUSH always becomes
		// CTRLRET_ERR_NET.
		if(HttpURLAndAPIId.ADDPUSH.apiId == apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_PUSH,CtrlRetCode.CTRLRET_ERR_NET);
		}
	}
}
