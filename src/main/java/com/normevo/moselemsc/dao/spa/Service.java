package com.normevo.moselemsc.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A spa service; duration is in minutes. spaType is the owning type, set by the screens after
 * loading. It is left out of JSON both ways (transient for Gson, ignored for Jackson) because the
 * type lists its services again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Service {

    private Integer serviceId;
    private String serviceName;
    private Integer duration;
    private transient SpaType spaType;

    public Service() {
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @JsonIgnore
    public SpaType getSpaType() {
        return spaType;
    }

    @JsonIgnore
    public void setSpaType(SpaType spaType) {
        this.spaType = spaType;
    }
}
