/*
 * Settings screen that, below Honeycomb, builds its preference list from XML in onCreate and wires
 * four entries to actions; on later versions the headers from onBuildHeaders open SettingsFragment
 * instead. The update check and device de-link send asynchronous web-service calls through
 * AsyncWebServiceAdapter with this activity as the listener. Each call shows a progress dialog,
 * and its result comes back to onCallComplete keyed by a request code. Confirmation and info
 * dialogs go through the managed showDialog/onCreateDialog path. Clearing the password removes the
 * same "password" key that Settings keeps in the default SharedPreferences.
 */
package com.zallator.meddocket.ice.settings;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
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
import java.util.List;

public class SettingsActivity extends PreferenceActivity implements WebServiceCallCompleteListener {
	
	public static final String MY_EMP_PREFS = "MySharedPref";
	private ProgressDialog progressDialog;
	/**
	 * Request codes handed to AsyncWebServiceAdapter and matched in onCallComplete to tell the two
	 * replies apart.
	 */
	private static final int DELINK_DEVICE_RESPONSE = 1000;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int DELINK_DEVICE = 1001;
	private static final int UPDATE = 1003;
	private static final int ABOUT_US = 1004;
	private static final int CLEAR_PASSWORD = 1005;
	private static final int GET_APP_VERSION_RESPONSE = 2000;
	private static Context mContext;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference list is built here only below Honeycomb; on later versions the content
		// comes from the headers in onBuildHeaders.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			
			ActionBar actionBar = getActionBar();
			actionBar.setIcon(R.drawable.settings);
			
			addPreferencesFromResource(R.xml.preferences);
			
