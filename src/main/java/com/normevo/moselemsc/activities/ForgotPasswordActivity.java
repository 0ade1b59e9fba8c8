/*
 * Concrete DockActivity that ignores back stack changes and reports container id 0.
 */
package com.normevo.moselemsc.activities;

public class ForgotPasswordActivity extends DockActivity {

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public int getContentFrameId() {
        return 0;
    }

}
