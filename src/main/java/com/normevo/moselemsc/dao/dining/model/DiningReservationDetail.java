package com.normevo.moselemsc.dao.dining.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.moselemsc.coredata.Member;

/**
 * One person of a dining reservation: the owner or a guest, with the contact used for the e-mail
 * notification. validEmail and index are kept by the guest rows of the details screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiningReservationDetail {

    private int reservationDetailId;
    private Integer memberId;
    private String name;
    private String email;
    private String phoneNumber;
    private boolean reservationOwner;
    private boolean sendEmailNotification;
    private boolean validEmail;
    private int index;

    public DiningReservationDetail() {
    }

    public int getReservationDetailId() {
        return reservationDetailId;
    }

    public void setReservationDetailId(int reservationDetailId) {
        this.reservationDetailId = reservationDetailId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isReservationOwner() {
        return reservationOwner;
    }

    public void setReservationOwner(boolean reservationOwner) {
        this.reservationOwner = reservationOwner;
    }

    public boolean isSendEmailNotification() {
        return sendEmailNotification;
    }

    public void setSendEmailNotification(boolean sendEmailNotification) {
        this.sendEmailNotification = sendEmailNotification;
    }

    public boolean isValidEmail() {
        return validEmail;
    }

    public void setValidEmail(boolean validEmail) {
        this.validEmail = validEmail;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The guest as a Member, as the member search screens take preselected members: id, name as
     * online and display name, and e-mail.
     */
    public Member memberDetail() {
        Member member = new Member();
        member.setMemberId(memberId);
        member.setOnlineName(name == null ? "" : name);
        member.setDisplayName(name);
        member.setEmail(email);
        return member;
    }
}
