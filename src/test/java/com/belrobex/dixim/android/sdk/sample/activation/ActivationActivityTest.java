/*
 * Starts ActivationActivity with the device key location that EnvironmentUtil gives for the
 * player, as the app does before protected playback. It accepts the EULA, then waits up to 15 s
 * for the invalid-server-response message. Finally it checks that the activity's result is
 * ACTIVATION_ERROR and that the abridged activation check still reports the app as not activated.
 */
package com.belrobex.dixim.android.sdk.sample.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.sdk.sample.R;
import com.belrobex.dixim.android.util.EnvironmentUtil;
import com.lanretix.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    @Test
    public void theLicenceServerRefusesAndNoDeviceKeyIsWritten() {
        Context context = RuntimeEnvironment.getApplication();
        // as the app asks for it before protected playback
        Intent intent = new Intent(context, ActivationActivity.class).putExtra(ActivationClientDefinition.EXTRA_DEVICE_KEY,
                EnvironmentUtil.getPrivateDataHome(context, EnvironmentUtil.ACTIVATE_DATA_HOME.PLAYER));
        // setup takes the activity through create, start and resume, so its first screen is shown.
        Activity activity = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        assertNotNull(activity);
        Host.pump(300);
        // Host.tap with a text taps the view that shows it, here the platform's OK label.
        Host.tap(context.getString(android.R.string.ok)); // the EULA
        String refusal = context.getString(R.string.activation_failed_invalid_server_res);
        // The message is read from the app's resources, so the check follows whatever string the
        // build uses.
        assertTrue(Host.pumpUntil(() -> Host.screenTexts().stream().anyMatch(t -> t.contains(refusal)), 15000));
        assertEquals(ActivationResultCode.ACTIVATION_ERROR, shadowOf(activity).getResultCode());
        assertFalse(EnvironmentUtil.isActivatedAbridgedCheck(context));
    }
}
