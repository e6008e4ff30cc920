/*
 * Presents the home menu: five buttons share the inherited font and a single click handler. Each
 * button launches a separate activity for scanning a QR code, viewing history, viewing plan
 * details, the infirmary or settings.
 */
package com.zallator.meddocket.ice.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zallator.meddocket.ice.R;
import com.zallator.meddocket.ice.settings.SettingsActivity;
import com.zallator.meddocket.ice.ui.InfirmaryActivity;
import com.zallator.meddocket.ice.ui.PlanDetailsActivity;
import com.zallator.meddocket.ice.ui.ScanQRCodeActivity;
import com.zallator.meddocket.ice.ui.ViewHistoryActivity;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {

	private Button ScanQRCode;
	AlertDialog dialog;
	double latitude;
	double longitude;

	private Button ViewHistory;
	private Button ViewPlanDetail;
	private Button btnInfirmary;
	private Button Settings;

	View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view =  inflater.inflate(R.layout.fragment_dashboard_layout, container, false);
		initViews(view);

		return view;
	}

	/**
	 * Looks up all five buttons in the inflated layout, so the layout must contain each id;
	 * otherwise the following setTypeface calls fail on a null view.
	 */
	private void initViews(View v) {
		ScanQRCode = v.findViewById(R.id.btnScanQRCode);
		ViewHistory = v.findViewById(R.id.btnViewHistory);
		ViewPlanDetail = v.findViewById(R.id.btnViewPlanDetail);
		btnInfirmary = v.findViewById(R.id.btnInfirmary);
		Settings = v.findViewById(R.id.btnSettings);

		ScanQRCode.setTypeface(font);
		ScanQRCode.setOnClickListener(this);

		ViewHistory.setTypeface(font);
		ViewHistory.setOnClickListener(this);

		ViewPlanDetail.setTypeface(font);
		ViewPlanDetail.setOnClickListener(this);

		btnInfirmary.setTypeface(font);
		btnInfirmary.setOnClickListener(this);

		Settings.setTypeface(font);
		Settings.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id, and ids not listed here do nothing.
		switch (v.getId()) {
			case R.id.btnScanQRCode:
				gotoScreen(ScanQRCodeActivity.class);
				break;
			case R.id.btnViewHistory:
				gotoScreen(ViewHistoryActivity.class);
				break;
			case R.id.btnViewPlanDetail:
				gotoScreen(PlanDetailsActivity.class);
				break;
			case R.id.btnInfirmary:
				gotoScreen(InfirmaryActivity.class);
				break;
			case R.id.btnSettings:
				gotoScreen(SettingsActivity.class);
				break;
		}
	}

	/**
	 * Starts the given activity with an explicit intent that carries no extras; this fragment
	 * stays in place underneath it.
	 */
	public void gotoScreen(Class<?> activityClass) {
		startActivity(new Intent(getActivity(), activityClass));
	}

	@Override
	public void onPermsResults(int permCase, String[] permissions, int[] grantResults) {

	}
}
