/*
 * Abstract base for the app's fragments. It logs each lifecycle callback under a tag made from the
 * app name and the subclass name, and offers shared helpers for toasts, progress dialogs, Base64
 * text, hiding the keyboard and coloured error text. It also reads a device identifier: the
 * ANDROID_ID on Android 10 and later, otherwise the IMEI or device id once READ_PHONE_STATE is
 * granted. When that permission is granted, it stores the identifier in imeiNo and calls the
 * subclass's onPermsResults; when it is denied, it finishes the activity. The font is loaded in
 * onCreate, so subclasses can use it from onCreateView onward.
 */
package com.zallator.meddocket.ice.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.zallator.meddocket.ice.MedDocketApplication;
import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.Interfaces.BasePerms;
import com.zallator.meddocket.ice.view.FontedEditText;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

public abstract class BaseFragment extends Fragment implements BasePerms {

	private Context context;
	private View view;

	private BasePerms basePerms;
	private ProgressDialog progressDialog;

	private String tag;
	/**
	 * Request code that ties onRequestPermissionsResult to the READ_PHONE_STATE request.
	 */
	public static final int PERMS_REQ_READ_PHONE_STATE = 1;

	/**
	 * Device identifier from getMyImeiNO. It is null when the identifier cannot be read.
	 */
	protected String imeiNo;
	private Snackbar snackbar;

	protected Typeface font;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logInfo("onActivityCreated");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		logInfo("onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logInfo("onCreate");
		// getActivity is non-null here because onCreate runs after attach. The font file must
		// exist under assets, or this call fails.
		font = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Regular.ttf");
	}

	protected boolean isEmpty(String text){
		return TextUtils.isEmpty(text);
	}

