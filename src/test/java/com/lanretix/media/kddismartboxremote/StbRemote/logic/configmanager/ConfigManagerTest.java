/*
 * Checks that ConfigManager's settings store survives a rebuild of the manager, that its default
 * rows and operator id key are in place, and that a change listener fires only for its own key.
 * The manager is a singleton, so the test destroys any earlier instance first and again before
 * reading back, which makes the values come from the database.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** A setting written through ConfigManager is read back after the manager is rebuilt (from stbremote.db). */
    @Test
    public void settingWrittenAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a manager that an earlier test left holds that test's application (and its database)
        ConfigManager.getInstance(context).destroy();
        ConfigManager config = ConfigManager.getInstance(context);
        assertTrue(config.isAlive());
        SettingConfig settings = config.getSettingDBAccess();
        String operatorKey = context.getString(R.string.operator_id);
        // the default rows are there, and the resource key is the settings key
        assertEquals(SettingKeyType.CODE.PARENTAL_PASSWORD.getDefaultText(),
                settings.getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PARENTAL_PASSWORD)));
        assertEquals(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.OPERATOR_ID), operatorKey);

        List<String> changes = new ArrayList<>();
        settings.onProgramListInfoChangeListener(operatorKey, (key, value) -> changes.add(key + "=" + value));
        // The listener is registered for the operator key only, so writing "NEW_KEY" adds nothing
        // and the list holds exactly one entry.
        settings.setSetting(operatorKey, "0123");
        settings.setSetting("NEW_KEY", "x");
        assertEquals("[" + operatorKey + "=0123]", changes.toString());

        config.destroy();
        // A new instance after destroy reads the rows stored by the first one, not values kept in
        // memory.
        settings = ConfigManager.getInstance(context).getSettingDBAccess();
        assertEquals("0123", settings.getSetting(operatorKey));
        assertEquals("x", settings.getSetting("NEW_KEY"));
        // An unknown key reads as an empty string, not null.
        assertEquals("", settings.getSetting("NO_SUCH_KEY"));
    }
}
