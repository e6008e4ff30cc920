package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.ViewHistoryFragment;

/*
 * Hosts ViewHistoryFragment, the scan history.
 */
public class ViewHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewHistoryFragment fragment = new ViewHistoryFragment();
		getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
}
