/*
 * Single-method callback interface that hands a String result to whatever object implements it.
 */
package com.raldavan.customlisteners;

public interface DataResponseListener {
	
	public void getResponseData(String result);

}
