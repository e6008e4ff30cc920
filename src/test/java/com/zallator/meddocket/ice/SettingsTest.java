/*
 * Opens the settings activity, taps its only header to show the preference fragment, and taps
 * preferences by key. It confirms dialogs and treats the dismissal of the progress dialog as the
 * web reply having come. The tests cover an update check that offers a download and later reports
 * up to date, and unlinking the device so a later login is refused. They also cover removing a
 * saved password, the toasts when the service is unreachable, and the version line and about
 * dialog.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity.Header;
import android.preference.PreferenceFragment;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zallator.meddocket.ice.settings.SettingsActivity;
import com.zallator.meddocket.ice.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** J12: the settings screen's preferences, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by openSettings, which every test calls before any tap.
     */
    private SettingsActivity activity;
    private ListView prefs;

    @Before
    public void setUp() {
        // Every test starts with a readable device id.
        App.useDevice();
    }

    /** Starts SettingsActivity, taps its header and keeps the shown SettingsFragment's list. */
    private void openSettings() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView headers = activity.getListView();
        // The activity lists exactly one header, the settings one.
        assertEquals(1, headers.getCount());
        assertEquals(activity.getString(R.string.settings_title),
                ((Header) headers.getItemAtPosition(0)).getTitle(activity.getResources()).toString());
        headers.performItemClick(null, 0, 0);
        // Idling lets the fragment transaction started by the header click run before its list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment as the shown preference fragment.
        prefs = ((PreferenceFragment) activity.getFragmentManager().getFragments().get(0)).getListView();
    }

    private void tap(String key) {
        // Finds the row by preference key rather than position; a key not in the list fails the
        // test.
        ListAdapter rows = prefs.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                prefs.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Waits until no progress dialog shows: the reply of the web call just made has come. */
    private void waitForReply() {
        // Matches any shown progress dialog, so the wait ends only when none is still up.
        Screen.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private void confirm(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message is checked before the positive button is tapped, so an unexpected dialog
        // fails rather than being confirmed.
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkForUpdateOffersTheDownloadOrSaysUpToDate() {
        openSettings();

        tap("update");
        waitForReply();
        // The update dialog's positive button carries the update label.
        assertEquals(activity.getString(R.string.update_chk), ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm(R.string.pref_dialog_update_available_desc);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Confirming queues exactly one download, for the app file under the app's name.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://service.example/powerapp/App.apk", shadowOf(request).getUri().toString());
        assertEquals(activity.getString(R.string.app_name), shadowOf(request).getTitle().toString());

        // Raising the installed versionCode to 5 makes the same check report up to date, and no
        // second download is queued.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 5;
        tap("update");
        waitForReply();
        assertEquals(activity.getString(R.string.app_up_to_date), ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void delinkDeviceUnbindsThisScanner() {
        App.register("Meera Naik", "9822067890");
        shadowOf((TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false); // as a current Android
        openSettings();

        tap("delink_device");
        confirm(R.string.pref_dialog_delink_device_desc);
        waitForReply();
        assertEquals("Device delinked successfully", ShadowToast.getTextOfLatestToast());

        // Logs in again without saving the password; the service now refuses this device for the
        // user.
        App.login("meera@123", false);
        assertEquals("This device is not registered for this user. Please register again.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearPasswordRemovesASavedPassword() {
        App.register("Meera Naik", "9822067890");
        // Logging in with saving on stores the password; the login screen is finished before
        // settings opens.
        App.login("meera@123", true).finish();
        openSettings();

        tap("clear_password");
        confirm(R.string.pref_dialog_clear_pwd);
        assertEquals("Password Removed", ShadowToast.getTextOfLatestToast());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh main activity shows an empty password box once the password is removed.
        assertEquals("", ((EditText) main.findViewById(R.id.Etxtpwd)).getText().toString());

        // A second removal finds nothing saved and says so.
        tap("clear_password");
        confirm(R.string.pref_dialog_clear_pwd);
        assertEquals("You have not saved your password to remove", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServiceEndsTheWaitWithAMessage() {
        App.register("Meera Naik", "9822067890");
        openSettings();
        String failed = activity.getString(R.string.server_connection_error_msg);

        App.unreachable(() -> {
            tap("update");
            waitForReply();
            assertEquals(failed, ShadowToast.getTextOfLatestToast());

            // Records the toast count so the unlink failure must add exactly one toast.
            int toasts = ShadowToast.shownToastCount();
            tap("delink_device");
            confirm(R.string.pref_dialog_delink_device_desc);
            waitForReply();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAboutDialog() {
        openSettings();
        // The version string, formatted with 1.0, appears in the preference list.
        assertTrue(Screen.texts(activity).contains(activity.getString(R.string.med_docket_ICE_version_name, "1.0")));

        tap("aboutUs");

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(activity.getString(R.string.about_us), shadowOf(about).getTitle().toString());
        // The goal text is among the texts shown in the about dialog's window.
        assertTrue(Screen.texts(about.getWindow().getDecorView()).contains(activity.getString(R.string.med_docket_goal)));
    }
}
