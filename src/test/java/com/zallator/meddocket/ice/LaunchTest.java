/*
 * Launches the main activity under Robolectric with the stored first-launch flag in two states.
 * While the flag is unset, the registration form shows, and submitting it empty puts an error on
 * the name box. Once the flag is cleared, the login form shows instead.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zallator.meddocket.ice.settings.Settings;
import com.zallator.meddocket.ice.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsRegistrationAndAnEmptyNameIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.Etxtmobileno));

        // Submits with every box empty; the assertion checks only the error on the name box.
        activity.findViewById(R.id.btnSubmit).performClick();

        EditText name = activity.findViewById(R.id.Etxtusernm);
        assertEquals(activity.getString(R.string.user_name_req_err_msg), String.valueOf(name.getError()));
    }

    @Test
    public void laterLaunchShowsLogin() {
        // Stores the flag before the activity is built, so the launch below reads it.
        new Settings(RuntimeEnvironment.getApplication()).setFirstLaunch(false);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.Etxtpwd));
        assertTrue(Screen.texts(activity).contains(activity.getString(R.string.lbl_login)));
    }
}
