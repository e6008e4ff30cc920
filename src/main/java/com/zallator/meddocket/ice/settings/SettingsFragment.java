/*
 * Builds a settings screen from a preference XML chosen by name and wires four entries to actions:
 * an app update check, unlinking the device, removing a saved password, and an About dialog. The
 * update check and the unlink request go out through AsyncWebServiceAdapter with this fragment as
 * listener, and each is followed by showProgressDialog. onCallComplete sorts replies by call ID
 * and acts on them only while that progress dialog is still up, closing it first. A newer server
 * version code leads to a prompt whose confirm button queues an APK download with DownloadManager.
 * A network check runs before the update check and before the download.
 */
package com.zallator.meddocket.ice.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zallator.meddocket.ice.MedDocketApplication;
import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.BaseFragment;
import com.zallator.meddocket.ice.model.AppVersion;
import com.zallator.meddocket.ice.model.Base;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends PreferenceFragment implements
        WebServiceCallCompleteListener {

    /**
     * Call IDs handed to AsyncWebServiceAdapter and switched on in onCallComplete to tell the
     * replies apart.
     */
    private static final int DELINK_DEVICE_RESPONSE = 1000;
    private static final int GET_APP_VERSION_RESPONSE = 2000;
    private static final int GET_APP_UPDATE_RESPONSE = 3000;
    private static Context mContext;
    /**
     * Name of the shared preferences file
     */
    public static final String MY_EMP_PREFS = "MySharedPref";
    /**
     * Set by showProgressDialog and nulled by closeProgressDialog. Whether it is showing is the
     * gate onCallComplete checks before acting on any reply.
     */
    private ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must carry a "resource" string naming an XML resource. getIdentifier turns
        // that name into the resource id within this package.
        addPreferencesFromResource(getActivity()
                .getResources()
                .getIdentifier(getArguments().getString("resource"), "xml",
                        getActivity().getPackageName()));
        // The findPreference results here are used without null checks, so the loaded XML must
        // define the keys update, delink_device, clear_password and aboutUs.
        Preference updatePref = findPreference("update");
        updatePref
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // With no network this only shows a toast and sends no request.
                        if (isvalidationSuccess()) {
                            isUpdateAvailable();
                        }
                        return true;
                    }

                });

        Preference delinkDevice = findPreference("delink_device");
        delinkDevice
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Code 0 tells MyAlertDialogFragment that its OK button should unlink the
                        // device.
                        showDialog(0, R.string.pref_dialog_delink_device_desc);
                        return true;
                    }
                });

        Preference clearPasswordPref = findPreference("clear_password");
        clearPasswordPref
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Code 1 tells MyAlertDialogFragment that its OK button should remove the
                        // saved password.
                        showDialog(1, R.string.pref_dialog_clear_pwd);
                        return true;
                    }
                });

        // Shows About Us Dialog Box
        Preference aboutUsPref = findPreference("aboutUs");
        // The summary string resource is a format pattern filled with the installed version name.
        // That name is empty when the package info can't be read.
        aboutUsPref.setSummary(String.format(
                getString(R.string.med_docket_ICE_version_name),
                getAppVersionName()));
        aboutUsPref
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        showAboutUsDialog();
                        return true;
                    }
                });
    }

    /**
     * Sends the user id and the device id. The progress dialog is shown after the
     * request starts, and onCallComplete ignores the response unless that dialog is still showing.
     */
    protected void delinkDevice() {
        // The server receives the logged-in user id as ScannerUserId and the device id as IMEINo
        // in a GET request. The reply arrives in onCallComplete under DELINK_DEVICE_RESPONSE.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ScannerUserId", getUserId());
        params.put("IMEINo", getAppId());

        String url = "https://service.example/mobile/AppService.svc/AppDeactivation/";
        WebService<Base> ws = new WebService<Base>(params, url, Base.class, WebService.TYPE_GET);
        ws.setDebug(true);
        AsyncWebServiceAdapter<Base> awsa = new AsyncWebServiceAdapter<Base>();
        awsa.getResponseObject(ws, this, DELINK_DEVICE_RESPONSE);
        showProgressDialog();
    }

    /**
     * Returns null when the fragment is not attached to an activity. getUserId dereferences the
     * result directly, so both need an attached fragment.
     */
    protected MedDocketApplication getApp() {
        Activity activity = getActivity();
        MedDocketApplication application = null;
        if (activity != null) {
            application = (MedDocketApplication) activity.getApplication();
        }
        return application;
    }

    /**
     * A confirmation dialog whose title, message and action code are kept in the arguments Bundle,
     * so a recreated dialog keeps them. The code decides what the OK button does.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title, int desc,
                int code) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            args.putInt("desc", desc);
            args.putInt("code", code);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int title = getArguments().getInt("title");
            int desc = getArguments().getInt("desc");
            // Declared final so the OK listener can read it.
            final int code = getArguments().getInt("code");

            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(desc)
                    .setPositiveButton(R.string.lbl_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // Code 0 casts the hosting activity to SettingsActivity and
                                    // calls that activity's own isvalidationSuccess and
                                    // delinkDevice. This dialog must therefore be shown from a
                                    // SettingsActivity.
                                    if (code == 0) {
                                        if (((SettingsActivity) getActivity())
                                                .isvalidationSuccess())
                                            ((SettingsActivity) getActivity())
                                                    .delinkDevice();

                                    } else if (code == 1) {
                                        // The password is read from the default shared
                                        // preferences, not from the MY_EMP_PREFS file.
                                        SharedPreferences preferences = PreferenceManager
                                                .getDefaultSharedPreferences(getActivity()
                                                        .getApplicationContext());
                                        String password = preferences.getString(
                                                "password", "");
                                        // An empty stored value counts as no saved password. So
                                        // does a missing key, since the default passed in is
                                        // empty.
                                        if (null != password
                                                && !password.isEmpty()) {
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.remove("password");
                                            // commit writes synchronously, so the key is already
                                            // gone when the toast appears.
                                            editor.commit();
                                            Toast.makeText(
                                                    getActivity()
                                                            .getApplicationContext(),
                                                    "Password Removed",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(
                                                    getActivity()
                                                            .getApplicationContext(),
                                                    "You have not saved your password to remove",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            })
                    .setNegativeButton(R.string.lbl_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();
        }

    }

    /**
     * Every confirmation uses the same title and the fragment tag "dialog". The code and msgResId
     * choose the action and the message.
     */
    void showDialog(int code, int msgResId) {
        DialogFragment newFragment = MyAlertDialogFragment
                .newInstance(R.string.pref_dialog_title, msgResId, code);
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Returns false, after showing a toast, when no network is available.
     */
    public boolean isvalidationSuccess() {
        if (!NetworkConnection.isNetworkAvailable(getActivity())) {
            shortToast(getString(R.string.network_unavailable_error_msg));
            return false;
        }
        return true;
    }

    /**
     * Gets installed APK version.
     * 
     * @return string apk version.
     */
    protected String getAppVersionName() {
        PackageInfo pinfo = null;

        try {
            pinfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the package can't be found, so the About summary can still
        // be formatted.
        return (pinfo != null) ? pinfo.versionName : "";
    }

    public void showAboutUsDialog() {
        LayoutInflater li = getActivity().getLayoutInflater();
        AlertDialog.Builder aboutUsDialog = new AlertDialog.Builder(getActivity());
        View view = li.inflate(R.layout.about_us_dialog_layout, null);
        aboutUsDialog.setIcon(R.drawable.ic_launcher);
        aboutUsDialog.setTitle(R.string.about_us);
        aboutUsDialog.setView(view);
        AlertDialog alert = aboutUsDialog.create();
        alert.show();
    }

    @Override
    public void onCallComplete(Object result, int callID) {

        // A reply is handled only while the progress dialog from its request is showing. If that
        // dialog was cancelled with Back (it is cancelable), or an earlier reply already closed
        // it, the reply is dropped without notice.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (callID == DELINK_DEVICE_RESPONSE) {
                closeProgressDialog();
                if (result != null) {
                    Base baseObject = (Base) result;
                    // Both success (error code "0") and failure show the message the server
                    // returned.
                    if (String.valueOf(baseObject.getErrorCode()).equals("0")) {
                        shortToast(baseObject.getErrorMsg());
                    } else {
                        shortToast(baseObject.getErrorMsg());
                    }
                } else {
                    // A null result is reported the same way as a connection failure.
                    onError(null);
                }
            } else if (callID == GET_APP_VERSION_RESPONSE) {
                closeProgressDialog();

                if (result != null) {
                    int deviceVersionCode = 0;
                    int serverVersionCode = 0;
                    AppVersion appversionObject = (AppVersion) result;
                    deviceVersionCode = getAppVersionCode();
                    // A server code that isn't an integer leaves serverVersionCode at 0, and then
                    // any installed code above 0 reads as up to date.
                    try {
                        serverVersionCode = Integer
                                .parseInt(appversionObject
                                        .getAppVersionCode());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // For example, with installed code 12, a server "15" gives 12 < 15 and the
                    // update prompt, while a server "12" gives the up-to-date toast. A device code
                    // of 0 means getAppVersionCode could not read the package.
                    if (deviceVersionCode == 0) {
                        shortToast(getString(R.string.app_version_unavailable));
                    } else if (deviceVersionCode < serverVersionCode) {
                        showAppUpdateDialog();
                    } else {
                        shortToast(getString(R.string.app_up_to_date));
                    }

                } else {
                    onError(null);
                }
            } else if (callID == GET_APP_UPDATE_RESPONSE) {
                closeProgressDialog();
                if (result != null) {
                    AppVersion appversionObject = (AppVersion) result;
                    if (String.valueOf(appversionObject.getErrorcode()).equals("0")) {
                    } else {
                    }
                }
            }

        }
    }

    @Override
    public void onError(String errMsg) {
        // Closing the dialog first means a later reply for the same call fails the onCallComplete
        // gate and is ignored.
        closeProgressDialog();
        shortToast(getString(R.string.server_connection_error_msg));
    }

    public void showAppUpdateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.pref_dialog_title);
        alert.setMessage(R.string.pref_dialog_update_available_desc);
        alert.setPositiveButton(R.string.update_chk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The download starts only when a network is available. Otherwise a toast is shown
                // and the dialog closes.
                if (isvalidationSuccess())
                    updateWithDownloadManager();
            }
        });
        alert.setNegativeButton(R.string.btn_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    protected void updateWithDownloadManager() {
        DownloadManager downloadManager;
        DownloadManager.Request request;

        // Fetches the APK from a fixed address into the public Downloads directory as
        // MedDocketICE.apk.
        request = new DownloadManager.Request(
                Uri.parse("https://service.example/powerapp/App.apk"));
        request.setDescription(getString(R.string.med_docket_goal));
        request.setTitle(getString(R.string.app_name));

        // allowScanningByMediaScanner and the completed-notification mode are applied only from
        // Honeycomb up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "MedDocketICE.apk");

        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue hands the download to the system service and returns at once. The returned
        // download id is not kept.
        downloadManager.enqueue(request);

    }

    /**
     * Gets the logged in UserId from the application settings.
     * 
     * @return LoggedInuserId
     */
    protected String getUserId() {

        return getApp().getSettings().getUserID();
    }

    /**
     * Gets device unique id.
     * 
     * @return string device id
     */
    protected String getAppId() {
        // The device id that the sign-in screens send, sent as "IMEINo" with both server requests.
        return BaseFragment.getMyImeiNO(null, getActivity(), null);

    }

    /**
     * Gets installed APK versionCode.
     * 
     * @return deviceVersionCode.
     */
    protected int getAppVersionCode() {
        PackageInfo pinfo = null;

        try {
            pinfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 signals that the version could not be read, and onCallComplete tests for it before
        // comparing versions.
        return (pinfo != null) ? pinfo.versionCode : 0;
    }

    protected void shortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showProgressDialog() {
        // The dialog is indeterminate and can be cancelled with Back, but touching outside does
        // not dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "Please wait", "",
                true, true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Same as the no-argument form, but shows the given message text under the title.
     */
    protected void showProgressDialog(String message) {
        progressDialog = ProgressDialog.show(getActivity(), "Please wait", message,
                true, true);
        progressDialog.setCanceledOnTouchOutside(false);

    }

    protected void closeProgressDialog() {
        // Nulling the field makes repeated closes harmless and keeps the onCallComplete gate shut
        // for any further reply.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Sends the user id, the device id and the installed version code (under the key
     * AppVersionName) to the version service. The reply is handled in onCallComplete under
     * GET_APP_VERSION_RESPONSE.
     */
    protected void isUpdateAvailable() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserID", getUserId());
        params.put("IMEINo", getAppId());
        params.put("AppVersionName", getAppVersionCode());

        String url = "https://service.example/mobile/AppService.svc/GetAppVersion/";
        WebService<AppVersion> ws = new WebService<AppVersion>(params, url,
                AppVersion.class, WebService.TYPE_GET);
        ws.setDebug(true);
        AsyncWebServiceAdapter<AppVersion> awsa = new AsyncWebServiceAdapter<AppVersion>();
        awsa.getResponseObject(ws, this, GET_APP_VERSION_RESPONSE);
        showProgressDialog();
    }

}
