/*
 * Files bug reports through BugReportManager and checks what the server stores. A report with a
 * subject is accepted and returns ticket id 1. It is stored under bugReports with the trace and
 * the description joined into one description. A report without a subject is refused with the
 * server's message.
 */
package com.normevo.moselemsc.dao.bugreport;

import com.fasterxml.jackson.databind.JsonNode;
import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.dao.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BugReportManagerTest {

    private AppDriver app;
    private BugReportManager bugReportManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        bugReportManager = new BugReportManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds a report with a fixed description, email and trace, so the two calls in the test
     * differ only in the subject.
     */
    private Response file(String subject) {
        BugReport bugReport = new BugReport();
        bugReport.setSubject(subject);
        bugReport.setDescription("The sheet does not scroll");
        bugReport.setEmail("admin@moselemsc.example.com");
        bugReport.setTrace("App Version 1.0.27");
        return app.await(callback -> bugReportManager.fileBugReport(bugReport, callback));
    }

    @Test
    public void aReportIsFiledAsATicketAndOneWithoutSubjectIsRefused() {
        Response filed = file("Tee sheet");
        assertTrue(filed.isValid());
        // Reading through Number accepts whichever boxed numeric type the parser gives. The value
        // 1 means this is the first ticket on a fresh server.
        assertEquals(1, ((Number) filed.getResponse()).intValue());
        // app.server.list reads the server's stored records, so index 0 is the ticket just filed.
        JsonNode ticket = app.server.list("bugReports").get(0);
        // The stored description is the trace, then <br/>, then "Description : " and the typed
        // text. So the joining happens before the record is stored.
        assertEquals("App Version 1.0.27<br/>Description : The sheet does not scroll", ticket.path("description").asText());
        assertEquals("admin@moselemsc.example.com", ticket.path("email").asText());

        // The subject is null here, not an empty string.
        Response noSubject = file(null);
        assertFalse(noSubject.isValid());
        assertEquals("Please enter a subject", noSubject.getResponseMessage());
    }
}
