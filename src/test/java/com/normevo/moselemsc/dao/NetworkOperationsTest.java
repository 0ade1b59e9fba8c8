/*
 * Checks, against the AppDriver's test server with the club selected, how manager responses reach
 * the caller. A list payload must come back as an ArrayList of the model with its nested lists
 * typed. A refused call must come back invalid, with the server's message and no payload. Each
 * test gets a fresh driver and a LookUpManager built on the driver's context, and tearDown stops
 * the driver.
 */
package com.normevo.moselemsc.dao;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.lookup.Country;
import com.normevo.moselemsc.dao.lookup.LookUpManager;
import com.normevo.moselemsc.dao.lookup.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkOperationsTest {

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
    public void aListPayloadArrivesAsAnArrayListOfTheModelWithNestedListsTyped() {
        // getCountries takes no id. The fixture holds three countries: the second has a state with
        // id 5 at index 1, and the third has no states.
        Response response = app.await(callback -> lookUpManager.getCountries(callback));
        assertTrue(response.isValid());
        // The cast is unchecked, so a wrongly typed element would only fail when it is used. The
        // reads of a nested State below are what make the element types part of the check.
        ArrayList<Country> countries = (ArrayList<Country>) response.getResponse();
        assertEquals(3, countries.size());
        State quebec = countries.get(1).getStates().get(1);
        assertEquals(5, quebec.getStateId());
        assertEquals("Quebec", quebec.getStateName());
        // A country without states is expected to carry an empty list, not null.
        assertTrue(countries.get(2).getStates().isEmpty());

        // A refused call keeps the server's message and carries no payload.
        Response refused = app.await(callback -> lookUpManager.getEmployers(999, callback));
        assertFalse(refused.isValid());
        assertNull(refused.getResponse());
        // The message is compared verbatim, so it must match the server's text exactly.
        assertEquals("Member 999 not found", refused.getResponseMessage());
    }
}
