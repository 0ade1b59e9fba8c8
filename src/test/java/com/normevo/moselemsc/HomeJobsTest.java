package com.normevo.moselemsc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/**
 * The jobs of home, notifications, push messages, web and PDF pages, settings and the remaining
 * screens, each run from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeJobsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void eachCallIsLoggedWithWhatWasSentAndWhatCameBack() {
        ShadowLog.clear();
        app.signIn("1001", "golf123");

        String log = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebServices")) {
            log += item.msg + "\n";
        }
        assertTrue(log, log.contains("sent POST " + app.server.url()) && log.contains("golf123"));
        assertTrue(log, log.contains("received 200 " + app.server.url()) && log.contains("\"responseCode\""));
    }
}
