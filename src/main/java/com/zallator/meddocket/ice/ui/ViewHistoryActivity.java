/*
 * Shows ViewHistoryFragment as its entire content through setContentFragment, which does not add a
 * second one when the activity is recreated.
 */
package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.fragments.ViewHistoryFragment;

/*
 * Hosts ViewHistoryFragment, the scan history.
 */
public class ViewHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(new ViewHistoryFragment());
	}
}
