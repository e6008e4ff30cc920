package com.zallator.meddocket.ice.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.fragments.FirstAid.FirstAidGuideFrag;

/*
 * First Aid Guide Activity
 * Navigate to First Aid Guide Frag
 */

public class InfirmaryActivity extends BaseActivity{

	private ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Set ActionBarNav
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.infirmary_title);
		
		
		// The layout must be set before the fragment is added, so that R.id.fragment_container
		// exists.
		setContentView(R.layout.activity_main);
		
		
		//Init FirstAidGuide Frag
		FirstAidGuideFrag firstAidGuideFrag = new FirstAidGuideFrag();
		
		//Nav 
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			ft.add(R.id.fragment_container, firstAidGuideFrag).commit();
		}
		
		
	}

	
	
	@Override
	public boolean onSupportNavigateUp() {
		// With an empty back stack, Up closes the activity; otherwise it pops one fragment.
		boolean atRoot = (getFragmentManager().getBackStackEntryCount() <= 0);
		if(atRoot){
			finish();
		}else{
		getFragmentManager().popBackStack();
		}
		return true;
	}
	
	
}
