/*
 * Runs one timed locate-and-notify pass each time the service is started. onStartCommand reads the
 * profile contacts from the intent extras, starts a cell-tower lookup on a background thread,
 * registers for network and GPS updates, then posts run() to a Handler after the wait. Fixes from
 * either source land in the shared latitude, longitude and gpsAddress fields, which getAddress
 * fills by reverse geocoding. When run() fires it stamps the date and time, texts the contacts
 * with whatever address is known, posts the scan log on another thread, removes the location
 * listener and stops the service.
 */
package com.zallator.meddocket.ice.service;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.WindowManager;

import com.zallator.meddocket.ice.MedDocketApplication;
import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.BaseFragment;
import com.zallator.meddocket.ice.model.Base;
import com.zallator.meddocket.ice.model.Contacts;
import com.zallator.meddocket.ice.model.LogData;
import com.zallator.meddocket.ice.model.StudentData;
import com.zallator.meddocket.ice.ws.WebService;
import com.google.zxing.client.android.model.CellIdRequestEntity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Started service that gathers a location fix, waits LOCATION_WAIT_DURATION, then texts every
 * contact in the profile, starts logging the scan remotely and stops itself.
 */
public class GPSTracker extends Service implements LocationListener, Runnable {
    /**
     * Time-of-day half of the stamp; getCurrentDateTime fills it together with CurrentDate before
     * each SMS pass.
     */
    public String Time;
    public String CurrentDate;
    /**
     * Comma-joined geocoder result; stays null until getAddress stores something, and sendSMS
     * picks the message format on that null.
     */
    private String gpsAddress;
    /**
     * Contacts from the profile extra; null when the service was started without extras, in which
     * case run() sends nothing.
     */
    private List<StudentData> studentDataList;
    /**
     * Extras of the starting intent; also supply the "UserID" sent with the scan log.
     */
    private Bundle args;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Set true in getProviderLocation when a provider is enabled, or to the GPS state by
     * CheckGPSEnable; read back through canGetLocation().
     */
    boolean canGetLocation = false;

    Location location;
    /**
     * Both at 0.0 means no fix is held yet: getCurrentLatLong only writes cell-tower coordinates
     * in that state, while each onLocationChanged overwrites them.
     */
    double latitude;
    double longitude;

    // Time in milliseconds to wait for a location fix before sending
    private static final int LOCATION_WAIT_DURATION = 5000;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 0;

    // Declaring a Location Manager
    protected LocationManager locationManager;


