/*
 * Sends the account requests (auto and manual registration, login, third-party account linking,
 * password recovery and password change) through HttpAPI and maps their replies to BoDelegate
 * calls. The HttpAPI is created with this controller as its callback, so onHttpSuccess and
 * onHttpError pick the NetRequestType from the apiId. Reply codes follow one scheme: 0 and unknown
 * codes are data errors, 1 passes the reply on, and 2 finishes with CTRLRET_NODATA. Login and
 * password recovery accept extra codes, and after clear() both callbacks do nothing.
 */
package com.example.pet.sdk.controller;

import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.CtrlRetCode;
import com.example.pet.sdk.controller.datamodel.NetRequestType;
import com.example.pet.sdk.http.HttpAPI;
import com.example.pet.sdk.http.HttpCallBackIF;
import com.example.pet.sdk.http.HttpURLAndAPIId;
import com.example.pet.sdk.http.MyResult;
import com.example.pet.sdk.http.MyResultInfo;

public class RegisterController extends BaseController implements HttpCallBackIF {

	private HttpAPI mHttpAPI;

	public RegisterController(BoDelegate delegate){
		super(delegate);
		// This controller is the HttpAPI's callback, so every reply to the requests below comes
		// back through onHttpSuccess or onHttpError.
		mHttpAPI = new HttpAPI(this);
	}

	/**
	 * Only nulls the delegate; requests already sent still complete, but their callbacks then
	 * return without effect.
	 */
	public void clear(){
		super.clear();
	}

	/**
	 * 自动注册
	 */
	public void autoRegister(String type,String mod,String centerkey,String user,String ac,String typeid,String signid ){
		// Each request method forwards its arguments unchanged and in order; the result is
		// delivered later through the delegate, never returned.
		mHttpAPI.autoRegister(type,mod,centerkey,user,ac,typeid,signid);
	}

	/**
	 * 手动注册
	 */
	public void manualRegister(String type,String mod,String centerkey,String user,String ac,String typeid,String username,String password,String password2,String email){
		mHttpAPI.manualRegister(type,mod,centerkey,user,ac,typeid,username,password,password2,email);
	}

	/**
	 * 找回密码
	 */
	public void getPassword(String type,String mod,String centerkey,String user,String ac,String username,String email){
		mHttpAPI.getPassword(type,mod,centerkey,user,ac,username,email);
	}
	/**
	 * 绑定第三方账号
	 */
	public void linkAccount(String type,String mod,String centerkey,String user,String ac,String username,String password,String password2,String signid,String email){
		mHttpAPI.linkAccount(type,mod,centerkey,user,ac,username,password,password2,signid,email);
	}

	/**
	 * 用户登录
	 */
	public void login(String type,String mod,String centerkey,String user,String ac,String username,String password){
		// Sent through rlogin, so the reply arrives with RLOGIN's apiId and is reported as
		// TYPE_RLOGIN.
		mHttpAPI.rlogin(type,mod,centerkey,user,ac,username,password);
	}

	/**
	 * 用户修改密码
	 */
	public void modfPasswd(String type,String mod,String centerkey,String user,String ac,int uid,String oldpassword,String password,String password2,String userkey){
		mHttpAPI.modfPasswd(type,mod,centerkey,user,ac,uid,oldpassword,password,password2,userkey);
	}