	protected MedDocketApplication getApp() {
		Activity activity = getActivity();
		// Returns null once the fragment is detached. The cast throws if the running Application
		// is not a MedDocketApplication.
		return activity != null ? (MedDocketApplication) activity.getApplication()
		                        : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logInfo("onCreateView");

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logInfo("onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logInfo("onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		logInfo("onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		logInfo("onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		logInfo("onResume");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		logInfo("onSaveInstanceState");
	}

	@Override
	public void onStart() {
		super.onStart();
		logInfo("onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		logInfo("onStop");
	}

	protected String getCurrentDate() {
		// hh with a gives 12-hour time such as 02:05 PM. The formatter uses the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
		return sdf.format(System.currentTimeMillis());
	}

	protected int getAppVersionCode() {

		PackageInfo pInfo = null;

		try {
			pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to 0 when the package cannot be found.
		int versionCode = 0;
		if (pInfo != null) {
			versionCode = pInfo.versionCode;
		}
		return versionCode;
	}

	// On Android 10+ the IMEI is no longer readable, so the ANDROID_ID is used instead
	public static String getMyImeiNO(Fragment fragment, Context context, View view) {

		// No permission check is made on this branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			int readPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

			if (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// getImei is used from API 26 onward, and getDeviceId below that.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					return telephonyManager.getImei();
				} else {
					return telephonyManager.getDeviceId();
				}
			}
		}
		// Reached below Android 10 when the permission is missing, so callers must handle null.
		return null;
	}

	/**
	 * When the permission is missing, this remembers the caller as the BasePerms listener (the
	 * cast fails if the caller is not one). It then shows either a rationale snackbar whose OK
	 * button asks again, or a short notice while asking at once. It returns false until the
	 * permission is granted.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean isPermsGranted(Fragment fragment, Context context, View view) {

		final int readPhoneStatePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
		if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {

			basePerms = (BasePerms) fragment;
			this.context = context;
			this.view = view;

			if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
				showSnackbar(view, R.string.get_app_id_perms_msg);
			} else {
				snackbar = Snackbar.make(view, R.string.req_phone_state_perms_msg, Snackbar.LENGTH_SHORT);
				snackbar.show();
				requestPermissions(new String[]{ Manifest.permission.READ_PHONE_STATE }, PERMS_REQ_READ_PHONE_STATE);
			}
			return false;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void showSnackbar(View view, int msgRes) {

		// LENGTH_INDEFINITE keeps the rationale on screen until the user taps OK, which repeats
		// the request.
		snackbar = Snackbar.make(view, msgRes, Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction(R.string.lbl_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPermissions(new String[]{ Manifest.permission.READ_PHONE_STATE }, PERMS_REQ_READ_PHONE_STATE);
			}
		});
		snackbar.show();
	}

	private void dismissSnackbar() {

		if (snackbar != null) {
			snackbar.dismiss();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The result comes to the fragment that asked, which is itself the BasePerms to tell.
		if (requestCode == PERMS_REQ_READ_PHONE_STATE) {
			// Received permission result for READ_PHONE_STATE
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// READ_PHONE_STATE permission has been granted
				imeiNo = getMyImeiNO(this, getActivity(), getView());
				// Runs only after imeiNo has been refreshed, so the subclass sees the new
				// identifier.
				onPermsResults(requestCode, permissions, grantResults);
			} else {
				// READ_PHONE_STATE permission request was denied.
				getActivity().finish();
				// A false result after a denial means the user chose not to be asked again, so a
				// long toast explains why the identifier is needed.
				if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
					longToast(getString(R.string.get_app_id_perms_msg));
				}
			}
		}
	}


	protected String getBase64String(String str){

		try {
			// UTF-8 is always supported, so the fallback to the raw string is not expected to run.
			// Base64.DEFAULT wraps lines and ends with a newline, so "abc" becomes "YWJj" followed
			// by a line break.
			byte[] data = str.getBytes("UTF-8");
			return Base64.encodeToString(data, Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	protected String deCodeBase64String(String str){

		// Base64.decode throws IllegalArgumentException on malformed input, and that exception is
		// not caught here.
		byte[] data = Base64.decode(str, Base64.DEFAULT);
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	protected String getAppTag() {
		if (tag == null) {
			// Built once and cached as the app name, a space and the class name, e.g. the app name
			// followed by " ContactNoFragment". getString needs the fragment to be attached.
			tag = getString(R.string.app_name) + " " + getClass().getSimpleName();
		}
		return tag;
	}

	protected void loadPdfFromUrl(String url)
	{
		// Each call adds another WebView. The fragment's root view must be a ViewGroup, or the
		// cast below fails.
		WebView webVw = new WebView(getActivity());

		webVw.getSettings().setJavaScriptEnabled(true);
		webVw.getSettings().setLoadWithOverviewMode(true);
		webVw.getSettings().setUseWideViewPort(true);

		webVw.loadUrl(url);
		((ViewGroup) getView()).addView(webVw);
	}

	public SpannableStringBuilder getSpanStringBuilder (String errorMsg){
		SpannableStringBuilder ssb = null;
		// Returns null for null input; otherwise the whole message is coloured blue, ready to pass
		// to setError.
		if (errorMsg != null) {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLUE);
			ssb = new SpannableStringBuilder(errorMsg);
			ssb.setSpan(fgcspan, 0, errorMsg.length(), 0);
		}
		return ssb;
	}

	public void hideKeyboard(FontedEditText editText) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Closes the soft keyboard of the window that holds this field.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	protected void log(String msg) {
		Log.d(getAppTag(), msg);
	}

	protected void logInfo(String msg) {
		Log.i(getAppTag(), msg);
	}

	protected void log(String msg, Throwable t) {
		Log.e(getAppTag(), msg, t);
	}

	protected void shortToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	protected void showProgressDialog() {
		// Each call stores its new dialog in progressDialog, which is what closeProgressDialog
		// dismisses. The dialog can be cancelled with back but not by touches outside it.
		progressDialog = ProgressDialog.show(getActivity(), "Authenticating request, one moment please...",
				"", true, true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	protected void showProgressDialog(String message) {
		progressDialog = ProgressDialog.show(getActivity(), "Loading", message,
                true, true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Cleared so that a second close call does nothing.
			progressDialog = null;
		}
	}

	protected void longToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}
}
