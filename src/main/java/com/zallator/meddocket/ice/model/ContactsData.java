/*
 * Gson model of one contact: name, number and contact type, each kept as the string found under
 * its JSON key. A key missing from the reply leaves its field null.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

/**
 * One emergency or healthcare contact of a student profile.
 */
public class ContactsData implements WsModel {
    private static final String NAME = "Name";
    private static final String CONTACT_NO = "ContactNo";
    private static final String CONTACT_TYPE = "ContactType";
    @SerializedName(NAME)
    private String name;
    @SerializedName(CONTACT_NO)
    private String contactNo;
    @SerializedName(CONTACT_TYPE)
    private String contactType;

    public String getName() {
        return name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getContactType() {
        return contactType;
    }
}
