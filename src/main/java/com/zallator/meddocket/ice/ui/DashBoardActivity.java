/*
 * Shows DashboardFragment as its entire content through setContentFragment, which does not add a
 * second one when the activity is recreated.
 */
package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.fragments.DashboardFragment;

/*
 * Hosts DashboardFragment, the dashboard.
 */
public class DashBoardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(new DashboardFragment());
	}
}
