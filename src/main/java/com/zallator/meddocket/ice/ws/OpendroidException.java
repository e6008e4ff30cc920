package com.zallator.meddocket.ice.ws;

/**
 * Raised by a web service call that cannot produce its model.
 */
public class OpendroidException extends Exception {
}
