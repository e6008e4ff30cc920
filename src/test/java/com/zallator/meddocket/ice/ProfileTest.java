/*
 * Drives the profile screen that a scan opens, through the App and Screen helpers, while the
 * service's replies land on the main looper. Each test first registers a scanner user, grants
 * storage writes and mounts external storage. It then checks several things for a given student
 * id: what the screen shows, the key-information and contacts views behind its buttons, and the
 * call intent a tapped number raises after its confirmation dialog. It also checks the toasts for
 * an unreadable device id, an unreachable service and a number too long to dial.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallator.meddocket.ice.fragments.BaseFragment;
import com.zallator.meddocket.ice.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J4, J6 and J7: the student's profile, key medical information and contacts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Runs before every test, so each lookup starts from a registered user with external
        // storage writable.
        App.register("Rahul Kulkarni", "9822054321");
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The profile screen as a scan opens it, once the service's reply has landed. */
    private Activity profile(String studentId) {
        Activity activity = App.profile(studentId, "Main gate");
        // Either condition ends the wait, so a reply that yields only a message, with no key-info
        // button, still returns.
        Screen.waitFor(() -> activity.findViewById(R.id.btnProfileKeyInfo) != null
                || Screen.texts(activity).size() > 1);
        return activity;
    }

    private void assertShows(Activity activity, String... texts) {
        // Polls until every expected text is shown somewhere on the screen; order, position and
        // extra texts do not matter.
        Screen.waitFor(() -> Screen.texts(activity).containsAll(Arrays.asList(texts)));
    }

    private Intent callFrom(Activity activity, View number) {
        // The tap opens a confirmation dialog; only its positive button raises the call, and the
        // wait covers a start that lands later on the main looper.
        number.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the intent off the queue, so a later call in the same test reads the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theProfileShowsTheStudentEachEmergencyNumberOnceAndANumberCalls() {
        Activity activity = profile("ST2001");

        assertShows(activity, "Aarav Sharma", "12, Lotus Apartments, Miramar, Panaji, Goa 403001", "B+",
                "12/Male", "7/A", "14", "GV-2013-0147", "9876543210", "9123456780");
        ViewGroup numbers = activity.findViewById(R.id.ContactContainer);
        // Compares only the container's own texts, so a number repeated inside it fails here even
        // though assertShows above ignores duplicates.
        assertEquals(Arrays.asList("9876543210", "9123456780"), Screen.texts(numbers));
        ImageView photo = activity.findViewById(R.id.imgProfile);
        // The photo arrives apart from the texts, so this waits until the image view holds a
        // bitmap drawable with a real bitmap.
        Screen.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        Intent call = callFrom(activity, numbers.getChildAt(0));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void aLandlineNumberIsDialledWithItsLeadingZero() {
        Activity activity = profile("ST2004");
        assertShows(activity, "08322445566");

        Intent call = callFrom(activity, ((ViewGroup) activity.findViewById(R.id.ContactContainer)).getChildAt(0));

        // The stored number starts with a zero, and the tel URI keeps it.
        assertEquals("tel:08322445566", call.getDataString());
    }

    @Test
    public void aPhoneGrantReadsTheDeviceIdAndLooksTheStudentUp() {
        // Clears the Android id so no device id can be read, and the first lookup stops with the
        // not-found toast.
        android.provider.Settings.Secure.putString(App.app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, null);
        Activity activity = App.profile("ST2001", "Main gate");
        assertEquals(activity.getString(R.string.imei_no_not_found_err_msg), ShadowToast.getTextOfLatestToast());

        App.useDevice();
        // Once a device id exists, handing the grant straight to the fragment in the container
        // repeats the lookup without a new scan.
        activity.getFragmentManager().findFragmentById(R.id.fragment_container).onRequestPermissionsResult(
                BaseFragment.PERMS_REQ_READ_PHONE_STATE, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertShows(activity, "Aarav Sharma");
    }

    @Test
    public void anUnreachableServiceEndsTheWaitWithAMessage() {
        // Runs the body while the service cannot be reached; the latest dialog no longer showing
        // proves the wait was ended.
        App.unreachable(() -> {
            Activity activity = App.profile("ST2001", "Main gate");
            Screen.waitFor(() -> activity.getString(R.string.server_connection_error_msg).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void anUnknownStudentShowsTheServiceMessage() {
        // An id the service does not know; its message is shown as the service sends it.
        Activity activity = profile("ST9999");

        assertShows(activity, "No student found for this QR code");
    }

    @Test
    public void keyInformationShowsTheStudentsAllergiesMedicationAndConditions() {
        Activity activity = profile("ST2001");
        activity.findViewById(R.id.btnProfileKeyInfo).performClick();

        // Checks values from separate parts of key information at once, including dates and a
        // section heading.
        assertShows(activity, "Peanuts, Shellfish", "Amoxicillin(Mox)", "Pollen, Dust mites",
                "Asthalin(Salbutamol), Allegra(Fexofenadine)", "Hypertensive, Diabetic", "05-07-2023",
                "MEDICAL CONDITION", "Asthma", "10-01-2018", "Eczema");
    }

    @Test
    public void keyInformationCodesFourAndTwoShowTheServiceMessage() {
        // Two cases share this test: a student with no key information, then a known student asked
        // for by a user id the service rejects.
        Activity activity = profile("ST2002");
        activity.findViewById(R.id.btnProfileKeyInfo).performClick();
        assertShows(activity, "No key medical information found");
        assertFalse(Screen.texts(activity).contains(activity.getString(R.string.lbl_allergies)));

        activity = profile("ST2001");
        // The user id is changed after the profile has loaded, so only the key-information request
        // carries the unknown id.
        new Settings(App.app()).setUserID("S9999");
        activity.findViewById(R.id.btnProfileKeyInfo).performClick();
        assertShows(activity, "Invalid user or device. Please register this device again.");
        // With the rejection, the contact button inside key information is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnkinfoContact).getVisibility());
    }

    @Test
    public void contactsListBothKindsAndANumberCalls() {
        Activity activity = profile("ST2001");
        activity.findViewById(R.id.btnProfileContact).performClick();
        assertShows(activity, "9876543210", "Dr. Kavita Rao", "City Care Clinic");

        // The tap goes to the number view inside the first emergency row, not to the row.
        Intent call = callFrom(activity, ((ViewGroup) activity.findViewById(R.id.llContainer1)).getChildAt(0).findViewById(R.id.txtNumber));

        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void aContactNumberOfMoreThanElevenCharactersToasts() {
        Activity activity = profile("ST2002");
        activity.findViewById(R.id.btnProfileContact).performClick();
        assertShows(activity, "+91 98220 77881");

        ViewGroup emergency = activity.findViewById(R.id.llContainer1);
        // The second emergency row holds "+91 98220 77881", fifteen characters with its spaces,
        // which is over the limit, so the tap toasts.
        emergency.getChildAt(1).findViewById(R.id.txtNumber).performClick();

        assertEquals(activity.getString(R.string.check_mobile_no_err_msg), ShadowToast.getTextOfLatestToast());
        List<String> shown = Screen.texts(activity);
        // The other emergency number is still shown after the refused tap; the list itself is the
        // failure message.
        assertTrue(shown.toString(), shown.contains("9850123456"));
    }
}
