/*
 * Holds one Integer setting value and an ordered list of Integer keys named a key chain; both
 * start null.
 */
package com.normevo.moselemsc.model.member;

import java.util.ArrayList;

public class MemberSettingValue {

    private Integer settingValue;
    private ArrayList<Integer> settingKeyChain;

    public Integer getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(Integer settingValue) {
        this.settingValue = settingValue;
    }

    public ArrayList<Integer> getSettingKeyChain() {
        return settingKeyChain;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through
     * getSettingKeyChain.
     */
    public void setSettingKeyChain(ArrayList<Integer> settingKeyChain) {
        this.settingKeyChain = settingKeyChain;
    }
}
