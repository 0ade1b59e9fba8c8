/*
 * Checks ProfileManager's roster search and committee listing for the club chosen in setUp, with
 * each query made through app.await and its list read from getResponse.
 */
package com.normevo.moselemsc.dao.profile;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.model.member.Committee;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {

    private AppDriver app;
    private ProfileManager profileManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        profileManager = new ProfileManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theRosterListsTheMembersMatchingTheQueryAndCommitteesAreTheMembers() {
        // The roster query matches names as well as member numbers: "smith" returns three members
        // with member 101 first by full name, and "2002" returns member 104 alone.
        ArrayList<Member> smiths = (ArrayList<Member>) app.await(callback -> profileManager.loadRosterMembers("smith", callback)).getResponse();
        assertEquals(3, smiths.size());
        assertEquals("John Smith", smiths.get(0).getFullName());

        ArrayList<Member> byNumber = (ArrayList<Member>) app.await(callback -> profileManager.loadRosterMembers("2002", callback)).getResponse();
        assertEquals(1, byNumber.size());
        assertEquals(104, byNumber.get(0).getMemberId().intValue());

        // Committees are fetched per member id: 101 belongs to two, with the greens committee
        // first, and 104 to none, which still comes back as a list, of size zero.
        ArrayList<Committee> committees = (ArrayList<Committee>) app.await(callback -> profileManager.loadMemberCommittees(101, callback)).getResponse();
        assertEquals(2, committees.size());
        assertEquals("Greens Committee", committees.get(0).getCommitteeName());
        assertEquals(0, ((ArrayList<?>) app.await(callback -> profileManager.loadMemberCommittees(104, callback)).getResponse()).size());
    }
}