	@Override
	public void onHttpSuccess(int apiId, MyResultInfo obj, String json) {
		ControllerResult mCtrlRes = new ControllerResult();
		if(delegate == null) return;

		// A reply with no result object counts as code 0, an error of the API that sent it.
		MyResult myResult = obj == null ? null : obj.getMyResult();
		// The same holds when obj is present but getMyResult() returns null; either way the 0
		// branches below report CTRLRET_ERR_DATA.
		int resCode = myResult == null ? 0 : myResult.getCode();

		//自动注册
		if(apiId == HttpURLAndAPIId.AUTOREGISTER.apiId) {
			if (resCode == 0) {
				delegate.OnNetRequestError(NetRequestType.TYPE_AUTOREGISTER, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resCode == 1) {
				// Unlike BaseController.parseHttpResult, the full reply is passed rather than its
				// result object, and retCode is left as the ControllerResult constructor set it.
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_AUTOREGISTER, mCtrlRes);
			} else if (resCode == 2) {
				mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_AUTOREGISTER, mCtrlRes);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_AUTOREGISTER, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		//手动注册
		else if(apiId == HttpURLAndAPIId.MANUALREGISTER.apiId) {
			if (resCode == 0) {
				delegate.OnNetRequestError(NetRequestType.TYPE_MANUALREGISTER, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resCode == 1) {
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_MANUALREGISTER, mCtrlRes);
			} else if (resCode == 2) {
				mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_MANUALREGISTER, mCtrlRes);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_MANUALREGISTER, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		//用户登录
		else if(apiId == HttpURLAndAPIId.RLOGIN.apiId) {
			if (resCode == 0) {
				delegate.OnNetRequestError(NetRequestType.TYPE_RLOGIN, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resCode == 1) {
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_RLOGIN, mCtrlRes);
			} else if (resCode == 2) {
				mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_RLOGIN, mCtrlRes);
			} else if (resCode == 1008){ //该状态码连同结果一并交给调用方
				mCtrlRes.setObj(obj);
				// Storing the raw 1008 rather than a CtrlRetCode constant lets the delegate tell
				// this reply from a code 1 reply, which also carries obj.
				mCtrlRes.setRetCode(1008);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_RLOGIN, mCtrlRes);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_RLOGIN, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		//绑定第三方
		else if(apiId == HttpURLAndAPIId.LINKACCOUNT.apiId) {
			if (resCode == 0) {
				delegate.OnNetRequestError(NetRequestType.TYPE_LINKACCOUNT, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resCode == 1) {
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_LINKACCOUNT, mCtrlRes);
			} else if (resCode == 2) {
				mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_LINKACCOUNT, mCtrlRes);
			}else {
				delegate.OnNetRequestError(NetRequestType.TYPE_LINKACCOUNT, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		//找回密码
		else if(apiId == HttpURLAndAPIId.GETPASSWORD.apiId) {
			if (resCode == 0) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPASSWORD, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resCode == 1) {
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPASSWORD, mCtrlRes);
			} else if (resCode == 2) {
				mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPASSWORD, mCtrlRes);
			}else if (resCode == 1009){ //状态码写回结果后交给调用方
				// myResult is non-null here because a null one would have given resCode 0; the
				// code written is the value just read, and obj gets the same instance back.
				myResult.setCode(1009);
				obj.setMyResult(myResult);
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPASSWORD, mCtrlRes);
			}else if (resCode == 1007){ //状态码写回结果后交给调用方
				// Handled like 1009: the delegate receives the reply with retCode untouched and
				// must read its MyResult code to tell 1007 from a code 1 success.
				myResult.setCode(1007);
				obj.setMyResult(myResult);
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPASSWORD, mCtrlRes);
			}else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPASSWORD, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		//修改密码
		else if(apiId == HttpURLAndAPIId.MODFPASSWD.apiId) {
			// Password change accepts only codes 0, 1 and 2, so 1007, 1008 or 1009 here become
			// data errors.
			if (resCode == 0) {
				delegate.OnNetRequestError(NetRequestType.TYPE_MODFPASSWD, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resCode == 1) {
				mCtrlRes.setObj(obj);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_MODFPASSWD, mCtrlRes);
			} else if (resCode == 2) {
				mCtrlRes.setRetCode(CtrlRetCode.CTRLRET_NODATA);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_MODFPASSWD, mCtrlRes);
			}else {
				delegate.OnNetRequestError(NetRequestType.TYPE_MODFPASSWD, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	@Override
	public void onHttpError(int apiId, int errorType) {
		if(delegate == null) return;

		// errorType is ignored: each of the six apiIds maps to CTRLRET_ERR_NET under its own
		// request type, and any other apiId is dropped.
		if(HttpURLAndAPIId.AUTOREGISTER.apiId == apiId){ //自动注册
			delegate.OnNetRequestError(NetRequestType.TYPE_AUTOREGISTER,CtrlRetCode.CTRLRET_ERR_NET);
		}else if(HttpURLAndAPIId.MANUALREGISTER.apiId == apiId){ //手动注册
			delegate.OnNetRequestError(NetRequestType.TYPE_MANUALREGISTER,CtrlRetCode.CTRLRET_ERR_NET);
		}else if(HttpURLAndAPIId.RLOGIN.apiId == apiId){ //用户登录
			delegate.OnNetRequestError(NetRequestType.TYPE_RLOGIN,CtrlRetCode.CTRLRET_ERR_NET);
		}else if(HttpURLAndAPIId.LINKACCOUNT.apiId == apiId){ //绑定第三方
			delegate.OnNetRequestError(NetRequestType.TYPE_LINKACCOUNT,CtrlRetCode.CTRLRET_ERR_NET);
		}else if(HttpURLAndAPIId.GETPASSWORD.apiId == apiId){ //找回密码
			delegate.OnNetRequestError(NetRequestType.TYPE_GETPASSWORD,CtrlRetCode.CTRLRET_ERR_NET);
		}else if(HttpURLAndAPIId.MODFPASSWD.apiId == apiId){ //修改密码
			delegate.OnNetRequestError(NetRequestType.TYPE_MODFPASSWD,CtrlRetCode.CTRLRET_ERR_NET);
		}
	}
}
