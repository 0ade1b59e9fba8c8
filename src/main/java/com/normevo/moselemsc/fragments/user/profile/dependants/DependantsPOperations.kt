/*
 * Requests for loading or deleting a member's dependants; neither method returns a value.
 */
package com.normevo.moselemsc.fragments.user.profile.dependants

import com.normevo.moselemsc.coredata.Member

interface DependantsPOperations {

    fun getMemberDependants(memberId: Int, fromRoster: Boolean)

    fun deleteDependant(member: Member)

}
