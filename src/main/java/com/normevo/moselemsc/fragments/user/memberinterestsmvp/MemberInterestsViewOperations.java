/*
 * Callbacks the presenter uses to drive the member interests screen. Loader and message calls come
 * from the base interface, loadInterests and resetInterests end a fetch, and each show method
 * appends one row for an interest header or for a single attribute.
 */
package com.normevo.moselemsc.fragments.user.memberinterestsmvp;

import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations;
import com.normevo.moselemsc.model.member.memberinterests.Interest;
import com.normevo.moselemsc.model.member.memberinterests.InterestAttribute;

import java.util.ArrayList;

public interface MemberInterestsViewOperations  extends BaseViewOperations {

    public void showMemberInterest(Interest interest);

    public void loadInterests(ArrayList<Interest> arrayList);
    public void resetInterests();
    public void showDateInterest(Interest interest, InterestAttribute interestAttribute);
    public void showSingleText(Interest interest, InterestAttribute interestAttribute,int type);
    public void showInterestName(Interest interest);
    public void showTextTypeInterest(Interest interest);
    public void showRadioButtonInterest(Interest interest, InterestAttribute interestAttribute);
    public void showPickerInterest(Interest interest,InterestAttribute interestAttribute);
}
