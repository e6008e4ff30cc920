/*
 * Shows FragmentPlanDetails as its entire content through setContentFragment, which does not add a
 * second one when the activity is recreated.
 */
package com.zallator.meddocket.ice.ui;

import android.os.Bundle;

import com.zallator.meddocket.ice.fragments.FragmentPlanDetails;

/*
 * Hosts FragmentPlanDetails, the plan details.
 */
public class PlanDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(new FragmentPlanDetails());
	}
}
