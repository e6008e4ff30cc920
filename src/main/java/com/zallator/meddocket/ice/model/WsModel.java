package com.zallator.meddocket.ice.model;

import java.io.Serializable;

/**
 * Marker interface for serializable model objects.
 */

public interface WsModel extends Serializable {
    /**
     * Like every interface field, this is implicitly public, static and final.
     */
    long serialVersionUID = 1;

}
