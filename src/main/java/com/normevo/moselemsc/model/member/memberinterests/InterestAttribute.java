package com.normevo.moselemsc.model.member.memberinterests;

import java.util.ArrayList;

/**
 * One attribute of an interest. dataType: 2 date (MM/dd/yyyy), 3 double, 4 integer, 5 string, 6 boolean.
 * value is the member's current value as text, values the allowed ones.
 */
public class InterestAttribute {

    private int attributeId;
    private String name;
    private int dataType;
    private String value;
    private ArrayList<InterestAttributeValue> values;

    public InterestAttribute() {
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<InterestAttributeValue> getValues() {
        return values;
    }

    public void setValues(ArrayList<InterestAttributeValue> values) {
        this.values = values;
    }
}
