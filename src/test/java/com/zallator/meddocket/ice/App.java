package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallator.meddocket.ice.ui.MainActivity;
import com.zallator.meddocket.ice.ui.QRActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's parts that a test sets (the device id, granted permissions) and the first steps that
 * most jobs begin with, driven through the app's screens.
 */
public final class App {

    public static final String DEVICE = "a1b2c3d4e5f60718";

    private App() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** This phone's device id, as Settings.Secure and the telephony service give it, readable. */
    public static void useDevice() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
    }

    /** Fills in and submits the first launch's registration screen. */
    public static Activity submitRegistration(String name, String mobile) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.Etxtusernm)).setText(name);
        ((EditText) main.findViewById(R.id.Etxtmobileno)).setText(mobile);
        main.findViewById(R.id.btnSubmit).performClick();
        return main;
    }

    /** Registers this phone on the first launch's screen and returns the screen that then starts. */
    public static Intent register(String name, String mobile) {
        useDevice();
        int toasts = ShadowToast.shownToastCount();
        Activity main = submitRegistration(name, mobile);
        Screen.waitFor(() -> main.isFinishing() || ShadowToast.shownToastCount() > toasts);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName());
        return next;
    }

    /** The profile screen as a scan of the student's code at the place opens it. */
    public static Activity profile(String studentId, String address) {
        Intent scan = new Intent(app(), QRActivity.class).putExtra("UserID", studentId).putExtra("address", address);
        return Robolectric.buildActivity(QRActivity.class, scan).setup().get();
    }

    /** Runs the steps while the app's web calls can't reach the service: a proxy on a closed port. */
    public static void unreachable(Runnable steps) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** Logs in on a later launch's screen and waits for the service's answer. */
    public static Activity login(String password, boolean save) {
        int toasts = ShadowToast.shownToastCount();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.Etxtpwd)).setText(password);
        ((CheckBox) main.findViewById(R.id.saveLoginCheckBox)).setChecked(save);
        main.findViewById(R.id.btnLogin).performClick();
        Screen.waitFor(() -> main.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return main;
    }
}
