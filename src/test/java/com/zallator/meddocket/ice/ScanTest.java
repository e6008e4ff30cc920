/*
 * Builds the QR scanning activity and answers its scanner intent as if the scanner app had
 * returned, then checks which screen opens next. A code of the form Id=<id> opens the profile with
 * the id and scan location. Any other form toasts an error and opens nothing, and a cancel toasts
 * and opens the dashboard. Starting the activity also posts a notice that a newer version exists.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zallator.meddocket.ice.ui.DashBoardActivity;
import com.zallator.meddocket.ice.ui.QRActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: the scanner app's intent, its result, and the update notice on start. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The toast text for a code that fails the format checks.
     */
    private static final String BAD_CODE = "Error Scanning QR Code, Please try again";

    @Before
    public void setUp() {
        App.register("Rahul Kulkarni", "9822054321");
        shadowOf(App.app()).grantPermissions(Manifest.permission.CAMERA);
    }

    private Activity scanner() {
        return Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
    }

    private void scanned(Activity activity, int resultCode, Intent data) {
        // Takes the intent the activity sent to the scanner app and answers it with the given
        // result.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(activity).receiveResult(scan, resultCode, data);
    }

    private Intent result(String code) {
        // Packs the code and a scan location as the extras of the scanner's reply.
        return new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_LOCATION", "Main gate");
    }

    @Test
    public void aScannedCodeOpensTheProfileAndANewerVersionIsNotified() {
        Activity activity = scanner();
        NotificationManager nm = (NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice depends on a web reply, so this waits until exactly one notification is
        // posted.
        Screen.waitFor(() -> shadowOf(nm).size() == 1);
        assertEquals(activity.getString(R.string.app_update_available_msg),
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

        scanned(activity, Activity.RESULT_OK, result("Id=ST2001"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ST2001", next.getStringExtra("UserID"));
        assertEquals("Main gate", next.getStringExtra("address"));
    }

    @Test
    public void theCodeMustBeginWithIdAndHoldAnEqualsSign() {
        // Three failing forms: no Id prefix, Id without an equals sign, and an empty code.
        for (String code : new String[] {"ST2001", "Id ST2001", ""}) {
            Activity activity = scanner();
            scanned(activity, Activity.RESULT_OK, result(code));
            assertEquals(code, BAD_CODE, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        Activity activity = scanner();
        // With two equals signs, the id passed on is ST2003, not school=ST2003.
        scanned(activity, Activity.RESULT_OK, result("Id=school=ST2003"));
        assertEquals("ST2003", shadowOf(activity).getNextStartedActivity().getStringExtra("UserID"));
    }

    @Test
    public void aCancelledScanOpensTheDashboard() {
        Activity activity = scanner();

        // A cancel carries no data intent.
        scanned(activity, Activity.RESULT_CANCELED, null);

        assertEquals("Scan is Cancelled!", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
