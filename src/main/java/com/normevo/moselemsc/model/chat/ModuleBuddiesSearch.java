package com.normevo.moselemsc.model.chat;

import com.normevo.moselemsc.coredata.Member;
import java.util.ArrayList;

/**
 * The member's buddies for a reservation, grouped by how well they match the module and the
 * buddy list type.
 */
public class ModuleBuddiesSearch {

    private ArrayList<Member> moduleAndTypeMatchingBuddies;
    private ArrayList<Member> moduleMatchingBuddies;
    private ArrayList<Member> otherBuddies;

    public ModuleBuddiesSearch() {
    }

    public ArrayList<Member> getModuleAndTypeMatchingBuddies() {
        return moduleAndTypeMatchingBuddies;
    }

    public ArrayList<Member> getModuleMatchingBuddies() {
        return moduleMatchingBuddies;
    }

    public ArrayList<Member> getOtherBuddies() {
        return otherBuddies;
    }
}
