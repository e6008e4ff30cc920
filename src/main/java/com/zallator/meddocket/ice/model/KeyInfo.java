/*
 * Holds the key medical information reply: seven lists of KeyInfoData entries and seven numeric
 * error codes with one error message. The lists cover medication, three kinds of allergy, medical
 * condition, risk factor and tetanus date. Gson fills every field from the key text in its
 * constant, so capitalised field names such as Medication play no part in matching. Every list
 * shares the one KeyInfoData type, so an entry in a given list may carry only some of that type's
 * fields. A missing key leaves its list null and its code 0.
 */
package com.zallator.meddocket.ice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyInfo implements WsModel {

    /**
     * These key constants are protected, so subclasses and classes in this package can refer to
     * the same key text the fields are bound to.
     */
    protected static final String MEDICATION = "Medication";
    protected static final String ENVIRONMENTAL_ALLERGY = "EnvironmentalAllergy";
    protected static final String DRUG_ALLERGY = "DrugAllergy";
    protected static final String FOOD_ALLERGY = "FoodAllergy";

    @SerializedName(MEDICATION)
    private List<KeyInfoData> Medication;

    @SerializedName(DRUG_ALLERGY)
    private List<KeyInfoData> drugAllergyData;

    @SerializedName(FOOD_ALLERGY)
    private List<KeyInfoData> foodAllergyData;

    @SerializedName(ENVIRONMENTAL_ALLERGY)
    private List<KeyInfoData> environmentalAllergyData;

    protected static final String MEDICAL_CONDITION = "MedicalCondition";


    @SerializedName(MEDICAL_CONDITION)
    private List<KeyInfoData> MedicalCondition;
    protected static final String RISK_FACTOR = "RiskFactor";

    @SerializedName(RISK_FACTOR)
    private List<KeyInfoData> RiskFactor;

    /**
     * The list key here is "TetanusDate", while a KeyInfoData entry keeps its own date under
     * "LastTetanusDate"; each key must be present at its own level for the date to arrive.
     */
    protected static final String TETANUS_DATE = "TetanusDate";


    @SerializedName(TETANUS_DATE)
    private List<KeyInfoData> TetanusDate;

    /**
     * The seven error codes are read side by side, and nothing in this class ties a code to a
     * particular list. Each code is 0 when its key is absent.
     */
    private static final String ERROR_CODE1 = "ErrorCode1";
    private static final String ERROR_CODE2 = "ErrorCode2";
    private static final String ERROR_CODE3 = "ErrorCode3";
    private static final String ERROR_CODE4 = "ErrorCode4";
    private static final String ERROR_CODE5 = "ErrorCode5";
    private static final String ERROR_CODE6 = "ErrorCode6";
    private static final String ERROR_CODE7 = "ErrorCode7";
    private static final String ERROR_MSG = "ErrorMessage";
    @SerializedName(ERROR_CODE1)
    private int errorCode1;
    @SerializedName(ERROR_CODE2)
    private int errorCode2;
    @SerializedName(ERROR_CODE3)
    private int errorCode3;
    @SerializedName(ERROR_CODE4)
    private int errorCode4;
    @SerializedName(ERROR_CODE5)
    private int errorCode5;
    @SerializedName(ERROR_CODE6)
    private int errorCode6;
    @SerializedName(ERROR_CODE7)
    private int errorCode7;
    @SerializedName(ERROR_MSG)
    private String errorMsg;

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

    public int getErrorCode4() {
        return errorCode4;
    }

    public void setErrorCode4(int errorCode4) {
        this.errorCode4 = errorCode4;
    }

    public int getErrorCode5() {
        return errorCode5;
    }

    public void setErrorCode5(int errorCode5) {
        this.errorCode5 = errorCode5;
    }

    public int getErrorCode6() {
        return errorCode6;
    }

    public void setErrorCode6(int errorCode6) {
        this.errorCode6 = errorCode6;
    }

    public int getErrorCode7() {
        return errorCode7;
    }

    public void setErrorCode7(int errorCode7) {
        this.errorCode7 = errorCode7;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<KeyInfoData> getDrugAllergyData() {
        return drugAllergyData;
    }

    public void setDrugAllergyData(List<KeyInfoData> drugAllergyData) {
        this.drugAllergyData = drugAllergyData;
    }

    public List<KeyInfoData> getEnvironmentalAllergyData() {
        return environmentalAllergyData;
    }

    public void setEnvironmentalAllergyData(List<KeyInfoData> environmentalAllergyData) {
        this.environmentalAllergyData = environmentalAllergyData;
    }

    public List<KeyInfoData> getFoodAllergyData() {
        return foodAllergyData;
    }

    public void setFoodAllergyData(List<KeyInfoData> foodAllergyData) {
        this.foodAllergyData = foodAllergyData;
    }

    /**
     * As with every list getter here, the stored list itself is returned rather than a copy, so
     * edits made through it change this object.
     */
    public List<KeyInfoData> getMedication() {
        return Medication;
    }

    public void setMedication(List<KeyInfoData> medication) {
        this.Medication = medication;
    }

    public List<KeyInfoData> getMedicalCondition() {
        return MedicalCondition;
    }

    public void setMedicalCondition(List<KeyInfoData> medicalCondition) {
        this.MedicalCondition = medicalCondition;
    }

    public List<KeyInfoData> getRiskFactor() {
        return RiskFactor;
    }

    public void setRiskFactor(List<KeyInfoData> riskFactor) {
        this.RiskFactor = riskFactor;
    }

    /**
     * Returns a list, not a single date. A caller that wants the date reads it from an entry
     * through KeyInfoData.getTetanusDate.
     */
    public List<KeyInfoData> getTetanusDate() {
        return TetanusDate;
    }

    public void setTetanusDate(List<KeyInfoData> tetanusDate) {
        this.TetanusDate = tetanusDate;
    }
}
