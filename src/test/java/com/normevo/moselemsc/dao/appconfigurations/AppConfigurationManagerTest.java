/*
 * Reads statement properties through AppConfigurationManager for different screen ids and checks
 * that each gets its own settings. Screen 1 shows the minimum type. Screen 2 hides the minimum
 * type but shows the credit book. Screen 3 is refused.
 */
package com.normevo.moselemsc.dao.appconfigurations;

import com.normevo.moselemsc.AppDriver;
import com.normevo.moselemsc.model.payment.StatementProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationManagerTest {

    private AppDriver app;
    private AppConfigurationManager appConfigurationManager;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.club("moselemsc");
        appConfigurationManager = new AppConfigurationManager(AppDriver.context());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void statementPropertiesAreThoseOfTheAskedScreen() {
        // The payload is cast without an isValid check, so this line relies on screen ids 1 and 2
        // both existing in the fixture.
        StatementProperties monthly = (StatementProperties) app.await(callback -> appConfigurationManager.getStatementProperties(1, callback)).getResponse();
        assertTrue(monthly.getMinimumProperties().isShowMinimumType());

        StatementProperties recent = (StatementProperties) app.await(callback -> appConfigurationManager.getStatementProperties(2, callback)).getResponse();
        assertFalse(recent.getMinimumProperties().isShowMinimumType());
        assertTrue(recent.isShowCreditBook());

        // For id 3 only validity is asserted; neither the payload nor the message is checked.
        assertFalse(app.await(callback -> appConfigurationManager.getStatementProperties(3, callback)).isValid());
    }
}
