/*
 * Carries a reply made of one error code, a message and a list of history entries, which Gson
 * reads from the keys "ErrorCode1", "ErrorMessage" and "Data". An absent key leaves the code at 0
 * and the message or list at null.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class History implements WsModel {
    private static final String ERROR_CODE = "ErrorCode1";
    private static final String ERROR_MSG = "ErrorMessage";
    private static final String DATA = "Data";
    @SerializedName(ERROR_CODE)
    private int errorcode1;
    @SerializedName(ERROR_MSG)
    private String errormsg;
    @SerializedName(DATA)
    private List<ViewHistoryData> userData;

    public List<ViewHistoryData> getUserData() {
        return userData;
    }

    public int getErrorcode1() {
        return errorcode1;
    }

    public void setErrorcode1(int errorcode1) {
        this.errorcode1 = errorcode1;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setUserData(List<ViewHistoryData> userData) {
        this.userData = userData;
    }
}
