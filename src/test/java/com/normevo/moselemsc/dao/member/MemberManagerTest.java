/*
 * Exercises member sign-in, password reset, self-registration and profile saving through
 * MemberManager for the club chosen in setUp. setUp keeps the Client returned by app.club so the
 * helpers can copy its company and site ids into each request. Each call runs through app.await,
 * and the returned Response is checked with isValid, getResponse or getResponseMessage. Several
 * tests change stored state and read it back in the same test, so their steps only hold in the
 * order written.
 */
package com.normevo.moselemsc.dao.member;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.dining.model.RequestHeader;
import com.normevo.moselemsc.dao.member.model.MemberRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberManagerTest {

    private AppDriver app;
    private Client client;
    private MemberManager memberManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        client = app.club("moselemsc");
        memberManager = new MemberManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds a Member carrying just the credentials plus the club's company and site ids and
     * passes it to validateMember; on success callers read the member from getResponse, on failure
     * the text from getResponseMessage.
     */
    private Response signIn(String memberNumber, String password) {
        Member member = new Member();
        member.setMemberNumber(memberNumber);
        member.setPassword(password);
        member.setCompanyId(client.getCompanyId());
        member.setSiteId(client.getSiteId());
        return app.await(callback -> memberManager.validateMember(member, callback));
    }

    @Test
    public void validateMemberAcceptsTheRightPasswordAndRefusesAWrongOne() {
        // Number 1001 with its right password resolves to member id 101; changing one character of
        // the password makes isValid false and gives the combined number-or-password message.
        Response right = signIn("1001", "golf123");
        assertTrue(right.isValid());
        assertEquals(101, ((Member) right.getResponse()).getMemberId().intValue());

        Response wrong = signIn("1001", "golf124");
        assertFalse(wrong.isValid());
        assertEquals("Invalid member number or password", wrong.getResponseMessage());
    }

    @Test
    public void forgotPasswordSendsTheResetToTheMembersEmailAndRefusesAnUnknownMember() {
        Response known = app.await(callback -> memberManager.forgotPassword("1001", callback));
        assertTrue(known.isValid());
        assertEquals("A link to reset your password has been sent to john.smith@example.com", known.getResponse());

        // An unknown member number is refused, and the message echoes the number that was sent.
        Response unknown = app.await(callback -> memberManager.forgotPassword("9999", callback));
        assertFalse(unknown.isValid());
        assertEquals("No member found with member number or email 9999", unknown.getResponseMessage());
    }

    /**
     * Fills the fields registration needs, putting the same address in both email and
     * primaryEmail, and submits it with the club's company and site ids.
     */
    private Response register(String email) {
        // As the registration screen builds the request.
        Member member = new Member();
        member.setFirstName("Ann");
        member.setLastName("Green");
        member.setEmail(email);
        member.setPrimaryEmail(email);
        member.setPhone("610-555-0150");
        member.setCompanyId(client.getCompanyId());
        member.setSiteId(client.getSiteId());
        return app.await(callback -> memberManager.registerMember(member, callback));
    }

    @Test
    public void registerMemberAcceptsANewEmailAndRefusesTheSameEmailAgain() {
        Response first = register("ann.green@example.com");
        assertTrue(first.isValid());
        assertTrue(((String) first.getResponse()).startsWith("Thank you, Ann."));

        // The same address registered a second time in the test is refused because the first
        // sign-up is still waiting, and the message quotes the address.
        Response second = register("ann.green@example.com");
        assertFalse(second.isValid());
        assertEquals("A sign-up request for ann.green@example.com is already waiting for the club", second.getResponseMessage());
    }

    @Test
    public void aSavedProfileChangeIsReadBack() {
        MemberDetails details = (MemberDetails) app.await(callback -> memberManager.getMember(101, callback)).getResponse();
        assertEquals("610-555-0101", details.getCellPhone());

        // As the profile screen sends the edited member, with the signed-in member in the header.
        details.setCellPhone("610-555-0199");
        // The save is wrapped in a MemberRequest whose RequestHeader names member 101; the
        // read-back confirms the new cell phone was stored while the display name stayed as it
        // was.
        Response saved = app.await(callback -> memberManager.saveMember(new MemberRequest(details, new RequestHeader(101, 2)), callback));
        assertTrue(saved.isValid());

        MemberDetails readBack = (MemberDetails) app.await(callback -> memberManager.getMember(101, callback)).getResponse();
        assertEquals("610-555-0199", readBack.getCellPhone());
        assertEquals("John Smith", readBack.getDisplayName());
    }
}
