/*
 * Checks that an employer added through MemberManager then shows up in LookUpManager's employer
 * list for member 101. setUp selects the club with app.club before building the manager from
 * AppDriver.context(), and tearDown stops the driver; each manager call goes through app.await,
 * whose result is read with getResponse.
 */
package com.normevo.moselemsc.dao.lookup;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.model.Employer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LookUpManagerTest {

    private AppDriver app;
    private LookUpManager lookUpManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        lookUpManager = new LookUpManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anEmployerAddedFromTheProfileIsListed() {
        // As the profile screen adds an employer the member typed.
        MemberManager memberManager = new MemberManager(AppDriver.context());
        Employer added = (Employer) app.await(callback -> memberManager.addNewEmployer(new Employer(1, "Keystone Mills"), callback)).getResponse();
        ArrayList<Employer> employers = (ArrayList<Employer>) app.await(callback -> lookUpManager.getEmployers(101, callback)).getResponse();
        // Four employers are expected once the add is done, with the added one at index 0, matched
        // by the id the add returned rather than the id 1 the new Employer was built with.
        assertEquals(4, employers.size());
        assertEquals(added.getEmployerId(), employers.get(0).getEmployerId());
        assertEquals("Keystone Mills", employers.get(0).getName());
    }
}
