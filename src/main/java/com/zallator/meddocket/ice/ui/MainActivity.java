/*
 * Picks its screen from the stored settings on each creation: ContactNoFragment while the settings
 * report a first launch, and LoginFragment otherwise. Either is shown through setContentFragment.
 */
package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.MedDocketApplication;
import com.zallator.meddocket.ice.fragments.ContactNoFragment;
import com.zallator.meddocket.ice.fragments.LoginFragment;

/*
 * Launcher: registration on the first launch, the password login after it.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(((MedDocketApplication) getApplication()).getSettings().isFirstLaunch()
				? new ContactNoFragment() : new LoginFragment());
	}
}
