/*
 * Contract for one web request whose reply can be read as a mapped array, a mapped object or raw
 * text; AsyncWebServiceAdapter calls it off the UI thread.
 */
package com.zallator.meddocket.ice.ws;

import com.zallator.meddocket.ice.model.WsModel;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public interface IWebService<T extends WsModel> {
	public Object[] getResponseArray() throws IOException, JsonSyntaxException,IllegalStateException, OpendroidException;

	public Object getResponseObject() throws IOException, JsonSyntaxException,IllegalStateException, OpendroidException;

	public String getResponseString() throws IOException;
}
