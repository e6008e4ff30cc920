package com.zallator.meddocket.ice.ws;

public interface WebServiceCallCompleteListener {

	public abstract void onCallComplete(Object resultArray, int type);

	public void onError(String error);

}
