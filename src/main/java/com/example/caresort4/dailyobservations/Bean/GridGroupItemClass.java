/*
 * Holds one grid parameter row parsed from a JSON object, with every field kept as a String.
 * Numeric keys are read with optInt and turned into decimal text, so a missing or non-numeric key
 * becomes "0". Text keys are read with optString, so a missing key becomes "".
 * ExpandableListDataPump groups these rows by group name and reads their display index, name,
 * value and parameter id.
 */
package com.example.caresort4.dailyobservations.Bean;

import org.json.JSONObject;

public class GridGroupItemClass {
    String groupName;
    String pacelId;
    String dorId;
    String dispIndex;
    String dorDate;
    String paramName;
    String paramId;

    String portId;
    String value;


    public GridGroupItemClass(JSONObject gridObject) {
        this.groupName = gridObject.optString("groupName");
        // For example, {"paramId": 12} or {"paramId": "12"} gives "12", and a missing key gives
        // "0".
        this.pacelId = gridObject.optInt("pacelId")+"";
        this.dorId = gridObject.optInt("dorId")+"";
        this.dispIndex = gridObject.optInt("dispIndex")+"";
        this.dorDate = gridObject.optString("dorDate");
        this.paramName = gridObject.optString("paramName");
        this.paramId = gridObject.optInt("paramId")+"";
        this.portId = gridObject.optInt("portId")+"";
        // ExpandableListDataPump compares this value with "null", ignoring case, to decide whether
        // the row is sent.
        this.value = gridObject.optString("value");
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getDispIndex() {
        return dispIndex;
    }

    public String getDorDate() {
        return dorDate;
    }

    public String getDorId() {
        return dorId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPacelId() {
        return pacelId;
    }

    public String getParamId() {
        return paramId;
    }

    public String getPortId() {
        return portId;
    }

    public String getValue() {
        return value;
    }

    public void setDispIndex(String dispIndex) {
        this.dispIndex = dispIndex;
    }

    public void setDorDate(String dorDate) {
        this.dorDate = dorDate;
    }

    public void setDorId(String dorId) {
        this.dorId = dorId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPacelId(String pacelId) {
        this.pacelId = pacelId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
