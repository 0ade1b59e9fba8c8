/*
 * Checks that a transport failure reaches the caller's callback as a failed Response rather than
 * as an exception. The driver is stopped before the call, so forgotPassword cannot reach the
 * server. The result must be invalid, carry no payload, and hold CallbackAdapter's
 * connection-timeout message.
 */
package com.normevo.moselemsc.dao.api.retrofit;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aCallToAStoppedServerReachesTheCallbackAsAFailedResponse() {
        // Stopping here means tearDown stops the driver a second time, so the test also needs a
        // repeated stop to pass without error.
        app.stop();
        MemberManager memberManager = new MemberManager(AppDriver.context());

        Response response = app.await(callback -> memberManager.forgotPassword("1001", callback));
        assertFalse(response.isValid());
        assertNull(response.getResponse());
        // The message is compared to the constant itself, so changing the constant's text does not
        // break this test.
        assertEquals(CallbackAdapter.NETWORK_ERROR_CONNECTION_TIMOEUT, response.getResponseMessage());
    }
}
