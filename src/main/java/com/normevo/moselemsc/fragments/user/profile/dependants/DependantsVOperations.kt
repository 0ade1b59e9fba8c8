/*
 * Display callbacks for a dependants list, which show the list, hide it, or drop one member from
 * it.
 */
package com.normevo.moselemsc.fragments.user.profile.dependants

import com.normevo.moselemsc.coredata.Member
import com.normevo.moselemsc.fragments.abstracts.BaseViewOperations

import java.util.ArrayList

interface DependantsVOperations : BaseViewOperations {

    fun hideDependants()

    fun showDependants(members: ArrayList<Member>)

    fun removeMember(member: Member)

}
