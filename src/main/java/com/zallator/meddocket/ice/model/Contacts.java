/*
 * Holds one contacts reply that Gson fills from JSON. It has three numeric error codes, an error
 * message and three lists, and each field is bound to the key text in its constant rather than to
 * the Java field name. Callers read the result through the getters, and the setters let code build
 * or change a reply by hand. A key missing from the JSON leaves its int at 0 and its list or
 * message at null, so a reader must check for null before walking a list.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contacts implements WsModel {

    private static final String ERROR_CODE1 = "ErrorCode1";
    private static final String ERROR_CODE2 = "ErrorCode2";
    private static final String ERROR_CODE3 = "ErrorCode3";
    private static final String ERROR_MSG = "ErrorMessage";
    @SerializedName(ERROR_CODE1)
    private int errorCode1;
    @SerializedName(ERROR_CODE2)
    private int errorCode2;
    @SerializedName(ERROR_CODE3)
    private int errorCode3;
    @SerializedName(ERROR_MSG)
    private String errorMsg;

    protected static final String HEALTH_CARE_CONTACTS = "HealthCareProvider";

    @SerializedName(HEALTH_CARE_CONTACTS)
    private List<ContactsData> healthCareContacts;

    /**
     * Gson matches key text exactly, so this list fills only when the reply uses the spelling
     * "EmergenyContact" as written here.
     */
    protected static final String ECONTACTS = "EmergenyContact";

    @SerializedName(ECONTACTS)
    private List<ContactsData> emergencyContacts;

    protected static final String STUDENT = "StudentData";

    @SerializedName(STUDENT)
    private List<StudentData> student;

    public int getErrorCode1() {
        return errorCode1;
    }

    public void setErrorCode1(int errorCode1) {
        this.errorCode1 = errorCode1;
    }

    public int getErrorCode2() {
        return errorCode2;
    }

    public void setErrorCode2(int errorCode2) {
        this.errorCode2 = errorCode2;
    }

    public int getErrorCode3() {
        return errorCode3;
    }

    public void setErrorCode3(int errorCode3) {
        this.errorCode3 = errorCode3;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; the other list getters here do the same.
     */
    public List<ContactsData> getEmergencyContacts() {
        return emergencyContacts;
    }

    public void setEmergencyContacts(List<ContactsData> emergencyContacts) {
        this.emergencyContacts = emergencyContacts;
    }

    public List<ContactsData> getHealthCareContacts() {
        return healthCareContacts;
    }

    public void setHealthCareContacts(List<ContactsData> healthCareContacts) {
        this.healthCareContacts = healthCareContacts;
    }

    public List<StudentData> getStudent() {
        return student;
    }

    public void setStudent(List<StudentData> student) {
        this.student = student;
    }

}
