/*
 * Wraps a plan reply: one error code read from "ErrorCode1", a message from "ErrorMessage" and a
 * list of PlanData from "PlanDetails". Missing keys leave the code at 0 and the rest at null, and
 * getPlandetails returns the stored list itself, not a copy.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plan implements WsModel {
    private static final String ERROR_CODE = "ErrorCode1";
    private static final String ERROR_MSG = "ErrorMessage";
    private static final String PLAN_DETAILS = "PlanDetails";
    @SerializedName(ERROR_CODE)
    private int errorcode1;
    @SerializedName(ERROR_MSG)
    private String errormsg;

    @SerializedName(PLAN_DETAILS)
    private List<PlanData> plandetails;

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

    public List<PlanData> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<PlanData> plandetails) {
        this.plandetails = plandetails;
    }
}
