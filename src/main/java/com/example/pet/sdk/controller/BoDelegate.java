/*
 * Callback controllers use to report a request's outcome: a ControllerResult on completion, or an
 * error code on failure, each keyed by NetRequestType.
 */
package com.example.pet.sdk.controller;

import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.NetRequestType;

//业务层的接口定义

public interface BoDelegate {
	public void OnNetRequestFinished( final NetRequestType netReqType, ControllerResult ctrlRes );
	public void OnNetRequestError( final NetRequestType netReqType, int errorType );
}
