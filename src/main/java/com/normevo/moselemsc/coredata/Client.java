package com.normevo.moselemsc.coredata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A club: who it is, where its server is (servicesRoot, the base of every call; applicationRootURL,
 * the root of its pictures) and its company and site. Read from the central server and kept in the
 * local database (DBHelper) between launches.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Client {

    private int clientPK;
    private int clientUK;
    private int clientId;
    private String clientName;
    private String tableUniqueKey;
    private String protocol;
    private String uniqueId;
    private String clientServer;
    private int clientServerPort;
    private String clientAdminEmail;
    private String applicationName;
    private String urlExt;
    private int isDataHolder;
    private String status;
    private int version;
    private int dataSourceType;
    private int isDefault;
    private String servicesRoot;
    private String unit;
    private String freshdeskURL;
    private String freshdeskAPIKey;
    private String freshdeskAPIPassword;
    private String validationCode;
    private String publicKey;
    private String applicationRootURL;
    private int companyId;
    private int siteId;
    private String noBannerImageURL;

    public Client() {
    }

    public int getClientPK() {
        return clientPK;
    }

    public void setClientPK(int clientPK) {
        this.clientPK = clientPK;
    }

    public int getClientUK() {
        return clientUK;
    }

    public void setClientUK(int clientUK) {
        this.clientUK = clientUK;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getTableUniqueKey() {
        return tableUniqueKey;
    }

    public void setTableUniqueKey(String tableUniqueKey) {
        this.tableUniqueKey = tableUniqueKey;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getClientServer() {
        return clientServer;
    }

    public void setClientServer(String clientServer) {
        this.clientServer = clientServer;
    }

    public int getClientServerPort() {
        return clientServerPort;
    }

    public void setClientServerPort(int clientServerPort) {
        this.clientServerPort = clientServerPort;
    }

    public String getClientAdminEmail() {
        return clientAdminEmail;
    }

    public void setClientAdminEmail(String clientAdminEmail) {
        this.clientAdminEmail = clientAdminEmail;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getUrlExt() {
        return urlExt;
    }

    public void setUrlExt(String urlExt) {
        this.urlExt = urlExt;
    }

    public int getIsDataHolder() {
        return isDataHolder;
    }

    public void setIsDataHolder(int isDataHolder) {
        this.isDataHolder = isDataHolder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getServicesRoot() {
        return servicesRoot;
    }

    public void setServicesRoot(String servicesRoot) {
        this.servicesRoot = servicesRoot;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFreshdeskURL() {
        return freshdeskURL;
    }

    public void setFreshdeskURL(String freshdeskURL) {
        this.freshdeskURL = freshdeskURL;
    }

    public String getFreshdeskAPIKey() {
        return freshdeskAPIKey;
    }

    public void setFreshdeskAPIKey(String freshdeskAPIKey) {
        this.freshdeskAPIKey = freshdeskAPIKey;
    }

    public String getFreshdeskAPIPassword() {
        return freshdeskAPIPassword;
    }

    public void setFreshdeskAPIPassword(String freshdeskAPIPassword) {
        this.freshdeskAPIPassword = freshdeskAPIPassword;
    }

    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getApplicationRootURL() {
        return applicationRootURL;
    }

    public void setApplicationRootURL(String applicationRootURL) {
        this.applicationRootURL = applicationRootURL;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getNoBannerImageURL() {
        return noBannerImageURL;
    }

    public void setNoBannerImageURL(String noBannerImageURL) {
        this.noBannerImageURL = noBannerImageURL;
    }
}
