/*
 * On creation, opens the same-named CP-package activity and finishes itself, both done by
 * BaseActivity.startActivity.
 */
package com.lanretix.media.gp.cooperation.mobile;

import android.os.Bundle;

public class TermsOfUse extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(TermsOfUse.class.getSimpleName());
    }
}
