/*
 * Carries the details of one plan: its admin name, organization, designation, id, mobile number
 * and plan name, along with the activation and expiry dates. Gson fills each of these from the key
 * text in its constant.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plan details as received. Every field of its own is a String, and any field whose key is absent
 * stays null.
 */
public class PlanData extends Base implements WsModel {
    private static final String ADMIN_NAME = "AdminName";
    private static final String ORGANIZATION = "Organization";
    private static final String DESIGNATION = "Designation";
    private static final String MEDDOCKET_ID = "MeddocketId";
    /**
     * Kept as Strings, the mobile number and the id keep their text exactly as received, such as a
     * leading zero or a plus sign, which a numeric type would drop.
     */
    private static final String MOBILE_NO = "MobileNo";
    /**
     * Activation and expiry arrive as plain text. No date parsing happens here, and nothing checks
     * that expiry follows activation, so comparing them is up to the caller.
     */
    private static final String ACTIVATED_ON = "ActivatedOn";
    private static final String EXPIRES_ON = "ExpiresOn";
    private static final String PLAN_NAME = "PlanName";

    @SerializedName(ADMIN_NAME)
    private String adminname;
    @SerializedName(ORGANIZATION)
    private String organization;
    @SerializedName(DESIGNATION)
    private String designation;
    @SerializedName(MEDDOCKET_ID)
    private String meddocketid;
    @SerializedName(MOBILE_NO)
    private String mobileno;
    @SerializedName(ACTIVATED_ON)
    private String activatedon;
    @SerializedName(EXPIRES_ON)
    private String expireson;
    @SerializedName(PLAN_NAME)
    private String planname;

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMeddocketid() {
        return meddocketid;
    }

    public void setMeddocketid(String meddocketid) {
        this.meddocketid = meddocketid;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * The getters and setters use the field spellings, such as getPlanname, not the key spellings,
     * such as PlanName.
     */
    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public String getActivatedon() {
        return activatedon;
    }

    public void setActivatedon(String activatedon) {
        this.activatedon = activatedon;
    }

    public String getExpireson() {
        return expireson;
    }

    public void setExpireson(String expireson) {
        this.expireson = expireson;
    }


}
