package com.zallator.meddocket.ice.ws;

/**
 * Declared by IWebService's response calls, for a call that cannot produce its model.
 */
public class OpendroidException extends Exception {
}
