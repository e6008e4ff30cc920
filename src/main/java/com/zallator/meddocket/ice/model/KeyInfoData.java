/*
 * One entry type is shared by all the lists in KeyInfo, so it carries the fields of every kind at
 * once. These are the allergen and allergy date, the generic and trade names, the reaction type,
 * the symptom and onset date, the smoker, diabetic and hypertensive flags, and the last tetanus
 * date. Gson fills each field from its key text, and any field whose key is absent stays null. All
 * values are kept as Strings, dates and flags included, so no parsing or validation happens here.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

public class KeyInfoData implements WsModel {

    private static final String ALLERGEN = "Allergen";
    private static final String ALLERGY_DATE = "AllergyDate";
    private static final String GENERIC_NAME = "GenericName";
    private static final String TRADE_NAME = "TradeName";
    private static final String TYPE_OF_REACTION = "TypeOfReaction";
    private static final String SYMPTOM_NAME = "SymptomName";
    /**
     * The key is all lower case, and Gson matches keys by exact text, so "DateOfOnset" in a reply
     * would not fill this field.
     */
    private static final String DATE_OF_ONSET = "dateofonset";
    /**
     * The smoker, diabetic and hypertensive flags stay as the raw text received. Turning them into
     * a yes or no value is left to whoever reads them.
     */
    private static final String SMOKER = "Smoker";
    private static final String DIABETIC = "Diabetic";
    private static final String HYPERTENSIVE = "Hypertensive";
    private static final String TETANUS_DATE = "LastTetanusDate";
    @SerializedName(HYPERTENSIVE)
    private String Hypertensive;
    @SerializedName(DIABETIC)
    private String Diabetic;
    @SerializedName(SMOKER)
    private String Smoker;
    @SerializedName(TETANUS_DATE)
    private String LastTetanusDate;
    @SerializedName(GENERIC_NAME)
    private String genericName;
    @SerializedName(TRADE_NAME)
    private String tradeName;
    @SerializedName(TYPE_OF_REACTION)
    private String typeOfReaction;
    @SerializedName(ALLERGY_DATE)
    private String allergyDate;
    @SerializedName(ALLERGEN)
    private String allergen;
    @SerializedName(SYMPTOM_NAME)
    private String symptomname;
    @SerializedName(DATE_OF_ONSET)
    private String dateofonset;

    public String getAllergyDate() {
        return allergyDate;
    }

    public void setAllergyDate(String allergyDate) {
        this.allergyDate = allergyDate;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTypeOfReaction() {
        return typeOfReaction;
    }

    public void setTypeOfReaction(String typeOfReaction) {
        this.typeOfReaction = typeOfReaction;
    }

    public String getAllergen() {
        return allergen;
    }

    public void setAllergen(String allergen) {
        this.allergen = allergen;
    }

    public String getSymptomname() {
        return symptomname;
    }

    public void setSymptomname(String symptomname) {
        this.symptomname = symptomname;
    }

    public String getDateofonset() {
        return dateofonset;
    }

    public void setDateofonset(String dateofonset) {
        this.dateofonset = dateofonset;
    }

    public String getHypertensive() {
        return Hypertensive;
    }

    public void setHypertensive(String value) {
        this.Hypertensive = value;
    }

    public String getDiabetic() {
        return Diabetic;
    }

    public void setDiabetic(String value) {
        this.Diabetic = value;
    }

    public String getSmoker() {
        return Smoker;
    }

    public void setSmoker(String value) {
        this.Smoker = value;
    }

    /**
     * Reads and writes the field bound to "LastTetanusDate", so the method name and the JSON key
     * differ.
     */
    public String getTetanusDate() {
        return LastTetanusDate;
    }

    public void setTetanusDate(String value) {
        this.LastTetanusDate = value;
    }

}
