/*
 * Gson model of one profile entry. Gson fills each field from the JSON key named by the constant
 * above it, and the class has only getters, so an instance comes from parsing a reply and is
 * read-only after that. Every value is kept as text except the log id, and none is checked or
 * converted here.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

/**
 * A student's profile as one entry of a profile reply; each entry carries one emergency contact's
 * number, the number to text when that contact is texted, and the scan log entry that the lookup
 * opened.
 */
public class StudentData implements WsModel {
    private static final String PROFILE_PHOTO = "ProfilePhoto";
    private static final String STUDENT = "StudentName";
    private static final String ADDRESS = "Address";
    private static final String BLOOD_GROUP = "BloodGroup";
    private static final String EMERGENCY_CONTACT = "EmergencyContact";
    private static final String AGE = "Age";
    private static final String GENDER = "Gender";
    private static final String STANDARD = "Standard";
    private static final String DIVISION = "Division";
    private static final String ROLL_NO = "RollNo";
    private static final String STUDENT_REG_NO = "StudentRegNo";
    private static final String CONTACT_NO = "ContactNo";
    private static final String SCANNER_NAME = "ScannerName";
    private static final String SCHOOL_NAME = "SchoolName";
    private static final String LOG_ID = "LogId";
    /**
     * Kept exactly as the reply sends it; this class neither decodes nor loads it.
     */
    @SerializedName(PROFILE_PHOTO)
    private String profilephoto;
    @SerializedName(STUDENT)
    private String student;
    @SerializedName(ADDRESS)
    private String address;
    @SerializedName(BLOOD_GROUP)
    private String bloodgroup;
    @SerializedName(EMERGENCY_CONTACT)
    private String emergencycontact;
    /**
     * Age arrives and stays as a string, so any arithmetic on it must parse it first.
     */
    @SerializedName(AGE)
    private String age;
    @SerializedName(GENDER)
    private String gender;
    @SerializedName(STANDARD)
    private String standard;
    @SerializedName(DIVISION)
    private String division;
    @SerializedName(ROLL_NO)
    private String rollno;
    @SerializedName(STUDENT_REG_NO)
    private String studentregno;
    @SerializedName(CONTACT_NO)
    private String contactno;
    @SerializedName(SCANNER_NAME)
    private String scannername;
    @SerializedName(SCHOOL_NAME)
    private String schoolname;
    /**
     * A boxed Long, so an absent LogId stays null rather than reading as 0; a caller that unboxes
     * it must check for null first, or it throws a NullPointerException.
     */
    @SerializedName(LOG_ID)
    private Long logId;

    public String getProfilephoto() {
        return profilephoto;
    }

    public String getStudent() {
        return student;
    }

    public String getAddress() {
        return address;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public String getEmergencycontact() {
        return emergencycontact;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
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

    public String getStudentregno() {
        return studentregno;
    }

    public String getContactno() {
        return contactno;
    }

    public String getScannername() {
        return scannername;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public Long getLogId() {
        return logId;
    }
}
