/*
 * Gson model of the version-check reply: the offered version code kept as text under
 * AppVersionCode and an int error code under ErrorCode.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

/**
 * The latest version code that the service offers, as text.
 */
public class AppVersion implements WsModel {
    private static final String APP_VERSION_CODE = "AppVersionCode";
    private static final String ERROR_CODE = "ErrorCode";
    @SerializedName(APP_VERSION_CODE)
    private String appVersionCode;
    @SerializedName(ERROR_CODE)
    private int errorcode;

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
