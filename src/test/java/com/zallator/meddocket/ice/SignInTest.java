/*
 * Checks first-launch registration and the later password login under Robolectric, driving the
 * screens through the App helper and reading results from Settings, toasts and started activities.
 * setUp builds a fresh Settings over the app for each test, so each login test registers first to
 * have a saved user.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zallator.meddocket.ice.settings.Settings;
import com.zallator.meddocket.ice.ui.MainActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1 and J2: registering the phone on the first launch, the password login after it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Settings settings;

    @Before
    public void setUp() {
        App.useDevice();
        settings = new Settings(App.app());
    }

    @Test
    public void registrationSavesTheUserAndOpensTheScanner() {
        // The lowercase name with a trailing space still registers as S1001, so the name must be
        // matched regardless of case and surrounding spaces.
        Intent next = App.register("anita desai ", "9822012345");

        assertEquals(ScanQRCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1001", settings.getUserID());
        assertFalse(settings.isFirstLaunch());
    }

    @Test
    public void registrationRefusesAWrongLengthNumberAndAnUnknownUser() {
        // Nine digits is one short of ten, so the screen rejects it locally with a string
        // resource.
        Activity main = App.submitRegistration("Anita Desai", "982201234");
        assertEquals(main.getString(R.string.incorrect_mobile_no_err_msg), ShadowToast.getTextOfLatestToast());

        main = App.submitRegistration("Nobody Known", "9000000000");
        // The count must exceed one because the earlier length toast is still counted, so this
        // waits for the service's reply.
        Screen.waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("User not registered. Please contact your school administrator.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // A refused registration must leave no user ID saved.
        assertNull(settings.getUserID());
    }

    @Test
    public void loginWithTheRightPasswordOpensTheScannerAndKeepsASavedPassword() {
        App.register("Anita Desai", "9822012345");

        Activity main = App.login("anita@123", true);

        assertEquals(ScanQRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A new MainActivity shows the password the earlier login kept, proving it was stored.
        Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("anita@123", ((EditText) next.findViewById(R.id.Etxtpwd)).getText().toString());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServiceMessage() {
        App.register("Anita Desai", "9822012345");

        Activity main = App.login("wrong", true);

        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // A rejected login must not store the password.
        assertNull(settings.getPassword());
    }
}
