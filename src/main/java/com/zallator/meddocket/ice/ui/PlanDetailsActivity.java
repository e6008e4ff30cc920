package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.FragmentPlanDetails;

/*
 * Hosts FragmentPlanDetails, the plan details.
 */
public class PlanDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		FragmentPlanDetails fragment = new FragmentPlanDetails();
		getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}
}