    /**
     * Registers this service as listener with the network provider and, while no fix is held, the
     * GPS provider too; with minimum time and distance both zero, every update a provider reports
     * reaches onLocationChanged. On Android M and later nothing is registered unless fine location
     * is granted at run time; earlier versions rely on the install-time grant. Any exception, such
     * as a SecurityException from a request, is printed and leaves the flags as far as they got.
     */
    public void getProviderLocation() {
        try {


            locationManager = (LocationManager) this
                    .getSystemService(LOCATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // getting network status
                    isNetworkEnabled = locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


                    if (isNetworkEnabled) {
                        this.canGetLocation = true;
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    }

                    // if GPS Enabled get lat/long using GPS Services
                    isGPSEnabled = locationManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);

                    // location is null until the first onLocationChanged, so on a fresh start GPS
                    // is requested alongside the network provider whenever it is enabled.
                    if (isGPSEnabled && location==null) {
                        this.canGetLocation = true;
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);


                    }

                }
            } else {


                // getting network status
                isNetworkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


                if (isNetworkEnabled) {
                    this.canGetLocation = true;
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                }

                // if GPS Enabled get lat/long using GPS Services
                isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (isGPSEnabled && location==null) {
                    this.canGetLocation = true;
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);


                }

            }

            }catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected MedDocketApplication getApp() {
        return (MedDocketApplication) this.getApplication();
    }

    protected String getMyImeiNO(Context context) {
        return BaseFragment.getMyImeiNO(null, context, null);
    }


    /**
     * Posts one LogData record for the first profile entry only, and only when that entry carries
     * a log id. run() calls this on its own thread, off the main thread the Handler runs on. args
     * is non-null here because studentDataList, which run() checks first, is only assigned when
     * args was present.
     */
    public void updateScanLogDetails(){
        StudentData studentData = null;

        if(studentDataList != null && studentDataList.size() > 0){
            studentData = studentDataList.get(0);
        }
        if(studentData != null && studentData.getLogId() != null){
            try{

                LogData logData = new LogData();
                logData.setScannerUserId(getApp().getSettings().getUserID());
                logData.setStudentUserId(args.getString("UserID"));
                // gpsAddress may still be null if no address was resolved within the wait.
                logData.setLocation(gpsAddress);
                logData.setImeiNo(getMyImeiNO(this));
                logData.setLogId(studentData.getLogId());

                WebService<Base> webService = new WebService<Base>(
                        logData, "https://service.example/mobile/ICEAppService.svc/UpdateLogData",
                        Base.class, WebService.TYPE_POST);
                webService.setDebug(true);
                // The response object is discarded; an IOException is only printed, so a failed
                // post leaves nothing but the stack trace.
                webService.getResponseObject();


            }catch(IOException ioex){
                ioex.printStackTrace();
            }
        }
    }




    // Looks up coordinates for a GSM cell; only fills them in when no fix is known yet
    public void getCurrentLatLong(int cellId, int lac) {
        // The binary reply is read field by field in order: a short and a byte are skipped, then a
        // status int, and only status 0 goes on. The connection manager is shut down in finally,
        // so the connection is released on the early return and on exceptions as well.
        HttpConnectionManager connectionManager = new SimpleHttpConnectionManager();
        try {
            HttpURL httpurl = new HttpURL("http://www.google.com/glm/mmap");
            HostConfiguration hostconfiguration = new HostConfiguration();
            hostconfiguration.setHost(httpurl.getHost(), httpurl.getPort());
            HttpConnection connection = connectionManager.getConnection(hostconfiguration);
            connection.open();
            PostMethod postmethod = new PostMethod("http://www.google.com/glm/mmap");
            postmethod.setRequestEntity(new CellIdRequestEntity(cellId,lac));
            postmethod.execute(new HttpState(), connection);
            InputStream inputstream = postmethod.getResponseBodyAsStream();
            DataInputStream datainputstream = new DataInputStream(inputstream);
            datainputstream.readShort();
            datainputstream.readByte();
            int status = datainputstream.readInt();
            if(status != 0)
            {
                return;
            } else if (latitude == 0.0 && longitude == 0.0)
            {
                // Integer coordinates are divided by one million, e.g. 12971600 becomes 12.9716.
                latitude = datainputstream.readInt() / 1000000D;
                longitude = datainputstream.readInt() / 1000000D;
            } else {
                // A fix is already held: the cell's coordinates are read past.
                datainputstream.readInt();
                datainputstream.readInt();
            }
            // The remaining fields are read and dropped.
            datainputstream.readInt();
            datainputstream.readInt();
            datainputstream.readUTF();
            // getAddress runs even when the cell's coordinates were skipped, geocoding whatever
            // latitude and longitude now hold.
            getAddress();


        }catch (URIException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            ((SimpleHttpConnectionManager) connectionManager).shutdown();
        }
    }

    /**
     * Passes the same instance getProviderLocation registered, removing it from every provider at
     * once; the null check covers starts where no provider was ever requested.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Considers GPS alone, so a device with only the network provider on reports false here even
     * though getProviderLocation would set canGetLocation to true.
     */
    public void CheckGPSEnable() {
        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);


        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled) {
            canGetLocation = true;
        } else {
            canGetLocation = false;

        }
    }


    /**
     * Prefers the last provider fix; without one it returns the field, which holds a cell-tower
     * result or 0.0.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }


    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * The dialog is built on the service context, which has no window of its own, so it shows as
     * an overlay (the SYSTEM_ALERT_WINDOW right, which the user allows in the system settings).
     */
    public void showLocationAlert() {
        AlertDialog.Builder alertDialogAlert = new AlertDialog.Builder(GPSTracker.this);

        alertDialogAlert.setTitle("Location Services Not Active");
        alertDialogAlert.setMessage("Please enable Location Services and GPS");
        alertDialogAlert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context,
                // which has no task of its own.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GPSTracker.this.startActivity(intent);
            }
        });

        alertDialogAlert.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = alertDialogAlert.create();
        // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT for apps from Android O on, so the
        // window type is chosen by version.
        alert.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alert.show();
    }

    public Location getCurrentLocation() {
        return this.location;
    }

    /**
     * Each fix overwrites the coordinates and re-geocodes the address, so the last fix before
     * run() fires decides the address texted. A GPS fix ends all updates; network fixes keep
     * arriving until run() or a later GPS fix removes the listener.
     */
    @Override
    public void onLocationChanged(Location location) {

        this.location = location;

        latitude = location.getLatitude();

        longitude = location.getLongitude();


        if (location != null) {

            getAddress();
            Log.d("Capture Activity", "Address Got");

            if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                stopLocationUpdates();
                Log.d("Capture Activity", "GPS STOP");

            }

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Removes updates only when the last fix came from GPS; on the normal path run() has already
     * removed them before stopSelf.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (location != null) {
            if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                stopLocationUpdates();
            }
        }
    }

    /**
     * Started-only service: binding is not offered.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends to each profile entry that has a contact number, prefixing it with +91, so a stored
     * number n goes to +91n. Long texts are split by divideMessage and each part gets a
     * PendingIntent; as they all share request code 0 and an empty Intent, the system hands back
     * one and the same PendingIntent for every part. The catch sits inside the loop, so an
     * IllegalArgumentException skips only that contact.
     */
    private void sendSMS() {
        for (StudentData data : studentDataList) {
            try {
                if (data.getContactno() != null) {

                    SmsManager smsManager = SmsManager.getDefault();
                    ArrayList<String> parts;

                    // Student, scanner name, school name, date, time and, when known, the address
                    // fill the chosen format in that order.
                    if (gpsAddress != null) {
                        parts = smsManager.divideMessage(String.format(getString(R.string.scan_sms_msg_format), data.getStudent(), data.getScannername(), data.getSchoolname(), CurrentDate, Time, gpsAddress));
                    } else {
                        parts = smsManager.divideMessage(String.format(getString(R.string.scan_sms_msg_without_address_format), data.getStudent(), data.getScannername(), data.getSchoolname(), CurrentDate, Time));
                    }
                    ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                    for (int i = 0; i < parts.size(); i++) {
                        sentIntents.add(PendingIntent.getBroadcast(this, 0,
                                new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    smsManager.sendMultipartTextMessage("+91"+data.getContactno(), null, parts, sentIntents, null);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void getAddress() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (null != addresses && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                if (address != null) {
                    int n = address.getMaxAddressLineIndex();
                    for (int i = 0; i <= n; i++) {
                        sb.append(address.getAddressLine(i));
                        if (i < n) {
                            sb.append(",");
                        }
                    }
                }
                gpsAddress = sb.toString();
            }
        } catch (IOException e) {
            gpsAddress = "Address Not Found";
        }
    }

    public void getCurrentDateTime(){
        // hh is the 12-hour clock, so the AM/PM marker at the end is what tells morning from
        // evening.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        CurrentDate = sdf.format(new Date());
        // The pattern yields "dd-MM-yyyy hh:mm a". Index 10 is the space, so from 11 on is the
        // time, e.g. "07:45 PM", and the first 10 characters are the date.
        Time = CurrentDate.substring(11,CurrentDate.length());
        CurrentDate = CurrentDate.substring(0,10);
    }

    /**
     * Runs once on the main thread, LOCATION_WAIT_DURATION after onStartCommand posted it, using
     * whatever fix and address arrived by then. On Android M and later texts go out only if
     * SEND_SMS is granted, yet the log update still starts.
     */
    @Override
    public void run() {
        if (studentDataList != null){
            getCurrentDateTime();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                    sendSMS();
                }
            }
            else{
                sendSMS();
            }
            // The log post runs on its own thread and can still be in progress after stopSelf
            // below.
            new Thread() {
                @Override
                public void run () {
                    super.run();
                    updateScanLogDetails();
                }
            }.start();
        }
        // Without a profile nothing is sent, and the service stops all the same.
        stopLocationUpdates();
        stopSelf();
    }

    /**
     * The profile_data extra must hold a Contacts object; its student list becomes the set of
     * recipients. Location requests start before the delayed run() is posted, so they get the full
     * wait to produce a fix.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of this sticky service after its process was killed brings a null intent.
        args = intent != null ? intent.getExtras() : null;
        if(args != null){
            studentDataList = ((Contacts)args.getSerializable("profile_data")).getStudent();
        }

        getLocation();

        // new Handler() binds to the main looper that onStartCommand runs on, so run() executes
        // there after 5000 ms.
        new Handler().postDelayed(this,LOCATION_WAIT_DURATION);
        return super.onStartCommand(intent, flags, startId);
    }



    /**
     * On Android M and later both fine and coarse location must be granted; otherwise neither
     * lookup starts, and on a first start run() then sends the format without an address.
     */
    public void getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                // The cell lookup goes first on its own thread; provider fixes that follow
                // overwrite its coordinates, while it writes them only if no fix is held yet.
                getCellTowerLocation();
                getProviderLocation();
            }

        }  else {
            getCellTowerLocation();
            getProviderLocation();
        }
    }

    /**
     * Reads the serving GSM cell's id and area code and hands them to getCurrentLatLong on a new
     * thread, as that method does blocking HTTP. Nothing starts when the telephony manager reports
     * no cell location.
     */
    private void getCellTowerLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                GsmCellLocation cellLocation = (GsmCellLocation) ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
                if(cellLocation != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            getCurrentLatLong(cellLocation.getCid(), cellLocation.getLac());
                        }
                    }.start();
                }
            }
        } else {
            GsmCellLocation cellLocation = (GsmCellLocation) ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCellLocation();
            if(cellLocation != null) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        getCurrentLatLong(cellLocation.getCid(), cellLocation.getLac());
                    }
                }.start();
            }
        }
    }
}
