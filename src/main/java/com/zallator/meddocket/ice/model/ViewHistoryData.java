/*
 * Gson model of one history row, holding each value as the string under its JSON key, with no
 * parsing or checks. A key missing from the reply leaves its getter returning null.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

/**
 * One scan of the history list.
 */
public class ViewHistoryData implements WsModel {
    private static final String STUDENT_NAME = "StudentName";
    private static final String STANDARD = "Standard";
    private static final String DIVISION = "Division";
    private static final String ROLL_NO = "RollNo";
    private static final String REGISTRATION_NO = "RegistrationNo";
    private static final String DATE = "Date";
    private static final String LOCATION = "Location";
    @SerializedName(STUDENT_NAME)
    private String studentname;
    @SerializedName(STANDARD)
    private String standard;
    @SerializedName(DIVISION)
    private String division;
    /**
     * Kept as text, so a roll number such as "9" is compared and shown as a string.
     */
    @SerializedName(ROLL_NO)
    private String rollno;
    @SerializedName(REGISTRATION_NO)
    private String registrationno;
    /**
     * Text exactly as the service formats it; DashboardTest expects it to begin with the scan day
     * in dd-MM-yyyy form.
     */
    @SerializedName(DATE)
    private String date;
    @SerializedName(LOCATION)
    private String location;

    public String getStudentname() {
        return studentname;
    }

    public String getStandard() {
        return standard;
    }

    public String getDivision() {
        return division;
    }

    public String getRollno() {
        return rollno;
    }

    public String getRegistrationno() {
        return registrationno;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }
}