			Preference update = findPreference("update");
			update.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// When offline, isvalidationSuccess shows a toast and no request is sent;
					// returning true marks the click as handled either way.
					if(isvalidationSuccess()){
						isUpdateAvailable();
					}
					return true;
				}
			});
			
			Preference delink_device = findPreference("delink_device");
			delink_device.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// This only shows a confirmation; the de-link call itself is made from that
					// dialog's OK button.
					showDialog(DELINK_DEVICE);
					return true;
				}
			});
			
			Preference clear_password = findPreference("clear_password");
			clear_password.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					showDialog(CLEAR_PASSWORD);
					return true;
				}
			});
			
			Preference about_us = findPreference("aboutUs");
			// The summary is the version-name format string filled with the installed versionName,
			// or with an empty string if the package lookup fails.
			about_us.setSummary(String.format(getString(R.string.med_docket_ICE_version_name), getAppVersionName()));
			about_us.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					showDialog(ABOUT_US);
					return true;
				}
			});
		}
		
	}
	
	
	/** {@inheritDoc} */
	@Override 
	protected boolean isValidFragment(String fragmentName) {
	    // PreferenceActivity asks this before it creates a fragment named by a header or intent;
	    // any name other than SettingsFragment is refused.
	    if (SettingsFragment.class.getName().equals(fragmentName)){
	        return true;
	    }
	    return false;
	}
	
	protected String getScannerUserId() {
		return getApp().getSettings().getUserID();
	}
	
	protected String getAppId() {
		return BaseFragment.getMyImeiNO(null, this, null);
	}
	
	/**
	 * Returns 0 when the package lookup fails, and onCallComplete treats 0 as an unknown installed
	 * version.
	 */
	protected int getAppVersionCode() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return packageInfo.versionCode;
		} else {
			return 0;
		}
	}
	
	protected void isUpdateAvailable() {
		
		// The installed version code is sent under the AppVersionName key, together with the
		// stored user ID and the id from getAppId.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserID", getScannerUserId());
		params.put("IMEINo", getAppId());
		params.put("AppVersionName", getAppVersionCode());
		
		
		WebService<AppVersion> webService = new WebService<AppVersion>(params,
				"https://app-service.example/mobile/ICEAppService.svc/GetAppVersion/",
				AppVersion.class, WebService.TYPE_GET);  
		webService.setDebug(true);
		
		AsyncWebServiceAdapter<AppVersion> asyncWebServiceAdap = new AsyncWebServiceAdapter<AppVersion>();
		asyncWebServiceAdap.getResponseObject(webService, this,
				GET_APP_VERSION_RESPONSE);
		// The dialog has to be showing when the reply arrives, because onCallComplete drops the
		// result otherwise.
		showProgressDialog();
	}
	
	protected MedDocketApplication getApp() {
		return ((MedDocketApplication)getApplication());
	}
	
	protected void showProgressDialog() {
		// Indeterminate and cancelable with Back but not by a touch outside; cancelling hides it,
		// so the reply to the pending call is then ignored.
		progressDialog = ProgressDialog.show(this,
				"Please wait", "", true, true);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	protected void showProgressDialog(String message) {
		progressDialog = ProgressDialog.show(this,
				"Please wait", message, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	protected void closeProgressDialog() {
		// Only a dialog that is showing is dismissed and the field cleared; a cancelled dialog
		// keeps its reference until the next show replaces it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public boolean isvalidationSuccess() {
		// Gate for each network action: returns false, after a toast, when NetworkConnection
		// reports no network.
		if (!NetworkConnection.isNetworkAvailable(this)) {
			shortToast(getString(R.string.network_unavailable_error_msg));
			return false;
		}
		return true;

	}
	
	protected void shortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	protected String getAppVersionName() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return packageInfo.versionName;
		} else {
			return "";
		}
	}


	@Override
	public void onError(String error) {
		// The error text is not shown; every failure, including a null response passed on from
		// onCallComplete, gives the same generic toast.
		closeProgressDialog();
		shortToast(getString(R.string.server_connection_error_msg));
	}


	@Override
	public void onCallComplete(Object responseObject, int requestCode) {
		// Replies are handled only while the progress dialog is up; after the user cancels it, the
		// result is dropped without notice.
		if (progressDialog != null && progressDialog.isShowing()) {
		if (requestCode == DELINK_DEVICE_RESPONSE) {
			closeProgressDialog();
			if (responseObject != null) {
				Base base = (Base) responseObject;
				// Whatever the error code, the server's message is shown as a toast.
				if (String.valueOf(base.getErrorCode()).equals("1")) {
					shortToast(base.getErrorMsg());
				} else {
					shortToast(base.getErrorMsg());
				}
			} else {
				onError(null);
			}
			
		} else if (requestCode == GET_APP_VERSION_RESPONSE) {
			closeProgressDialog();
			if (responseObject != null) {
				AppVersion appVersion = (AppVersion) responseObject;
				// newVer stays 0 if the server's code is not an integer. For example, with
				// installed 12, a server "13" opens the UPDATE dialog, while "12" or "abc" gives
				// the up-to-date toast; an installed 0 always gives the version-unavailable toast.
				int newVer = 0, curVer;
				curVer = getAppVersionCode();
				try {
					newVer = Integer.parseInt(appVersion.getAppVersionCode());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (curVer == 0) {
					shortToast(getString(R.string.app_version_unavailable));
				} else if (curVer < newVer) {
					showDialog(UPDATE);
				} else {
					shortToast(getString(R.string.app_up_to_date));
				}
			} else {
				onError(null);
			}
		}
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return the newest intent, not
		// the one that first started the activity.
		setIntent(intent);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBuildHeaders(List<Header> target) {
	  super.onBuildHeaders(target);
	  // Called on Honeycomb and later to fill the header list from XML; each header's fragment
	  // then passes through isValidFragment.
	  loadHeadersFromResource(R.xml.preference_headers, target);
	}
	
	protected void delinkDevice() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The reply is parsed as a Base holding an error code and message and arrives in
		// onCallComplete under DELINK_DEVICE_RESPONSE.
		params.put("ScannerUserId", getScannerUserId());
		params.put("IMEINo", getAppId());

		WebService<Base> webService = new WebService<Base>(params,
				"https://app-service.example/mobile/ICEAppService.svc/AppDeactivation/",
				Base.class, WebService.TYPE_GET);  
		webService.setDebug(true);
		
		AsyncWebServiceAdapter<Base> asyncWebServiceAdap = new AsyncWebServiceAdapter<Base>();
		asyncWebServiceAdap.getResponseObject(webService, this,
				DELINK_DEVICE_RESPONSE);
		showProgressDialog();
	}
	
	protected void updateWithDownloadManager() {
		// Saves the APK to the public Downloads folder as MedDocketICE.apk. DownloadManager runs
		// the transfer outside this activity, so leaving the screen does not stop it.
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse("https://app-service.example/powerapp/app.apk"));
		request.setDescription(getString(R.string.med_docket_goal));
		request.setTitle(getString(R.string.app_name));
		// Media scanning and the completion notification are requested only on Honeycomb or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, "MedDocketICE.apk");

		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		LayoutInflater lfInflater = getLayoutInflater();
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = null;
		switch (id) {

		case DELINK_DEVICE:
			dialog = builder
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.pref_dialog_title)
					.setMessage(
							R.string.pref_dialog_delink_device_desc)
					.setPositiveButton(R.string.lbl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The de-link request starts only after the user confirms and
									// the network check passes.
									if(isvalidationSuccess())
									  	delinkDevice();
								}

							})
					.setNegativeButton(R.string.lbl_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			break;
			
		case UPDATE:
			dialog = builder
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.pref_dialog_title)
					.setMessage(
							R.string.pref_dialog_update_available_desc)
					.setPositiveButton(R.string.update_chk,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The download is queued only after the user accepts and the
									// network check passes.
									if(isvalidationSuccess())
									  updateWithDownloadManager();
								}

							})
					.setNegativeButton(R.string.btn_later,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			break;
			
		case ABOUT_US:
			dialog = builder
			.setIcon(R.drawable.ic_launcher)
			.setTitle(R.string.about_us)
			.setView(lfInflater.inflate(R.layout.about_us_dialog_layout, null)).create();
			break;
			
		case CLEAR_PASSWORD:
			dialog = builder
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.pref_dialog_title)
					.setMessage(
							R.string.pref_dialog_clear_pwd)
					.setPositiveButton(R.string.lbl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Removes the key that Settings.PASSWORD names from the same
									// default preferences, so Settings.getPassword returns null
									// afterwards.
									final SharedPreferences preferences =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
									SharedPreferences.Editor editor = preferences.edit();
									editor.remove("password");
									editor.commit();
									Toast.makeText(getApplicationContext(), "Password Removed",
						                      Toast.LENGTH_SHORT).show();
								}

							})
					.setNegativeButton(R.string.lbl_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			break;

		default:
			// Unknown ids fall through to the framework's one-argument version.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	



}
