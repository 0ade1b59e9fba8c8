/*
 * Checks what the on-device store keeps between launches by writing through the managers and
 * reading back through other paths. save fetches a club with ClientManager and stores it, and keep
 * writes a member's credential record with MemberManager, deleting it first. The club test reloads
 * through Configuration, and the credential test asks MemberManager for the default member of each
 * client.
 */
package com.normevo.moselemsc.dao.sqlitedb;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberCD;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.client.ClientManager;
import com.normevo.moselemsc.dao.member.MemberManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The clubs and sign-in credentials the app keeps on the device between launches.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The helper is a singleton bound to the first test's files; each test gets a fresh store.
        DBHelper.instance = null;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Client save(String clubId) {
        ClientManager clientManager = new ClientManager(AppDriver.context());
        // As the splash screen keeps a club it has fetched.
        Client client = (Client) app.await(callback -> clientManager.loadCient(clubId, callback)).getResponse();
        // The client's UK is set to its client id before saving; the test relies on it when it
        // expects two stored clubs after saving moselemsc twice and gx1 once.
        client.setClientUK(client.getClientId());
        assertTrue(app.await(callback -> clientManager.saveClient(client, callback)).isValid());
        return client;
    }

    @Test
    public void aSavedClubIsLoadedAtTheNextLaunchTheDefaultOneFirst() {
        Client moselem = save("moselemsc");
        save("moselemsc");
        save("gx1");

        // Clearing the configured client before loadClient makes the club come from the store
        // rather than from memory; it should be client 1, with the same services root as the
        // fetched club and company and site ids of 1.
        Configuration.getInstance().setClient(null);
        Configuration.getInstance().loadClient();
        Client loaded = Configuration.getInstance().getClient();
        assertEquals(1, loaded.getClientId());
        assertEquals("Moselem Springs Country Club", loaded.getClientName());
        assertEquals(moselem.getServicesRoot(), loaded.getServicesRoot());
        assertEquals(1, loaded.getCompanyId());
        assertEquals(1, loaded.getSiteId());
        assertEquals(2, DBHelper.getInstance(AppDriver.context()).getClients().size());
    }

    private MemberCD keep(int memberId, String memberNumber, String password, int clientId) {
        // As the login screen keeps the signed-in member's credentials.
        Member member = new Member();
        member.setMemberId(memberId);
        member.setMemberUK(memberId);
        member.setMemberNumber(memberNumber);
        member.setPassword(password);
        member.setClientId(clientId);
        // getMemberCd turns the Member into the stored credential record, and the delete runs
        // before the save so any record already kept for this member is cleared first.
        MemberCD memberCD = member.getMemberCd();
        MemberManager memberManager = new MemberManager(AppDriver.context());
        memberManager.deleteMemberCD(memberCD);
        memberManager.saveMemberCD(memberCD);
        return memberCD;
    }

    @Test
    public void keptCredentialsSignTheLastMemberInUntilHeSignsOut() {
        MemberManager memberManager = new MemberManager(AppDriver.context());
        MemberCD john = keep(101, "1001", "golf123", 1);
        keep(104, "2002", "tennis123", 1);
        keep(105, "3003", "brown123", 2);

        // With members 101 and 104 kept for client 1, the default member for client 1 is 104, the
        // later of the two, returned with its number and password; member 105 is kept for client
        // 2.
        MemberCD signedIn = memberManager.getDefaultMember(1);
        assertEquals(104, signedIn.getMemberId().intValue());
        assertEquals("2002", signedIn.getMemberNumber());
        assertEquals("tennis123", signedIn.getPassword());

        // deleteMemberCDExtended on member 101's record leaves client 1 with no default member,
        // although 104 was its default, while client 2's default, 105, is unaffected.
        memberManager.deleteMemberCDExtended(john);
        assertNull(memberManager.getDefaultMember(1));
        assertEquals(105, memberManager.getDefaultMember(2).getMemberId().intValue());
    }
}
