/*
 * Display operations for a member profile screen. The screen receives lookup lists to fill its
 * fields, a member with its properties for viewing or editing, and fresh lists after an occupation
 * or employer is added. It also extends the base view operations.
 */
package com.normevo.moselemsc.fragments.user.profile.memberprofile

import com.normevo.moselemsc.coredata.MemberDetails
import com.normevo.moselemsc.dao.lookup.MaritalStatus
import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations
import com.normevo.moselemsc.model.Employer
import com.normevo.moselemsc.model.MemberPart
import com.normevo.moselemsc.model.MemberProfileProperties
import com.normevo.moselemsc.model.Occupation

import java.util.ArrayList

interface ProfileVOperations : BaseViewOperations {
    fun loadSuffixes(suffixes: ArrayList<MemberPart>)

    fun loadPrefixes(prefixes: ArrayList<MemberPart>)

    /**
     * These spell out java.util.ArrayList in full, which is the same type as the imported
     * ArrayList above.
     */
    fun loadGenders(genders: java.util.ArrayList<MemberPart>)

    fun loadMaritalStatus(maritalStatus: java.util.ArrayList<MaritalStatus>)

    fun loadOccupations(occupations: java.util.ArrayList<Occupation>)

    fun loadEmployers(employer: java.util.ArrayList<Employer>)

    fun showMember(member: MemberDetails, memberProfileProperties: MemberProfileProperties)

    fun showEditProfile(member: MemberDetails, memberProfileProperties: MemberProfileProperties)

    fun hideAllViews()

    fun showViews()

    /**
     * Unlike the load methods, these two accept lists whose elements may be null.
     */
    fun showNewEmployerAdded(employers: ArrayList<Employer?>)

    fun showNewOccupationAdded(occupations: ArrayList<Occupation?>)

}
