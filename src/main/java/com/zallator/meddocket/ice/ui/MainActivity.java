package com.zallator.meddocket.ice.ui;

import android.app.Fragment;
import android.os.Bundle;

import com.zallator.meddocket.ice.MedDocketApplication;
import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.ContactNoFragment;
import com.zallator.meddocket.ice.fragments.LoginFragment;

/*
 * Launcher: registration on the first launch, the password login after it.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Fragment fragment = ((MedDocketApplication) getApplication()).getSettings().isFirstLaunch()
				? new ContactNoFragment() : new LoginFragment();
		getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
}
