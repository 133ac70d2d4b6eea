package com.pellerex.sulian.net;

/**
 * Model-based counterpart of FBAllListener, without a request type.
 */
public interface FBRequestListener {

	/**
	 * 请求正确返回的data为FBBaseModel.class
	 * 
	 * @param model
	 */
	public void onSuccessedResponse(FBBaseModel model);

	/**
	 * 请求错误的情况下返回错误码信息
	 * 
	 * @param errorMsg
	 */
	public void onErrorResponse(String errorMsg);

}
