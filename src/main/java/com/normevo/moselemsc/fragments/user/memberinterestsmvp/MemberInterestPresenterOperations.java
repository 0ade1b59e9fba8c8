/*
 * Actions the member interests screen asks of its presenter: fetch a member's interests, build
 * rows for a fetched list, and save an edited interest group.
 */
package com.normevo.moselemsc.fragments.user.memberinterestsmvp;

import com.normevo.moselemsc.fragments.abstracts.BasePresenterOperations;
import com.normevo.moselemsc.model.member.memberinterests.Interest;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;

import java.util.ArrayList;

public interface MemberInterestPresenterOperations extends BasePresenterOperations {
    public void getMemberInterests(int memberId);
    public void manageMemberInterests(ArrayList<Interest> interests);
    public void updateMemberInterest(InterestGroup interestGroup);
}
