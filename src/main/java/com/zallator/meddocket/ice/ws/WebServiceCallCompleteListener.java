/*
 * Callback that receives a finished web service result together with the caller's request code.
 */
package com.zallator.meddocket.ice.ws;

public interface WebServiceCallCompleteListener {

	public abstract void onCallComplete(Object result, int requestCode);

	public void onError(String error);

}
