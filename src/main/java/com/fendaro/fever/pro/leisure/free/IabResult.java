/*
 * Holds a billing response code and a readable message built from it. isSuccess, isCancel and
 * isFailure compare the code against constants defined in IabHelper.
 */
package com.fendaro.fever.pro.leisure.free;

public class IabResult {
	int mResponse;
	String mMessage;
	public IabResult(int response, String message){
		mResponse = response;
		// A null or blank message uses only IabHelper.getResponseDesc(response). Otherwise the
		// message and description are joined as "message:description".
		if(message == null||message.trim().length() == 0){
			mMessage = IabHelper.getResponseDesc(response);
		}else{
			mMessage = message + ":" + IabHelper.getResponseDesc(response);
		}
	}
	public int getResponse(){ return mResponse; }
	public String getMessage(){ return mMessage; }
	/**
	 * Only 0 counts as success. Every other code, including IABHELPER_USER_CANCELLED checked by
	 * isCancel, counts as failure.
	 */
	public boolean isSuccess(){ return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK; }
	public boolean isCancel(){ return mResponse == IabHelper.IABHELPER_USER_CANCELLED; }
	public boolean isFailure(){ return !isSuccess(); }
	@Override
	public String toString(){ return getMessage(); }
	
}
