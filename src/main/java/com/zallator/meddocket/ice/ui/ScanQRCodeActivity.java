/*
 * Opens an external QR scanner once the camera permission is granted, and at the same time asks
 * the version service whether a newer build exists. The scan comes back in onActivityResult, where
 * a payload of the form Id=value yields the value passed, with the scan location, to QRActivity. A
 * cancelled scan returns to DashBoardActivity. A newer server version code raises a notification
 * that opens SettingsActivity. The static active flag, set in onStart and cleared in onDestroy,
 * keeps version replies from being acted on before start or after destruction.
 */
package com.zallator.meddocket.ice.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.model.AppVersion;
import com.zallator.meddocket.ice.settings.SettingsActivity;
import com.zallator.meddocket.ice.util.NetworkConnection;
import com.zallator.meddocket.ice.ws.AsyncWebServiceAdapter;
import com.zallator.meddocket.ice.ws.WebService;
import com.zallator.meddocket.ice.ws.WebServiceCallCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class ScanQRCodeActivity extends BaseActivity implements
		WebServiceCallCompleteListener {
	private String code, tag, hidecode;
	Bundle bundle;
	private final static int NOTIFICATION_ID = 1;
	private static final int GET_APP_VERSION_RESPONSE = 111;
	private String address;
	public ProgressDialog progressDialog;
	
	double lat, lon;
	private static final int PERM_REQ_CAMERA = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This default is sent to the next screen when the scanner returns no location.
		address = "Not found";
		// The version check needs only a network, not the camera permission, so it goes out before
		// the camera flow.
		if (isvalidationSuccess()) {
			isUpdateAvailable();
		}
		getCameraPermissionAndStartCamera();

	}

	/**
	 * Before Marshmallow the permission is granted at install, so the scanner starts at once. On
	 * later versions a missing permission is requested, first through an explanation dialog when
	 * the system says a rationale is due. The permission result calls this method again, and it
	 * then starts the scanner.
	 */
	public void getCameraPermissionAndStartCamera() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
			if(hasCameraPermission != PackageManager.PERMISSION_GRANTED){
				if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
					showCameraPermsDialog();
				} else {
					requestPermissions(new String[] {Manifest.permission.CAMERA}, PERM_REQ_CAMERA);
				}
			} else{
				// Request code 0 is the one onActivityResult matches. The intent names the scanner
				// action and limits it to QR codes.
				Intent startScanning = new Intent("com.google.zxing.client.android.SCAN");
				startScanning.putExtra("SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(startScanning, 0);
				Log.d("ScanQRCodeActivity", "Intent Fired");
			
			}
		}else{
			Intent startScanning = new Intent("com.google.zxing.client.android.SCAN");
			startScanning.putExtra("SCAN_MODE", "QR_CODE_MODE");
			startActivityForResult(startScanning, 0);
			Log.d("ScanQRCodeActivity", "Intent Fired");
		}
	}
	/**
	 * This dialog has no cancel button. OK sends the same permission request as the direct path.
	 */
	private void showCameraPermsDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.permission_diag_title);
		builder.setMessage(R.string.req_camera_perms_msg);
		builder.setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestPermissions(new String[] {Manifest.permission.CAMERA}, PERM_REQ_CAMERA);			
			}
		});
		builder.create().show();	
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if(requestCode == PERM_REQ_CAMERA ){
			// An empty result array (an interrupted request) or a denial closes the activity.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				getCameraPermissionAndStartCamera();
			} else {
				finish();
			}
		}
	}
	public boolean isvalidationSuccess() {
		if (!NetworkConnection.isNetworkAvailable(this)) {
			shortToast(getString(R.string.network_unavailable_error_msg));
			return false;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Being static, the flag is shared by every instance of this activity, and any instance that
	 * is destroyed clears it.
	 */
	private static boolean active = false;

	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}

	/**
	 * Same request as the settings screen's update check but without a progress dialog, so the
	 * reply is handled quietly in the background.
	 */
	public void isUpdateAvailable() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserID", getScannerUserId());
		params.put("IMEINo", getMyImeiNO(this));
		params.put("AppVersionName", getAppVersionCode());

		String url = "https://service.example/mobile/AppService.svc/GetAppVersion/";
		WebService<AppVersion> ws = new WebService<AppVersion>(params, url,
				AppVersion.class, WebService.TYPE_GET);
		ws.setDebug(true);

		AsyncWebServiceAdapter<AppVersion> awsa = new AsyncWebServiceAdapter<AppVersion>();
		awsa.getResponseObject(ws, this, GET_APP_VERSION_RESPONSE);

	}

	@Override
	public void onCallComplete(Object result, int callID) {

		if (!active) {
			return;
		}
		switch (callID) {

		case GET_APP_VERSION_RESPONSE:

			if (result != null) {
				int deviceVersionCode = 0;
				int serverVersionCode = 0;
				AppVersion appversionObject = (AppVersion) result;

				deviceVersionCode = getAppVersionCode();
				try {
					serverVersionCode = Integer.parseInt(appversionObject
							.getAppVersionCode());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// A server code that fails to parse stays 0 and never triggers the notification.
				// For example, with installed code 12, a server "15" notifies and a server "12"
				// does not.
				if (deviceVersionCode < serverVersionCode) {
					// Interactive Notification from Update
					sendUpdateAvailableNotification();
				}
			}
			break;

		}
	}

	@Override
	public void onError(String errMsg) {
	}

	

	// Scanner Library
	String QRcontents;

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				Log.d("ScanQRCodeActivity", "RESULT_OK");
				Toast toast;

				// The location extra replaces the "Not found" default only when it is non-empty.
				if (!TextUtils.isEmpty(intent.getStringExtra("SCAN_LOCATION"))) {
					this.address = intent.getStringExtra("SCAN_LOCATION");
				}

				QRcontents = intent.getStringExtra("SCAN_RESULT");
				// finish runs before parsing, but the rest of the method still executes, so the
				// next screen or the error toast follows this activity's exit.
				finish();
				// check for QR format
				if (!TextUtils.isEmpty(QRcontents)
						&& QRcontents.startsWith("Id")
						&& QRcontents.contains("=")) {
					// For example, "Id=abc" splits to [Id, abc] and keeps abc, and "Id=a=b" keeps
					// the last piece, b. "Id=" splits to just [Id], because split drops trailing
					// empty strings, so it reaches the error toast.
					String[] userData = QRcontents.split("=");

					if (userData.length > 1) {
						QRcontents = userData[userData.length - 1];
						gotoNextScreen();

					} else {
						toast = Toast
								.makeText(this,
										"Error Scanning QR Code, Please try again",
										Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP, 25, 400);
						toast.show();
					}
				} else {
					toast = Toast.makeText(this,
							"Error Scanning QR Code, Please try again",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP, 25, 400);
					toast.show();
				}

			} else if (resultCode == RESULT_CANCELED) {
				Toast toast = Toast.makeText(this, "Scan is Cancelled!",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 25, 400);
				toast.show();
				Intent dashboardIntent = new Intent(
						getApplicationContext(), DashBoardActivity.class);
				// CLEAR_TOP returns to an existing dashboard in the task and removes the
				// activities above it.
				dashboardIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(dashboardIntent);

				finish();

			}
		}
	}

	private void gotoNextScreen() {
		Intent qrInfoView = new Intent(getApplicationContext(),
				QRActivity.class);
		// Passes the parsed value as UserID and the scan location as address.
		qrInfoView.putExtra("UserID", QRcontents);
		qrInfoView.putExtra("address", this.address);
		startActivity(qrInfoView);

	}

	private void sendUpdateAvailableNotification() {
		Notification.Builder nb = new Notification.Builder(this)
				.setSmallIcon(R.drawable.yellow)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.app_update_available_msg));

		Intent resultIntent = new Intent(this, SettingsActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		nb.setContentIntent(resultPendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		long notifyTime = System.currentTimeMillis(); // Date/time of event
														// (notification)
		Notification notification = nb.build();
		notification.when = notifyTime;
		// AUTO_CANCEL removes the notification when it is tapped. The fixed NOTIFICATION_ID makes
		// a repeat notification replace the earlier one rather than stack.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	@Override
	protected String getTag() {
		// Built on first use from the app name plus the class's simple name, then cached.
		if (this.tag == null) {
			this.tag = getString(R.string.app_name) + " "
					+ this.getClass().getSimpleName();
		}
		return this.tag;
	}

	@Override
	protected void logInfo(String message) {
		Log.i(getTag(), message);
	}

}
