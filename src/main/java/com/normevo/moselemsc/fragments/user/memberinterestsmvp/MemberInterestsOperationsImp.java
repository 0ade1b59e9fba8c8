/*
 * Drives the member interests screen: it fetches a member's interests through MemberManager, turns
 * each attribute into a row request on the view, and saves edits back. Both the fetch and the save
 * show the loader first and hide it in the asynchronous callback before branching on the response.
 * The row kind depends on the attribute's data type and on how many values it lists. Two values
 * give a pair of checkboxes and more than two give a picker. For strings and numbers, one value or
 * none gives a free text field, and dates always get a date row.
 */
package com.normevo.moselemsc.fragments.user.memberinterestsmvp;

import android.content.Context;

import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.model.member.memberinterests.Interest;
import com.normevo.moselemsc.model.member.memberinterests.InterestAttribute;
import com.normevo.moselemsc.model.member.memberinterests.InterestGroup;

import java.util.ArrayList;

public class MemberInterestsOperationsImp implements MemberInterestPresenterOperations {


    private MemberInterestsViewOperations viewOperations;
    private Context context;
    private final MemberManager memberManager;
    private ArrayList<Interest> interests;

    public MemberInterestsOperationsImp(final Context context, MemberInterestsViewOperations _viewOperations, MemberManager memberManager) {
        this.context = context;
        this.viewOperations = _viewOperations;
        this.memberManager = memberManager;
    }

    @Override
    public void getMemberInterests(int memberId) {
        viewOperations.showLoaders();
        memberManager.getMemberInterests(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                if (response.isValid()) {
                    // The payload is cast to the interest list; the view's loadInterests then
                    // stores it and calls back into manageMemberInterests.
                    viewOperations.loadInterests((ArrayList<Interest>) response.getResponse());
                } else {
                    viewOperations.resetInterests();
                }
            }
        });
    }

    @Override
    public void manageMemberInterests(ArrayList<Interest> interests) {

        if (interests != null && !interests.isEmpty()) {
            setInterests(interests);
            for (Interest interest : interests) {
                // The header row is added first, so each interest's attribute rows appear below
                // it.
                viewOperations.showInterestName(interest);
                if (interest.getAttributes() != null && !interest.getAttributes().isEmpty()) {
                    for(InterestAttribute interestAttribute:interest.getAttributes())
                    {
                        // There is no default branch, so a data type code not listed below
                        // produces no row for that attribute.
                        switch (interestAttribute.getDataType())
                        {
                            case MemberInterestsFragment.INTEREST_TYPE_BOOLEAN:
                            {
                                // A boolean attribute with fewer than two values gets no row at
                                // all.
                                if(interestAttribute.getValues().size()==2)
                                {
                                    viewOperations.showRadioButtonInterest(interest,interestAttribute);
                                }else if (interestAttribute.getValues().size()>2)
                                {
                                    viewOperations.showPickerInterest(interest,interestAttribute);
                                }
                            }
                            break;
                            case MemberInterestsFragment.INTEREST_TYPE_DATE:
                            {
                                viewOperations.showDateInterest(interest, interestAttribute);
                            }
                            break;
                            case MemberInterestsFragment.INTEREST_TYPE_STRING:
                            {
                                // Example: a string attribute with the values S, M and L has three
                                // entries and goes to the picker; with a single entry it becomes a
                                // text field.
                                if(interestAttribute.getValues().size()==1)
                                {
                                    viewOperations.showSingleText(interest, interestAttribute,MemberInterestsFragment.INTEREST_TYPE_STRING);
                                }else if(interestAttribute.getValues().size()==2)
                                {
                                    viewOperations.showRadioButtonInterest(interest,interestAttribute);
                                }else if (interestAttribute.getValues().size()>2)
                                {
                                    viewOperations.showPickerInterest(interest,interestAttribute);
                                }else
                                {
                                    // No values are listed; the data type here is the string code,
                                    // so this is the same text field as in the one-value case.
                                    viewOperations.showSingleText(interest, interestAttribute,interestAttribute.getDataType());
                                }
                            }
                            break;
                            case MemberInterestsFragment.INTEREST_TYPE_INTEGER:
                            {
                                if(interestAttribute.getValues().size()==1)
                                {
                                    viewOperations.showSingleText(interest, interestAttribute,MemberInterestsFragment.INTEREST_TYPE_INTEGER);
                                }else if(interestAttribute.getValues().size()==2)
                                {
                                    viewOperations.showRadioButtonInterest(interest,interestAttribute);
                                }else if (interestAttribute.getValues().size()>2)
                                {
                                    viewOperations.showPickerInterest(interest,interestAttribute);
                                }else
                                {
                                    viewOperations.showSingleText(interest, interestAttribute,MemberInterestsFragment.INTEREST_TYPE_INTEGER);
                                }
                            }
                            break;
                            case MemberInterestsFragment.INTEREST_TYPE_DOUBLE:
                            {
                                if(interestAttribute.getValues().size()==1)
                                {
                                    viewOperations.showSingleText(interest, interestAttribute,MemberInterestsFragment.INTEREST_TYPE_DOUBLE);
                                }else if(interestAttribute.getValues().size()==2)
                                {
                                    viewOperations.showRadioButtonInterest(interest,interestAttribute);
                                }else if (interestAttribute.getValues().size()>2)
                                {
                                    viewOperations.showPickerInterest(interest,interestAttribute);
                                }else
                                {
                                    viewOperations.showSingleText(interest, interestAttribute,MemberInterestsFragment.INTEREST_TYPE_DOUBLE);
                                }
                            }
                            break;

                        }
                    }

                }

            }
        } else {
            viewOperations.resetInterests();
        }

    }

    @Override
    public void updateMemberInterest(InterestGroup interestGroup) {

        viewOperations.showLoaders();
        memberManager.updateMemberInterests(interestGroup, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                if (response.isValid()) {
                    // Success only shows the response message; the rows keep their edited values
                    // and are not reloaded.
                    viewOperations.showMessage(response.getResponseMessage());
                } else {
                    // A failed save hides the save icon through resetInterests, and the edits stay
                    // on screen.
                    viewOperations.resetInterests();
                }

            }
        });
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

}
