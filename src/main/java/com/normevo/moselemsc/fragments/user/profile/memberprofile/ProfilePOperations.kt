/*
 * Requests behind a member profile screen, which load a member, fetch lookup lists, save edits and
 * add an occupation or employer. Every method returns Unit, so no caller gets a value back from
 * any of them.
 */
package com.normevo.moselemsc.fragments.user.profile.memberprofile

import com.normevo.moselemsc.coredata.Member
import com.normevo.moselemsc.coredata.MemberDetails
import com.normevo.moselemsc.fragments.abstracts.BasePresenterOperations
import com.normevo.moselemsc.model.Employer
import com.normevo.moselemsc.model.MemberProfileProperties
import com.normevo.moselemsc.model.Occupation

interface ProfilePOperations : BasePresenterOperations {

    fun getMemberInfo(memberId: Int)

    /**
     * Overload that takes details and properties already in hand instead of an id.
     */
    fun getMemberInfo(member: MemberDetails, memberProfileProperties: MemberProfileProperties)

    fun getPrefixes()

    fun getSuffixes()

    fun getGenders()

    fun getMaritalStatus()

    fun getOccupations()

    /**
     * Unlike the other lookups, employers and supported resources are requested for one member id.
     */
    fun getEmployers(memberId: Int)

    fun getSupportedResources(memberId: Int)

    fun updateMemberProfile(member: Member)

    fun getEditProfile(member: MemberDetails, memberProfileProperties: MemberProfileProperties)

    fun addNewOccupation(occupation: Occupation)

    fun addNewEmployer(employer: Employer)
}
