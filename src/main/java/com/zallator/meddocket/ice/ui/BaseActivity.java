package com.zallator.meddocket.ice.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.zallator.meddocket.ice.MedDocketApplication;
import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.BaseFragment;

/**
 * Base for the app's activities: the signed-in user, the device id, the version code, toasts and
 * logging, as BaseFragment gives them to fragments.
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * Shows the fragment as this screen's content, in activity_main's fragment_container, unless
	 * a recreated activity got one back from its saved state.
	 */
	protected void setContentFragment(Fragment fragment) {
		setContentView(R.layout.activity_main);
		if (getFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}

	protected String getScannerUserId() {
		return ((MedDocketApplication) getApplication()).getSettings().getUserID();
	}

	protected String getMyImeiNO(Context context) {
		return BaseFragment.getMyImeiNO(null, context, null);
	}

	/**
	 * Returns 0 if the package info cannot be read.
	 */
	protected int getAppVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	protected void shortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected String getTag() {
		return getString(R.string.app_name) + " " + getClass().getSimpleName();
	}

	protected void logInfo(String message) {
		Log.i(getTag(), message);
	}
}
