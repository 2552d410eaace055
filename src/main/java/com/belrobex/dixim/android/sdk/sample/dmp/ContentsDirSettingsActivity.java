/*
 * Shows the contents-directory preference screen, inflated from contents_dir_preferences, in a
 * fragment that replaces the activity's content view. Each resume runs DeveloperModeChecker.check:
 * the first time ADB is found enabled it shows a dialog that finishes the activity on dismiss, and
 * later checks finish the activity at once until clear() is called.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.belrobex.dixim.android.sdk.StorageCompatUtil;
import com.belrobex.dixim.android.sdk.sample.R;

import java.io.File;

public class ContentsDirSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new ContentsDirPreferenceFragment())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DeveloperModeChecker.check(this, getString(R.string.sys_start_err_developer_mode_msg))) {
            return;
        }
    }

    public static class ContentsDirPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            addPreferencesFromResource(R.xml.contents_dir_preferences);
            initPreference();
        }

        /**
         * Disables the storage selection list when fewer than two external files directories come
         * back: one directory gives length 1 and disables it, while two or more leave it enabled.
         */
        private void initPreference() {
            ListPreference storageSelectPreference = findPreference(getString(R.string.preference_key_preferred_storage_index));

            File[] files = StorageCompatUtil.getExternalFilesDirsCompat(getActivity());
            if (files.length < 2) {
                storageSelectPreference.setEnabled(false);
            }

        }
    }
}
