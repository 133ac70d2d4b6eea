package com.pellerex.sulian.net;

/**
 * Both callbacks pass the request type along with either raw bytes or an error message.
 */
public interface FBAllListener {

	/**
	 * 请求正确返回的data为byte[]
	 * 
	 * @param type
	 * @param data
	 */
	public void onSuccessedResponse(int type, byte[] data);

	/**
	 * 请求错误的情况下返回错误码信息
	 * 
	 * @param type
	 * @param errorMsg
	 */
	public void onErrorResponse(int type, String errorMsg);

}
