/*
 * Runs the alert service that a scan starts, with a shadow geocoder and a proxied SMS binder, and
 * checks the text it sends after five seconds of looper time. Each test registers a user, grants
 * location and SMS permissions, switches both location providers off and resets the geocoder's
 * record. It then turns on only what its case needs: a GPS location, nothing, or a cell tower. The
 * tests also check that the scan place reaches the history screen and that a restart with no
 * intent stops the service.
 */
package com.zallator.meddocket.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.android.internal.telephony.ISms;
import com.zallator.meddocket.ice.service.GPSTracker;
import com.zallator.meddocket.ice.ui.ViewHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** J5: after a scan, GPSTracker texts the student's contacts and records the place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanAlertTest.Places.class)
public class ScanAlertTest {

    /**
     * The one address line the geocoder gives back; the tests look for it in the text and in the
     * history.
     */
    private static final String PLACE = "Main Gate, Green Valley High School, Panaji";

    /** The host's geocoder: one address line for any place, and the coordinates it was asked. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static so a test can read what any geocoder instance was asked; caller is volatile
         * because the lookup may run on a thread other than the test's.
         */
        static double latitude;
        static double longitude;
        static volatile Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Keeps the calling thread so a test can join it and know the lookup has finished.
            caller = Thread.currentThread();
            Places.latitude = latitude;
            Places.longitude = longitude;
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, PLACE);
            return Collections.singletonList(address);
        }
    }

    /** The host's SMS service, which the SMS manager asks for the subscription; it answers 0. */
    private static ISms smsService() {
        Binder binder = new Binder();
        // Every int method answers 0 and every boolean method false, asBinder returns the one
        // binder, and anything else returns null, so the subscription query gets 0.
        return (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false
                        : method.getName().equals("asBinder") ? binder : null);
    }

    private LocationManager locationManager;

    @Before
    public void setUp() {
        App.register("Rahul Kulkarni", "9822054321");
        shadowOf(App.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.SEND_SMS);
        locationManager = (LocationManager) App.app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers start off, so a test gets a location only by enabling GPS itself.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // These fields are static and would otherwise carry over from the previous test.
        Places.latitude = 0;
        Places.caller = null;
        // Registers the proxy as the isms service so SmsManager finds a host service to ask.
        ShadowServiceManager.addBinderService("isms", ISms.class, smsService());
    }

    /** Scans the student; the profile screen starts the alert service, which runs here. */
    private GPSTracker scan(String studentId) {
        App.profile(studentId, "Main gate");
        // The start is recorded only after the lookup's reply lands, hence the wait; Robolectric
        // records started services without running them, so the test builds one from the same
        // intent.
        Screen.waitFor(() -> shadowOf(App.app()).peekNextStartedService() != null);
        Intent started = shadowOf(App.app()).getNextStartedService();
        assertEquals(GPSTracker.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        return Robolectric.buildService(GPSTracker.class, started).create().startCommand(0, 1).get();
    }

    private String textAfterFiveSeconds(GPSTracker service) {
        // Advances the main looper's clock by five seconds, the delay after which the service
        // sends its text in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // Only the last multipart message is read, and it must have gone to this contact number.
        assertEquals("+919970011223", sms.getDestinationAddress());
        // A long text is split into parts; joining them restores the whole message for comparison.
        return String.join("", sms.getParts());
    }

    private List<String> history() {
        Activity activity = Robolectric.buildActivity(ViewHistoryActivity.class).setup().get();
        // Waits for the scanned student's name, so the log has loaded before its texts are read.
        Screen.waitFor(() -> Screen.texts(activity).contains("Kabir Naik"));
        return Screen.texts(activity);
    }

    @Test
    public void aFixIsTextedToTheContactsAndRecordedOnTheScanLog() {
        // With phone-state reading denied, the service still has to send the text.
        shadowOf((TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false); // as a current Android
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GPSTracker service = scan("ST2003");
        // Counts the place already logged, since earlier scans may have recorded it; the last
        // check needs one more.
        int recorded = Collections.frequency(history(), PLACE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates are only fed in; the geocoder shadow answers with PLACE whatever they
        // are.
        fix.setLatitude(15.4989);
        fix.setLongitude(73.8278);
        shadowOf(locationManager).simulateLocation(fix);

        String text = textAfterFiveSeconds(service);

        // CurrentDate and Time are read back from the service, so the expected text uses the
        // moment it stamped.
        assertEquals(String.format(App.app().getString(R.string.scan_sms_msg_format), "Kabir Naik",
                "Rahul Kulkarni", "Green Valley High School", service.CurrentDate, service.Time, PLACE), text);
        // The history is reopened on each poll until the count rises, since the record may land
        // after the text.
        Screen.waitFor(() -> Collections.frequency(history(), PLACE) > recorded);
    }

    @Test
    public void aRestartWithoutAnIntentStopsTheServiceAndItsUpdates() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Built and created but never given a start intent, unlike scan.
        GPSTracker service = Robolectric.buildService(GPSTracker.class).create().get();

        // A null intent is what the system passes when it restarts a sticky service.
        service.onStartCommand(null, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        assertTrue(shadowOf(service).isStoppedBySelf());
        // No GPS requests remain, so the service removed its location updates when it stopped.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withoutAPlaceTheTextLeavesTheAddressOut() {
        // No provider is enabled and no cell location is set, so the service has no place to
        // report.
        GPSTracker service = scan("ST2003");

        String text = textAfterFiveSeconds(service);

        // This format takes one argument fewer than the one with an address.
        assertEquals(String.format(App.app().getString(R.string.scan_sms_msg_without_address_format), "Kabir Naik",
                "Rahul Kulkarni", "Green Valley High School", service.CurrentDate, service.Time), text);
    }

    @Test
    public void withoutAFixTheCellTowerGivesThePlace() throws InterruptedException {
        GsmCellLocation cell = new GsmCellLocation();
        // The service turns this tower into coordinates, which the assertions below compare with
        // fixed values.
        cell.setLacAndCid(1021, 20465);
        shadowOf((TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
        GPSTracker service = scan("ST2003");
        // Waits until the geocoder has been called, then joins that thread before the text is
        // checked.
        Screen.waitFor(() -> Places.caller != null);
        Places.caller.join(); // the cell lookup's thread keeps the address once the geocoder answers

        String text = textAfterFiveSeconds(service);

        // The coordinates the tower lookup produced, each checked to within 1e-9 degrees.
        assertEquals(15.490929, Places.latitude, 1e-9);
        assertEquals(73.827847, Places.longitude, 1e-9);
        assertEquals(String.format(App.app().getString(R.string.scan_sms_msg_format), "Kabir Naik",
                "Rahul Kulkarni", "Green Valley High School", service.CurrentDate, service.Time, PLACE), text);
    }
}
