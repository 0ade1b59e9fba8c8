/*
 * Checks club lookup and branding through ClientManager. setUp selects no club, so the first test
 * looks a club up by its string id with none chosen. A known id must come back with client id 1
 * and the test server's URL as its services root, while an unknown id is refused with a message
 * that names it. The second test selects the club itself, then reads its theme and font families
 * for the id "2" and finds that "1" has no fonts.
 */
package com.normevo.moselemsc.dao.client;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.theme.Font;
import com.normevo.moselemsc.theme.Theme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {

    private AppDriver app;
    private ClientManager clientManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        clientManager = new ClientManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void loadCientGivesTheClubOfTheIdAndRefusesAnUnknownId() {
        Response known = app.await(callback -> clientManager.loadCient("moselemsc", callback));
        assertTrue(known.isValid());
        Client client = (Client) known.getResponse();
        assertEquals(1, client.getClientId());
        assertEquals("Moselem Springs Country Club", client.getClientName());
        // The services root is expected to be the test server's own URL rather than a fixed
        // address.
        assertEquals(app.server.url(), client.getServicesRoot());

        Response unknown = app.await(callback -> clientManager.loadCient("nosuchclub", callback));
        assertFalse(unknown.isValid());
        assertEquals("Club 'nosuchclub' not found", unknown.getResponseMessage());
    }

    @Test
    public void theClubsThemeAndFontsArriveTypedForTheAndroidPlatform() {
        // The club is selected here because setUp leaves none chosen for this class.
        app.club("moselemsc");

        Response theme = app.await(callback -> clientManager.getAppTheme("2", callback));
        // The colour is reached through the palette and then the primary colour, so each nested
        // object must be parsed typed.
        assertEquals("#1B4D3E", ((Theme) theme.getResponse()).getPalette().getPrimaryColor().getColorCode());

        Response fonts = app.await(callback -> clientManager.getClientFontFamily("2", callback));
        ArrayList<Font> fontList = (ArrayList<Font>) fonts.getResponse();
        assertEquals(2, fontList.size());
        assertEquals("Montserrat-Bold", fontList.get(1).getFontName());

        // For id "1" the fixture has no fonts, and this is reported as a failed response rather
        // than an empty list.
        assertFalse(app.await(callback -> clientManager.getClientFontFamily("1", callback)).isValid());
    }
}
