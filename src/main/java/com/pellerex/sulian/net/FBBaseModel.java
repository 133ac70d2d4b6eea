/*
 * Base model holding an integer Code with a plain getter and setter.
 */
package com.pellerex.sulian.net;

public class FBBaseModel {
	protected int Code;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

}
