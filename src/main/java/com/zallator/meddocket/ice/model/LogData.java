/*
 * Describes one log record holding a student user id, a scanner user id, a location, a device
 * number and a log id. Gson binds each field to the key text in its constant.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

public class LogData implements WsModel {

    /**
     * The key text "SudentUserId" is what Gson matches. The constant and the field name use the
     * other spelling.
     */
    private static final String STUDENT_USER_ID = "SudentUserId";
    /**
     * With Gson's default settings, any field that is still null is left out when this object is
     * written to JSON.
     */
    private static final String SCANNER_USER_ID = "ScannerUserId";
    private static final String LOCATION = "Location";
    private static final String IMEI_NO = "IMEINo";
    private static final String LOG_ID = "LogId";
    @SerializedName(STUDENT_USER_ID)
    private String studentUserId;
    @SerializedName(SCANNER_USER_ID)
    private String scannerUserId;
    @SerializedName(LOCATION)
    private String location;
    @SerializedName(IMEI_NO)
    private String imeiNo;
    /**
     * A boxed Long, so a reply without "LogId" leaves null here instead of 0, and getLogId can
     * then return null. Unboxing that null into a long would throw.
     */
    @SerializedName(LOG_ID)
    private Long logId;

    public String getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getScannerUserId() {
        return scannerUserId;
    }

    public void setScannerUserId(String scannerUserId) {
        this.scannerUserId = scannerUserId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

}
