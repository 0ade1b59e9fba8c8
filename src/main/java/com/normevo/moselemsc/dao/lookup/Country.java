/*
 * A read-only JSON model: the mapper fills the fields through the no-argument constructor, and
 * only getters exist, so code cannot change a Country.
 */
package com.normevo.moselemsc.dao.lookup;

import java.util.ArrayList;

/**
 * A country with its states.
 */
public class Country {

    private int countryId;
    private String countryName;
    private ArrayList<State> states;

    public Country() {
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public ArrayList<State> getStates() {
        return states;
    }
}
