package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

/**
 * The plain service reply: an error code (0 is success), its message and, after registration,
 * the scanner's user id.
 */
public class Base implements WsModel {
    private static final String ERROR_CODE = "ErrorCode";
    private static final String ERROR_MSG = "ErrorMessage";
    private static final String USER_ID = "UserId";
    @SerializedName(ERROR_CODE)
    private int errorCode;
    @SerializedName(ERROR_MSG)
    private String errorMsg;
    @SerializedName(USER_ID)
    private String userid;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUserid() {
        return userid;
    }
}
