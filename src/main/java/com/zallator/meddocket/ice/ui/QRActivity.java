package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.fragments.QRScanFragment;

/*
 * Hosts QRScanFragment, the student profile.
 */
public class QRActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QRScanFragment fragment = new QRScanFragment();
		// The scanned UserID and address become the fragment's arguments.
		fragment.setArguments(getIntent().getExtras());
		setContentFragment(fragment);
	}
}
