/*
 * Loads the event locations through LocationsManager and checks that they arrive as a list of
 * typed Location objects. The fixture holds three locations, and the second has id 2.
 */
package com.normevo.moselemsc.dao.locations;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.model.Location;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationsManagerTest {

    private AppDriver app;
    private LocationsManager locationsManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        locationsManager = new LocationsManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void eventLocationsArriveAsTypedLocations() {
        Response response = app.await(callback -> locationsManager.loadEventLocations(callback));
        assertTrue(response.isValid());
        // The cast is unchecked, so reading an id and a name from an element is what proves the
        // elements are Location objects.
        ArrayList<Location> locations = (ArrayList<Location>) response.getResponse();
        assertEquals(3, locations.size());
        // Index 1 is expected to hold id 2, so the list must keep the server's order.
        assertEquals(2, locations.get(1).getLocationId());
        assertEquals("Grill Room", locations.get(1).getLocationName());
    }
}
