/*
 * Holds six show-or-hide flags for parts of an address detail: company, title, phone, fax, email
 * and the address lines.
 */
package com.normevo.moselemsc.model.member;

public class AddressDetailProperties
{
    /**
     * Every flag starts true, so an instance whose setters are never called shows every part, and
     * a caller hides a part only by setting its flag to false.
     */
    private boolean showCompany=true;
    private boolean showTitle=true;
    private boolean showPhone=true;
    private boolean showFax=true;
    private boolean showEmail=true;
    private boolean showAddress=true;

    public boolean isShowCompany() {
        return showCompany;
    }

    public void setShowCompany(boolean showCompany) {
        this.showCompany = showCompany;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean isShowFax() {
        return showFax;
    }

    public void setShowFax(boolean showFax) {
        this.showFax = showFax;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public boolean isShowAddress() {
        return showAddress;
    }

    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }
}
