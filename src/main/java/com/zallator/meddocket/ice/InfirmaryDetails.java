/*
 * Holds a list of emergency strings that starts out empty. The getter returns the live list, and
 * the setter replaces the reference outright.
 */
package com.zallator.meddocket.ice;

import java.util.ArrayList;
import java.util.List;

public class InfirmaryDetails {

    private List<String> emergencies = new ArrayList<>();

    public List<String> getEmergencies() {
        return emergencies;
    }

    public void setEmergencies(List<String> emergencies) {
        this.emergencies = emergencies;
    }
}
