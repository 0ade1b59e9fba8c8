package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the upcoming events screen as cached in the preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpComingEventsProperties {

    public UpComingEventsProperties() {
    }
}
