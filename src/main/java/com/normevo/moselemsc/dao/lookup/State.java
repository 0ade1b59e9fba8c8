package com.normevo.moselemsc.dao.lookup;

/**
 * A state or province of a country.
 */
public class State {

    private int stateId;
    private String stateName;

    public State() {
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
