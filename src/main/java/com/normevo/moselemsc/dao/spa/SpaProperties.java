package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Spa settings of the club, loaded once by SpaDetailsFragment and handed to its search screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpaProperties {

    public SpaProperties() {
    }
}
