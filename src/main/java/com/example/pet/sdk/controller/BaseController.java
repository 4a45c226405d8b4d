/*
 * Base for controllers that report request results to a BoDelegate, holding that delegate and the
 * application Context read from ApplicationAssembly.mContext when the controller is built.
 */
package com.example.pet.sdk.controller;

import android.content.Context;

import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.CtrlRetCode;
import com.example.pet.sdk.controller.datamodel.NetRequestType;
import com.example.pet.sdk.core.ApplicationAssembly;
import com.example.pet.sdk.http.MyResultInfo;

public abstract class BaseController {

	protected BoDelegate		delegate;
	protected Context 			context;
	
	public BaseController(BoDelegate inDelegate) {
		this.delegate 	= inDelegate;
		this.context 	= ApplicationAssembly.mContext;
	}
	
	public void clear()
	{
		this.delegate = null;
	}
	
	/**
	 * Wraps only obj.getResultObject() in a ControllerResult marked CTRLRET_UPDATEOBJ and hands it
	 * to the delegate under the given request type.
	 */
	public void parseHttpResult( final NetRequestType netReqType, final MyResultInfo obj )
	{
		ControllerResult ctrlRes = new ControllerResult();

		ctrlRes.setRetCode( CtrlRetCode.CTRLRET_UPDATEOBJ );
		ctrlRes.setObj( obj.getResultObject() );
		delegate.OnNetRequestFinished( netReqType, ctrlRes );
	}
}
