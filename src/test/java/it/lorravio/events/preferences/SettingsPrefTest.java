/*
 * Two tests on the SettingsPref singleton. The first reads every flag's default, all tutorials
 * enabled and no GCM token. The second writes values through getInstance(), calls setup(app)
 * again, and expects the same values to be read back.
 */
package it.lorravio.events.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.lorravio.events.preferences.SettingsPref.SETTINGS_FLAG;
import it.lorravio.events.preferences.SettingsPref.SETTINGS_KEY;

/**
 * The settings the screens rest on: each flag's default on a fresh install, and a stored value read back after setup.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPrefTest {

    @Test
    public void freshInstallReadsEachFlagsDefault() {
        SettingsPref prefs = SettingsPref.getInstance();
        for (SETTINGS_FLAG flag : SETTINGS_FLAG.values()) {
            // The flag's name is the failure message, so a failing run says which flag does not
            // match its own defaultValue.
            assertEquals(flag.name(), flag.defaultValue, prefs.isSettingsPermissionForKey(flag));
        }
        assertTrue(prefs.isAllTutorialEnabled());
        assertNull(prefs.getValueForKey(SETTINGS_KEY.TOKEN_GCM));
    }

    @Test
    public void storedValuesSurviveANewSetup() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsPref.getInstance().setSettingsPermission(SETTINGS_FLAG.EXPO_BIKE_MI, false);
        // Writing true to this flag is what the later isAllTutorialEnabled check expects to read
        // back as false.
        SettingsPref.getInstance().setSettingsPermission(SETTINGS_FLAG.HOME_FRAGMENT_TUTORIAL, true);
        SettingsPref.getInstance().setSettingsValue(SETTINGS_KEY.TOKEN_GCM, "token");

        // setup(app) runs between the writes and the reads, so the test fails if the values do not
        // come back after setup.
        SettingsPref.getInstance().setup(app);
        assertFalse(SettingsPref.getInstance().isSettingsPermissionForKey(SETTINGS_FLAG.EXPO_BIKE_MI));
        assertFalse(SettingsPref.getInstance().isAllTutorialEnabled());
        assertEquals("token", SettingsPref.getInstance().getValueForKey(SETTINGS_KEY.TOKEN_GCM));
    }
}
