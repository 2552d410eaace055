/*
 * Shows the DMP settings screen, inflated from dmp_preferences, in a fragment that replaces the
 * activity's content view, and checks for enabled ADB on every resume.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.belrobex.dixim.android.sdk.sample.R;

public class DmpSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new DmpPreferenceFragment())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first time ADB is found enabled, check shows its dialog, which finishes the activity
        // on dismiss; later resumes finish at once until clear() is called.
        if (DeveloperModeChecker.check(this, getString(R.string.sys_start_err_developer_mode_msg))) {
            return;
        }
    }

    public static class DmpPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            addPreferencesFromResource(R.xml.dmp_preferences);
        }
    }
}
